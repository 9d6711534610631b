/*
 * Builds a Retrofit client for the API interface a subclass names, using Gson conversion and
 * main-thread callbacks. It is built once, in the constructor.
 */
package com.drametor.gamesdk.common.net;

import android.os.Handler;
import android.os.Looper;

import com.drametor.gamesdk.module.init.InitModule;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit API of getAPI() on our server's base URL (the manifest setting). Callbacks
 * run on the main thread.
 */
public abstract class AbsRequestExecutor<T> {
    protected T requestAPI;

    protected AbsRequestExecutor() {
        // Retrofit delivers callbacks through this executor, so every listener runs on the main
        // thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The base URL is read once, at construction. InitModule must already hold it, and
        // Retrofit rejects a base URL without a trailing slash.
        requestAPI = new Retrofit.Builder()
            .baseUrl(InitModule.getInstance().getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(mainHandler::post)
            .build()
            .create(getAPI());
    }

    public abstract Class<T> getAPI();
}
