package com.galnodor.services.connect;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Hands out the app's OkHttp client. The shared provider is built on first use and reused; asking
 * with forceNew builds a fresh one (new connection pool) and makes it the shared one.
 */
public class HttpClientProvider {

    private static HttpClientProvider instance;

    private final OkHttpClient okHttpClient;

    private HttpClientProvider() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized HttpClientProvider getInstance(boolean forceNew) {
        if (instance == null || forceNew) {
            instance = new HttpClientProvider();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
