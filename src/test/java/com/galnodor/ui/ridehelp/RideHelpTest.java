/*
 * Robolectric tests of the ride help flow, signed in through TestSupport and checked against the
 * Parse server the app is configured with. The first test follows the screens by hand: each
 * click's started intent is read with waitForNextScreen and built into the next activity. The path
 * runs ride details, then the question list, then the web form, then back to the main screen. The
 * second test opens the web form straight from an intent for a ride id the server does not know.
 * tearDown logs the Parse user out, so each test starts signed out and must call signIn itself.
 */
package com.galnodor.ui.ridehelp;

import static com.galnodor.TestSupport.waitFor;
import static com.galnodor.TestSupport.waitForNextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.galnodor.TestSupport;
import com.galnodor.ui.history.RideDetailsActivity;
import com.galnodor.ui.main.MainActivity;
import com.galnodor.ui.ridehelp.web.RideHelpWebActivity;
import com.galnodor.ui.ridehelp.web.RideHelpWebPresenter.RideInfo;
import com.mobapps.client.brcar.R;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * NATIVE graphics mode gives real layout and drawing, which TestSupport.assertReadable and the
 * child count check on the question list depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RideHelpTest {
    @After
    public void tearDown() {
        ParseUser.logOut();
    }

    @Test
    public void helpFromTheRideDetailsOpensTheFormWithTheRideAndSessionAndSendingReturnsToMain() throws Exception {
        // The session token checked later comes from this sign-in, through
        // ParseUser.getCurrentUser().
        TestSupport.signIn();
        Activity details = Robolectric.buildActivity(RideDetailsActivity.class,
                RideDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), "RideHlp001")).setup().get();
        Button helpButton = details.findViewById(R.id.helpButton);
        // The button's listener is attached asynchronously, so clicking before it exists would
        // start no screen.
        waitFor(helpButton::hasOnClickListeners);
        helpButton.performClick();
        Intent intent = waitForNextScreen(details);
        RideHelpActivity help = Robolectric.buildActivity(RideHelpActivity.class, intent).setup().get();
        RecyclerView list = help.findViewById(R.id.questionsList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());      // no cancellation-fee question for a finished ride
        waitFor(() -> list.getChildCount() == 3);                // each question as high as its text: all three show
        TestSupport.assertReadable(help.getWindow().getDecorView());
        list.getChildAt(0).performClick();

        // Clicking the first question hands the web form its intent, which is built here into a
        // real activity so its WebView loads.
        Intent form = waitForNextScreen(help);
        assertEquals(RideHelpWebActivity.class.getName(), form.getComponent().getClassName());
        RideHelpWebActivity web = Robolectric.buildActivity(RideHelpWebActivity.class, form).setup().get();
        WebView page = web.findViewById(R.id.webView);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        TestSupport.assertReadable(web.getWindow().getDecorView());
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestSupport.server().replace("/parse/", "/public/web/help-form.html?")));
        assertTrue(url, url.contains("rideId=RideHlp001&") && url.contains("sessionToken=" + ParseUser.getCurrentUser().getSessionToken()));
        String destination = Uri.parse(url).getQueryParameter("destination");   // its Base64 holds a '+'
        assertEquals("Avenida Norte-Sul, 103–Centro", new String(Base64.decode(destination, Base64.DEFAULT), StandardCharsets.UTF_8));

        Object bridge = shadowOf(page).getJavascriptInterface("Android");   // the page's Android.finish() once sent
        // The bridge is called by reflection through its method name, as the page's script would
        // reach it.
        Method finish = bridge.getClass().getMethod("finish");
        finish.invoke(bridge);
        assertEquals(MainActivity.class.getName(), waitForNextScreen(web).getComponent().getClassName());
        // Sending both opens the main screen and finishes the form, so the user cannot go back to
        // it.
        assertTrue(web.isFinishing());
    }

    @Test
    public void aRideThatCannotBeLoadedShowsTheLoadError() throws Exception {
        TestSupport.signIn();
        // The ride id and a RideInfo whose fields are empty or null are enough for the screen to
        // try loading the unknown ride.
        Intent form = new Intent(RuntimeEnvironment.getApplication(), RideHelpWebActivity.class)
                .putExtra("rideId", "NoSuchRide")
                .putExtra("rideInfo", new RideInfo("NoSuchRide", "", "", "", "", "", "", "", null, ""));
        Robolectric.buildActivity(RideHelpWebActivity.class, form).setup();
        // The error arrives as a toast once the failed load returns, so it is polled for rather
        // than read at once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.activity_ride_help_load_error), ShadowToast.getTextOfLatestToast());
    }
}
