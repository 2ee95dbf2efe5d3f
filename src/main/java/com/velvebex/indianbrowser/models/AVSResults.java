package com.velvebex.indianbrowser.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the top apps, trending videos or shopping feed. type "Banner" puts it in the
 * banner row (a tap there opens link), any other type in the grid.
 * Gson fills the fields from the JSON keys of the same name; Serializable because the lists are
 * cached in files with ObjectOutputStream.
 */
public class AVSResults implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("link")
    private String link;
    @SerializedName("type")
    private String type;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }
}
