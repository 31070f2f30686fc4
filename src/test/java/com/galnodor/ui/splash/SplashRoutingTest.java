/*
 * Checks where the launcher goes after its startup work, against the server that
 * TestSupport.server() sets up. Each test signs in or not, calls TestSupport.launch(), and reads
 * the next screen's intent through waitForNextScreen. Side effects are read from the app's
 * CloudConfig and PassengerPreferences and from Firebase Messaging's topic queue in shared
 * preferences. The failure tests redirect ParseTestServer and answer the resulting AlertDialog.
 * tearDown restores the configured URL, logs out and calls twoCards(false), so each test starts
 * signed out.
 */
package com.galnodor.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import static com.galnodor.TestSupport.idle;
import static com.galnodor.TestSupport.launch;
import static com.galnodor.TestSupport.waitFor;
import static com.galnodor.TestSupport.waitForNextScreen;

import com.galnodor.MobAppsApplication;
import com.galnodor.TestSupport;
import com.mobapps.client.brcar.R;
import com.galnodor.data.CloudConfig;
import com.galnodor.data.PassengerPreferences;
import com.galnodor.ui.account.LoginActivity;
import com.galnodor.ui.main.MainActivity;
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida;
import com.galnodor.ui.riderequest.ConfirmarActivity;
import com.galnodor.utils.AppConstants;
import com.parse.ParseTestServer;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * The launcher's jobs against the Parse backend stand-in (stubs/parse-server/start.sh) and its seed rows:
 * the splash screen checks the session, loads the config and the client's data, and opens the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    /**
     * Read from the parse_server_url resource. tearDown and the retry test point ParseTestServer
     * back at it after a test has redirected it.
     */
    private final String SERVER = RuntimeEnvironment.getApplication().getString(R.string.parse_server_url);
    /**
     * The prefix of every topic name checked below. It is the R class's package, not com.galnodor.
     */
    private static final String PACKAGE = "com.mobapps.client.brcar";

    private MobAppsApplication app;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        app = (MobAppsApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // The URL is restored before logging out, so the next test does not inherit the
        // unreachable address set by the failure tests.
        ParseTestServer.use(SERVER, 1000);
        ParseUser.logOut();
        TestSupport.twoCards(false);
    }

    /**
     * With no user signed in, the splash opens MainActivity after loading the config and queuing
     * topic operations for a signed-out passenger.
     */
    @Test
    public void nobodySignedInLoadsTheConfigResetsTheTopicsAndOpensMain() {
        Activity splash = launch();
        Intent next = waitForNextScreen(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        CloudConfig config = app.getCloudConfig();
        assertEquals("+5511999990000", config.getPhoneNumber());                 // the Config row
        assertEquals("local-facebook-app-id", config.getFacebookApiKey());     // getIntegrationsConfig
        // Waits until the gender_4 unsubscribe is in the queue, then checks the rest. The
        // all-users topic is subscribed, and the passenger and gender_2 topics are unsubscribed.
        String topics = topicOperations("U!" + PACKAGE + "_gender_4");
        assertTrue(topics, topics.contains("S!" + PACKAGE + "_todos"));
        assertTrue(topics, topics.contains("U!" + PACKAGE + "_passageiro"));
        assertTrue(topics, topics.contains("U!" + PACKAGE + "_gender_2"));
    }

    @Test
    public void signedInClientIsStoredThenMainOrThePendingRequestOrTheRideInProgressOpens() throws Exception {
        // Signing in before launch makes the seeded passenger the current user that the splash
        // checks.
        ParseUser.logIn("passageiro.teste", "senha-teste-1");

        Intent next = waitForNextScreen(launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PassengerPreferences prefs = app.getPreferences();
        // These values are read as soon as the next screen appears, so the splash must store them
        // before it opens MainActivity.
        assertEquals("CliPax0001", prefs.getClientId());
        assertEquals("CidCampin1", prefs.getCityId());
        assertEquals("25.5", prefs.getPaymentCreditsValue());
        assertTrue(prefs.getClientFlag());
        assertTrue(prefs.getClientStringFlag());
        assertEquals("CliPax0001", app.getClient().getObjectId());
        // Signed in, the topics flip compared with the signed-out test. The city-scoped passenger
        // topic and gender_2 are subscribed, and the all-users topic is unsubscribed.
        String topics = topicOperations("U!" + PACKAGE + "_gender_4_cidade_CidCampin1");
        assertTrue(topics, topics.contains("U!" + PACKAGE + "_todos"));
        assertTrue(topics, topics.contains("S!" + PACKAGE + "_passageiro_CidCampin1"));
        assertTrue(topics, topics.contains("S!" + PACKAGE + "_gender_2"));

        prefs.setRequestingRide(true);       // as ConfirmarActivity writes it while a request waits
        // The same signed-in launch runs again, and only the stored flags change where it goes.
        next = waitForNextScreen(launch());
        assertEquals(ConfirmarActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(AppConstants.EXTRA_RESUME, false));

        prefs.setRequestingRide(false);
        // Requesting-ride is cleared first, so the two flags are never set together here.
        prefs.setRideInProgress(true);       // as TrafficCorrida writes it once the driver accepted
        next = waitForNextScreen(launch());
        assertEquals(TrafficCorrida.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra(AppConstants.EXTRA_RIDE_IN_PROGRESS));
    }

    /**
     * With a session present but no server answering, the splash shows a try-again dialog and
     * opens nothing. Once the address is restored, the positive button runs the check again and
     * reaches MainActivity.
     */
    @Test
    public void unreachableServerShowsTryAgainWhichRerunsTheCheck() throws Exception {
        ParseUser.logIn("passageiro.teste", "senha-teste-1");
        ParseTestServer.use("http://127.0.0.1:9/parse/", 10); // nothing answers on port 9

        Activity splash = launch();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(com.mobapps.client.brcar.R.string.activity_splash_try_again),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // peekNextStartedActivity leaves Robolectric's queue of started intents intact, unlike
        // getNextStartedActivity.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        ParseTestServer.use(SERVER, 10);      // the server answers again
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = waitForNextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * With the session revoked on the server, the splash signs out and clears the stored city id
     * before showing its dialog. Only the dialog's OK opens LoginActivity and finishes the splash.
     */
    @Test
    public void invalidSessionLogsOutClearsTheDataAndOpensLoginAfterOk() throws Exception {
        // The final assertion's count of two wallet cards relies on twoCards(true).
        TestSupport.twoCards(true);
        ParseUser user = ParseUser.logIn("passageiro.teste", "senha-teste-1");
        // A city id is stored first, so the later assertNull shows that the invalid session wiped
        // it.
        app.getPreferences().setCityId("CidCampin1");
        revokeOnServer(user.getSessionToken());  // the session ends elsewhere (e.g. signed out on another device)

        Activity splash = launch();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(ParseUser.getCurrentUser());
        assertNull(app.getPreferences().getCityId());
        // A longer idle gives any pending callback a chance to dismiss the dialog or finish the
        // activity; neither may happen.
        idle(500);
        assertTrue(dialog.isShowing());                      // nothing closes it before OK
        assertFalse(splash.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = waitForNextScreen(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent is replayed into a LoginActivity, and a sign-in through that screen must then
        // see two wallet cards.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        TestSupport.assertWalletCards(TestSupport.signIn(login, "passageiro@example.com", TestSupport.PASSWORD), 2); // the app's config stays
    }

    /** Firebase Messaging's queue of topic operations not yet sent ("S!topic" subscribe, "U!topic" unsubscribe). */
    private String topicOperations(String last) {
        Context context = app;
        // The queue is kept as one string. The wait ends once it contains last, and the string is
        // then read again for the caller's contains checks.
        waitFor(() -> context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "").contains(last));
        return context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "");
    }

    /**
     * Ends the session directly through the REST logout endpoint, so the client still holds a
     * token the server no longer accepts.
     */
    private void revokeOnServer(String sessionToken) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "logout").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("X-Parse-Application-Id", "brcar-test");
        c.setRequestProperty("X-Parse-Client-Key", "brcar-client-key");
        c.setRequestProperty("X-Parse-Session-Token", sessionToken);
        // setDoOutput and the empty JSON body send the POST with content. Checking for 200 makes a
        // failed revoke stop the test here instead of at the dialog wait.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes());
        }
        assertEquals(200, c.getResponseCode());
    }
}
