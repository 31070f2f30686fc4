package com.galnodor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.firebase.FirebaseApp;
import com.parse.ParseTestReset;

import java.lang.reflect.Field;

/**
 * The app's Application under Robolectric (Robolectric uses Test + the manifest's application
 * class when it exists). Robolectric starts a new Application for each test in the same JVM, but
 * Parse and Firebase keep the previous one's in statics: they are reset here, as in a new
 * process, and the manifest's network permissions granted, before the app's own onCreate.
 */
public class TestMobAppsApplication extends MobAppsApplication {
    @Override
    public void onCreate() {
        ParseTestReset.reset();
        FirebaseApp.clearInstancesForTest();
        try {
            // Firebase Messaging's topic queue keeps the first Application's preferences
            Field store = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference");
            store.setAccessible(true);
            store.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
    }
}
