/*
 * Retrofit description of a suggestion request: a GET on a fixed relative path with the output,
 * nresults and command query parameters, decoded by the configured converter into MySearchPojo.
 */
package com.velvebex.indianbrowser.interfaces;

import com.velvebex.indianbrowser.models.MySearchPojo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApiInterface {
    @GET("sg/?")
    Call<MySearchPojo> getSearchResult(@Query("output") String outType,
                                          @Query("nresults") int noOfResult,
                                          @Query("command") String query);
}
