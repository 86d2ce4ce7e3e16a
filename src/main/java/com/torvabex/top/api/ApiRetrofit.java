/*
 * Builds and caches the single Retrofit implementation of ApiServer. Every presenter calls
 * getInstance().getApiService(), which rebuilds the client whenever BaseContent.baseUrl has
 * changed since the last build. The client sets the timeouts, parses replies with Gson and hands
 * them back as RxJava 2 Flowables.
 */
package com.torvabex.top.api;

import com.torvabex.top.base.BaseContent;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the back end at BaseContent.baseUrl.
 */
public class ApiRetrofit {
    private static ApiRetrofit apiRetrofit;
    private static String baseUrl;
    private final ApiServer apiServer;

    private ApiRetrofit() {
        // The connect timeout is 15 seconds and the read and write timeouts are 30 seconds; a
        // request that exceeds one fails with an error rather than a reply.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseContent.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiServer = retrofit.create(ApiServer.class);
    }

    /** The client for the current base URL; a new one once the setting changes. */
    public static synchronized ApiRetrofit getInstance() {
        // Compares against the URL the current instance was built with. After a change, any
        // ApiServer obtained earlier keeps using the old address.
        if (apiRetrofit == null || !BaseContent.baseUrl.equals(baseUrl)) {
            baseUrl = BaseContent.baseUrl;
            apiRetrofit = new ApiRetrofit();
        }
        return apiRetrofit;
    }

    public ApiServer getApiService() {
        return apiServer;
    }
}
