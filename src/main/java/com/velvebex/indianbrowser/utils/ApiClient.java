package com.velvebex.indianbrowser.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Retrofit requires this base URL to end with a slash.
     */
    public static final String Search_Suggetion_Url = "http://sugg.search.yahoo.net/";

    private static Retrofit retrofit = null;

    /**
     * Builds a new Retrofit instance on every call, with Gson converting response bodies.
     */
    public static Retrofit getSearchSuggetion() {
        return new Retrofit.Builder()
                .baseUrl(Search_Suggetion_Url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
