/*
 * Nested part of a suggestion reply: Gson maps the JSON keys results, qry and gprid onto these
 * fields through @SerializedName. The results list of SearchResultModel entries is read through
 * getResults, and the constructor sets all three fields when one is built by hand.
 */
package com.velvebex.indianbrowser.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchApiParentModel {
    @SerializedName("results")
    ArrayList<SearchResultModel> results;
    @SerializedName("qry")
    String qry;
    @SerializedName("gprid")
    String gprid;

    public SearchApiParentModel(String qry, String gprid, ArrayList<SearchResultModel> results) {
        this.qry = qry;
        this.gprid = gprid;
        this.results = results;
    }

    public String getGprid() {
        return gprid;
    }

    public String getQry() {
        return qry;
    }

    public ArrayList<SearchResultModel> getResults() {
        return results;
    }
}
