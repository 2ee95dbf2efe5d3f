package com.velvebex.indianbrowser.interfaces;

import com.velvebex.indianbrowser.models.AVSResults;
import com.velvebex.indianbrowser.models.DynamicResults;
import com.velvebex.indianbrowser.models.HomeMainGridResults;
import com.velvebex.indianbrowser.models.PrivateNewsResult;
import com.velvebex.indianbrowser.models.ToolsResults;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ContentApiInterface {
    /**
     * Relative paths resolve against the base URL set in ApiClient.getContent. Each call answers
     * a JSON array of its model.
     */
    @GET("content/maingrid")
    Call<ArrayList<HomeMainGridResults>> getMainGrid();

    @GET("content/dynamic")
    Call<ArrayList<DynamicResults>> getDynamicSuggetion();

    @GET("content/tools")
    Call<ArrayList<ToolsResults>> getTools();

    // type 0 top apps, 1 trending videos, 2 shopping.
    @GET("content/images")
    Call<ArrayList<AVSResults>> getImages(@Query("type") int type);

    @GET("content/news")
    Call<ArrayList<PrivateNewsResult>> getPrivateNews();
}
