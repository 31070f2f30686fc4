package com.galnodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnodor.ui.account.LoginActivity;
import com.galnodor.ui.main.MainActivity;
import com.galnodor.ui.wallet.WalletActivity;
import com.mobapps.client.brcar.R;
import com.parse.ParseUser;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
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

    /** Signs in on the login screen with e-mail and password: the main screen it opens. */
    public static MainActivity signIn(LoginActivity login, String email, String password) {
        ((TextView) login.findViewById(R.id.txtCpfInput)).setText(email);
        ((TextView) login.findViewById(R.id.txtPasswordInput)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        Intent next = waitForNextScreen(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The backend offers paying in the app and the seeded passenger has two saved cards, the first its
     *  default; with false, neither. */
    public static void twoCards(boolean on) {
        master("PUT", "classes/IntegrationsConfig/IntClient1", "{\"payment\":{\"status\":" + (on ? 1 : 0) + ",\"player\":\"stripe\"}}");
        master("PUT", "classes/Cliente/CliPax0001", on ? "{\"defaultCardId\":\"card_a\",\"creditCards\":["
                + "{\"cardId\":\"card_a\",\"firstDigits\":\"4111\",\"lastDigits\":\"1111\",\"isDefault\":1},"
                + "{\"cardId\":\"card_b\",\"firstDigits\":\"5500\",\"lastDigits\":\"0004\",\"isDefault\":0}]}"
                : "{\"creditCards\":{\"__op\":\"Delete\"},\"defaultCardId\":{\"__op\":\"Delete\"}}");
    }

    /** Opens the wallet from the main screen's menu and waits until it lists this many cards. */
    public static void assertWalletCards(MainActivity main, int count) {
        shadowOf(main).clearNextStartedActivities();
        main.getBinding().navView.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, waitForNextScreen(main)).setup().get();
        RecyclerView cards = wallet.findViewById(R.id.cardList);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == count);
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

    /** Fails where a user could not read or use what the screen shows now (lay it out in NATIVE graphics
     *  mode, where texts have their size): two shown texts overlap, or a shown control (a clickable view)
     *  is smaller than a finger (48dp) or shows neither a word nor an image. The map's own texts (its
     *  fragment's) are passed over, and so is what lies outside the screen (a closed drawer). */
    public static void assertReadable(View root) {
        List<View> texts = new ArrayList<>();
        List<View> controls = new ArrayList<>();
        Rect screen = bounds(root);
        collect(root, screen, texts, controls);
        for (int i = 0; i < texts.size(); i++) {
            for (int j = i + 1; j < texts.size(); j++) {
                if (Rect.intersects(bounds(texts.get(i)), bounds(texts.get(j)))) {
                    fail("texts overlap: " + describe(texts.get(i)) + " and " + describe(texts.get(j)));
                }
            }
        }
        float finger = 47.5f * root.getResources().getDisplayMetrics().density;
        for (View control : controls) {
            if (control.getWidth() < finger || control.getHeight() < finger) {
                fail("control smaller than a finger: " + describe(control));
            }
            if (!showsSomething(control)) {
                fail("control with neither word nor image: " + describe(control));
            }
        }
    }

    private static void collect(View view, Rect screen, List<View> texts, List<View> controls) {
        if (view.getVisibility() != View.VISIBLE || view.getTag(androidx.fragment.R.id.fragment_container_view_tag)
                instanceof com.google.android.gms.maps.SupportMapFragment) return;
        boolean onScreen = Rect.intersects(bounds(view), screen);
        if (onScreen && view.isClickable() && view.isEnabled()) controls.add(view);
        if (onScreen && view instanceof TextView && shows((TextView) view)) texts.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), screen, texts, controls);
            }
        }
    }

    private static boolean shows(TextView text) {
        return text.getWidth() > 0 && text.getHeight() > 0 && (text.getText().length() > 0 || (text.getHint() != null && text.getHint().length() > 0));
    }

    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView) return shows((TextView) view);
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + " " + id + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }
}
