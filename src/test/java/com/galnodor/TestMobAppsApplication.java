package com.galnodor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.Signature;
import android.util.Base64;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.FirebaseApp;
import com.parse.ParseTestReset;

import java.lang.reflect.Field;

/**
 * The app's Application under Robolectric (Robolectric uses Test + the manifest's application
 * class when it exists). Robolectric starts a new Application for each test in the same JVM, but
 * Parse, Firebase and CloudConfig keep the previous one's in statics: they are reset here, as in a new
 * process; and the installer's part is done: the manifest's network permissions granted and the
 * package signed (AppUtils.getSignatureSha1 reads the signature), before the app's own onCreate.
 */
public class TestMobAppsApplication extends MobAppsApplication {
    /** A self-signed test certificate as the package's signature. */
    private static final String CERTIFICATE = "MIIBQzCB6aADAgECAgheZXNPxm8v1TAKBggqhkjOPQQDAjAVMRMwEQYDVQQDEwpCckNhciBUZXN0MCAXDTI2MTIxNjAyMjMwN1oYDzIxMjYxMTIyMDIyMzA3WjAVMRMwEQYDVQQDEwpCckNhciBUZXN0MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEizVcCzvOYoGqc9ZkGyeaFPXY5hwsGGVbU/yVg8OEJwmdb6K4+UytqOb9yXcEklNgkalIEQYWY6fnINYT5BnqSqMhMB8wHQYDVR0OBBYEFAAjaTYEeKBXKND/GIB6UvLoPGsyMAoGCCqGSM49BAMCA0kAMEYCIQDc8myiHAW84Vwapo0v5UuYvRsDevjtQnVcBSmWHBVF2gIhAMdFvZ156dK+N0IFALNc6QxvMc9yErWlKYqRTPx7M+HE";

    @Override
    public void onCreate() {
        ParseTestReset.reset();
        FirebaseApp.clearInstancesForTest();
        try {
            // Firebase Messaging's topic queue keeps the first Application's preferences
            Field store = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference");
            store.setAccessible(true);
            store.set(null, null);
            // CloudConfig keeps the first Application's context and preferences in statics
            for (String name : new String[]{"instance", "appContext"}) {
                Field config = com.galnodor.data.CloudConfig.class.getDeclaredField(name);
                config.setAccessible(true);
                config.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature(Base64.decode(CERTIFICATE, Base64.DEFAULT))};
        // WorkManager's InitializationProvider (manifest), which Robolectric does not start: a WorkManager of this
        // Application, its database in memory (its statics would keep the previous Application's)
        Configuration work = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, work, new WorkManagerTaskExecutor(work.getTaskExecutor()), true));
        super.onCreate();
    }
}
