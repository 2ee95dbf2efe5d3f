/*
 * One entry of the results list: Gson maps the JSON keys key and mrk onto read-only fields, which
 * the constructor can also set directly.
 */
package com.velvebex.indianbrowser.models;

import com.google.gson.annotations.SerializedName;

public class SearchResultModel {

    @SerializedName("key")
    String key;
    @SerializedName("mrk")
    String mrk;

    public SearchResultModel(String key, String mrk) {
        this.key = key;
        this.mrk = mrk;
    }

    public String getKey() {
        return key;
    }

    public String getMrk() {
        return mrk;
    }
}
