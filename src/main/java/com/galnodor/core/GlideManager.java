/*
 * Glide app module that sends Glide's URL image loads through the OkHttp client held by the app's
 * HTTP client provider, so images share that client's configuration. Glide calls
 * registerComponents while it builds its instance, and this module swaps only the loader for
 * GlideUrl to InputStream.
 */
package com.galnodor.core;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * The app's Glide module; it only overrides registerComponents.
 */
@GlideModule
public class GlideManager extends AppGlideModule {

    private static String TAG = "GlideManager";

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        Log.d(TAG, "registerComponents: ");
        // replace removes Glide's default loaders for this model and data pair, so every GlideUrl
        // fetch uses the given OkHttpClient; the false argument is passed to getInstance as it
        // stands.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(com.galnodor.services.connect.HttpClientProvider.getInstance(false).getOkHttpClient()));
    }

}
