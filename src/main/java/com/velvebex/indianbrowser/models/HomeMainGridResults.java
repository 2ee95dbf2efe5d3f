package com.velvebex.indianbrowser.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the home grid feed. type "Main" puts it on the home grid, any other type in the
 * shopping list.
 * Gson fills the fields from the JSON keys of the same name; Serializable because the lists are
 * cached in files with ObjectOutputStream.
 */
public class HomeMainGridResults implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("type")
    private String type;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
