package com.velvebex.indianbrowser.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One cached suggestion: the text matched against typed input and the URL it opens.
 * Gson fills the fields from the JSON keys of the same name; Serializable because the lists are
 * cached in files with ObjectOutputStream.
 */
public class DynamicResults implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("key")
    private String key;
    @SerializedName("url")
    private String url;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
