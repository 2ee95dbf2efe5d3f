package com.velvebex.indianbrowser.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Retrofit requires this base URL to end with a slash. The system property
     * indianbrowser.suggest.url, when set, is used instead.
     */
    public static final String Search_Suggetion_Url = "http://sugg.search.yahoo.net/";

    /**
     * Base URL of the home-card content feed (the content stand-in on its usual port). The system
     * property indianbrowser.content.url, when set, is used instead.
     */
    public static final String Content_Url = "http://127.0.0.1:8090/";

    private static Retrofit retrofit = null;

    /**
     * Builds a new Retrofit instance on every call, with Gson converting response bodies.
     */
    public static Retrofit getSearchSuggetion() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("indianbrowser.suggest.url", Search_Suggetion_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .build();
    }

    /**
     * Same as getSearchSuggetion, for the content feed.
     */
    public static Retrofit getContent() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("indianbrowser.content.url", Content_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .build();
    }

    // Replies reach the callbacks on the main thread, as Retrofit does by itself on Android; on a
    // JVM host (Robolectric) it would call them on OkHttp's threads.
    private static final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

}
