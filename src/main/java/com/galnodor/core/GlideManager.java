package com.galnodor.core;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

/**
 * Glide's app module; this class only overrides registerComponents.
 */
@com.bumptech.glide.annotation.GlideModule
public class GlideManager extends com.bumptech.glide.module.AppGlideModule {

    private static String TAG = "GlideManager";

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        Log.d(TAG, "registerComponents: ");
        // The OkHttp client is fetched once, when this method runs, via getInstance(false), and
        // wrapped in an OkHttpUrlLoader.Factory for GlideUrl-to-InputStream loads.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(com.galnodor.services.connect.HttpClientProvider.getInstance(false).getOkHttpClient()));
    }

}
