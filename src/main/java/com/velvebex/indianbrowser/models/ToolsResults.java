package com.velvebex.indianbrowser.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the tools (top games) feed, shown as an icon and a name.
 * Gson fills the fields from the JSON keys of the same name; Serializable because the lists are
 * cached in files with ObjectOutputStream.
 */
public class ToolsResults implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
