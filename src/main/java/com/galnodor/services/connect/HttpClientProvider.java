package com.galnodor.services.connect;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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

    /** The body of a GET of the URL; a failed request or an answer other than 2xx throws IOException. */
    public String get(String url) throws IOException {
        try (Response response = okHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            return response.body().string();
        }
    }
}
