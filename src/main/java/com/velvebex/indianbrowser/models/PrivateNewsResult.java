package com.velvebex.indianbrowser.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One news item of the news feed: headline, source and image URL.
 * Gson fills the fields from the JSON keys of the same name; Serializable because the lists are
 * cached in files with ObjectOutputStream.
 */
public class PrivateNewsResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name;
    @SerializedName("source")
    private String source;
    @SerializedName("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getImage() {
        return image;
    }
}
