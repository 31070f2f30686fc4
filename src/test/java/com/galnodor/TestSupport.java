package com.galnodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mobapps.client.brcar.R;
import com.parse.ParseUser;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the stand-in backend's address, the launcher, the seeded passenger's sign-in
 *  through the splash (as the app joins it), and waiting on the main looper. */
public final class TestSupport {
    public static final String USERNAME = "passageiro.teste";
    public static final String PASSWORD = "senha-teste-1";

    private TestSupport() {}

    /** The Parse stand-in's URL (settings), failing when it does not answer. */
    public static String server() throws Exception {
        String server = RuntimeEnvironment.getApplication().getString(R.string.parse_server_url);
        try {
            assertEquals(200, ((HttpURLConnection) new URL(server + "health").openConnection()).getResponseCode());
        } catch (java.io.IOException e) {
            fail("Parse backend stand-in not reachable at " + server + " (stubs/parse-server/start.sh): " + e);
        }
        return server;
    }

    /** A request to the stand-in's REST API with its master key (seed.js's default); the answer's JSON. */
    public static JSONObject master(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("X-Parse-Application-Id", RuntimeEnvironment.getApplication().getString(R.string.parse_application_id));
            c.setRequestProperty("X-Parse-Master-Key", "brcar-master-key");
            c.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            boolean ok = c.getResponseCode() < 300;
            try (Scanner in = new Scanner(ok ? c.getInputStream() : c.getErrorStream(), "UTF-8").useDelimiter("\\A")) {
                return new JSONObject(in.hasNext() ? in.next() : "{}");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The manifest's launcher activity, created and resumed from the launch intent. */
    public static Activity launch() {
        MobAppsApplication app = (MobAppsApplication) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the seeded passenger in and runs the splash's session check (client, preferences, config);
     *  returns the intent of the screen the splash opens next. */
    public static Intent signIn() throws Exception {
        server();
        ParseUser.logIn(USERNAME, PASSWORD);
        return waitForNextScreen(launch());
    }

    public static Intent waitForNextScreen(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper (where the app's callbacks land) until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle(10);
        }
    }

    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
