/*
 * Integration tests of the ride screen and the screens it leads to: rating, cancellation, Pix
 * payment, driver details, and the ride sync worker. Each test builds an accepted ride with
 * `newRide` and usually opens `TrafficCorrida` through `openRide`. That stores the ride id in
 * `rideId`, which `driver` and the cloud-function calls then read. Driver actions change the ride
 * through the server first and then reach the app as pushes built by `push`. Results are read back
 * through Robolectric shadows of the notification manager, started activities and dialogs, through
 * local broadcasts caught by `listen`, through the Room track table and through server queries.
 */
package com.galnodor.ui.ride;

import static com.galnodor.TestSupport.idle;
import static com.galnodor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import androidx.work.WorkManager;

import com.galnodor.MobAppsApplication;
import com.galnodor.TestSupport;
import com.galnodor.core.ClientManager;
import com.galnodor.data.CloudConfig;
import com.galnodor.data.RideStatus;
import com.galnodor.data.db.AppRoomDatabase;
import com.galnodor.models.DriverInfo;
import com.galnodor.services.NotificationService;
import com.galnodor.ui.driverdetails.DriverDetailsActivity;
import com.galnodor.ui.main.MainActivity;
import com.galnodor.utils.AppConstants;
import com.galnodor.workers.SyncRideWorker;
import com.galnodor.ui.pix.PixActivity;
import com.galnodor.ui.ride.rating.RatingActivity;
import com.galnodor.ui.ridecancel.CancelRideActivity;
import com.galnodor.ui.riderequest.ConfirmarActivity;
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida;
import com.google.firebase.messaging.RemoteMessage;
import com.mobapps.client.brcar.R;
import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.EditText;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import android.os.Bundle;

/**
 * The ride in progress against the backend stand-in: a ride of the seeded passenger with a seeded driver
 * (stubs/parse-server/seed/ride.js), opened as the ride request opens it; the driver's side is played through
 * the server (changeRideStatus) and its pushes are delivered to the app's FirebaseMessagingService.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RideInProgressTest {
    /**
     * The application instance gives access to the app's preferences and cloud config, which the
     * tests both read and change.
     */
    private MobAppsApplication app;
    /**
     * The controller is kept so the rotation test can recreate the same activity.
     */
    private ActivityController<TrafficCorrida> controller;
    /**
     * Set by `openRide` (or directly by a test) and used by `driver` and by the later server
     * queries, so it always names the most recently created ride.
     */
    private String rideId;

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn();
        app = (MobAppsApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ParseUser.logOut();
    }

    /** A new accepted ride of the signed-in passenger with [driver], stored as the request stores it. */
    private String newRide(String driver) throws Exception {
        // Every relation is stored as a pointer built with `createWithoutData`, so only seeded
        // object ids are needed and no object is fetched.
        ParseObject ride = ParseObject.create("Corrida");
        ride.put("cliente", ParseObject.createWithoutData("Cliente", "CliPax0001"));
        ride.put("taxista", ParseObject.createWithoutData("Taxista", driver));
        ride.put("status", ParseObject.createWithoutData("StatusCorrida", RideStatus.ACCEPTED));
        ride.put("servico", ParseObject.createWithoutData("Servicos", "SrvCarro01"));
        ride.put("metodo_pagamento", ParseObject.createWithoutData("MetodoPagamento", "KKmNHsKvow"));
        ride.put("total", 23.4);
        ride.put("segunda_corrida", driver.equals("DrvTst0002")); // that driver is finishing another ride
        ride.save();
        // The new id also becomes the last ride id in the app's preferences, matching what the
        // request flow leaves behind.
        app.getPreferences().setLastRideId(ride.getObjectId());
        return ride.getObjectId();
    }

    /** ConfirmarActivity's intent to the ride screen, the driver's card shown. */
    private TrafficCorrida openRide(String driver) throws Exception {
        rideId = newRide(driver);
        // `finishRace` false opens the screen for a ride that is still running.
        Intent intent = new Intent(app, TrafficCorrida.class).putExtra("idCorrida", rideId).putExtra("finishRace", false);
        // `setup()` runs create, start and resume immediately, so the screen starts loading the
        // ride before this line returns.
        controller = Robolectric.buildActivity(TrafficCorrida.class, intent).setup();
        TrafficCorrida screen = controller.get();
        // The driver's name is filled in only after the ride loads asynchronously, so a non-empty
        // name means the card is ready to assert on.
        waitFor(() -> text(screen, R.id.nomeTaxista).length() > 0);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The driver's app moves the ride on the server, and the server's push reaches the phone. */
    private void driver(String status, String action) throws Exception {
        // For a status S and an action A, the push data becomes
        // {"action":"A","idCorrida":"<rideId>","status":"S"}, which is the same shape the tests
        // build by hand.
        Map<String, Object> params = new HashMap<>();
        params.put("rideId", rideId);
        params.put("status", status);
        // The server is changed before the push is delivered, so anything the app reloads in
        // reaction to the push already sees the new status.
        ParseCloud.callFunction("changeRideStatus", params);
        push("{\"action\":\"" + action + "\",\"idCorrida\":\"" + rideId + "\",\"status\":\"" + status + "\"}", null);
    }

    /** A push as the host hands it over: its data keys, and for a topic push the topic it came from. */
    private void push(String data, String topic) {
        // The Bundle mirrors what the host delivers. The JSON payload goes under "data"; a topic
        // push instead carries "from" plus a title and body for the notification.
        Bundle message = new Bundle();
        if (data != null) message.putString("data", data);
        if (topic != null) {
            message.putString("from", topic);
            message.putString("title", "Promo");
            message.putString("body", "Hoje");
        }
        // Each push gets a freshly created service, whose `onMessageReceived` is called directly
        // on the test thread.
        Robolectric.setupService(NotificationService.class).onMessageReceived(new RemoteMessage(message));
    }

    /**
     * Returns the first posted notification whose title equals the given string resource, or null.
     * The null lets `waitFor` poll until it is posted.
     */
    private Notification notification(int title) {
        String text = app.getString(title);
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (text.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        return null;
    }

    private static AlertDialog dialog() {
        // A dialog shown earlier that is still open also satisfies this wait, so callers dismiss
        // or click dialogs before expecting the next one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(50); // the dialog's button handler
    }

    private static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void rideScreenShowsTheRideAndTheDriversCardAndRecordsThePosition() throws Exception {
        TrafficCorrida screen = openRide("DrvTst0001");

        // These values come from the seeded driver DrvTst0001 that the ride points to.
        assertEquals("Carlos", text(screen, R.id.nomeTaxista));
        assertEquals("Onix - Prata", text(screen, R.id.modeloMoto));
        assertEquals("BRA2E19", text(screen, R.id.vehiclePlate));
        // The rating 4.8567 is expected with two decimals, formatted in the test's default locale,
        // so it reads 4.86 or 4,86 accordingly.
        assertEquals(String.format("%.2f", 4.8567), text(screen, R.id.avaliacaoTaxista));
        assertEquals(screen.getString(R.string.traffic_race_number, "4521"), text(screen, R.id.numeroPermissao));
        assertEquals(screen.getString(R.string.traffic_race_method_payment, screen.getString(R.string.payment_method_cash)),
                text(screen, R.id.methodPayment));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btCall).getVisibility());
        TestSupport.assertReadable(screen.getWindow().getDecorView());
        // the driver's position from the ride's data, then one the driver reports, are the trip's track
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("DRIVER_LOCATION_UPDATE").putExtra("lat", -23.56).putExtra("lng", -46.65));
        // Two rows are expected: the position taken from the ride's data and the one broadcast
        // just above.
        waitFor(() -> AppRoomDatabase.Companion.getInstance(app).trackDao().getTracks(rideId, "driverPosition").size() == 2);
        // The first row holds -23.5581 rather than the broadcast -23.56, which shows the rows come
        // back in the order they were recorded.
        assertEquals(-23.5581, AppRoomDatabase.Companion.getInstance(app).trackDao().getTracks(rideId, "driverPosition").get(0).getLat(), 1e-9);
    }

    /**
     * Registers a receiver for the given actions and returns the live list it appends to. The list
     * only fills as local broadcasts are dispatched, so callers poll it with `waitFor`.
     */
    private List<String> listen(String... actions) {
        List<String> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);
        return heard;
    }

    @Test
    public void statusPushesReachTheRideScreenAndTheTrackIsUploadedAtTheEnd() throws Exception {
        TrafficCorrida screen = openRide("DrvTst0001");
        // Listening starts before the first push so that neither broadcast can be missed.
        List<String> heard = listen("racingAccepted", "ACTION_RIDE_IN_PROGRESS");

        // An ACCEPTED status push is expected to produce both broadcasts: the one the request
        // screen listens for and the ride-in-progress one.
        push("{\"action\":\"com.UpdateStatusRace\",\"idCorrida\":\"" + rideId + "\",\"status\":\"" + RideStatus.ACCEPTED + "\"}", null);
        waitFor(() -> heard.contains("ACTION_RIDE_IN_PROGRESS") && heard.contains("racingAccepted")); // the request screen's

        driver(RideStatus.DRIVER_ARRIVED, "com.UpdateStatusRace");
        // Arrival shows a titled dialog, reveals the boarding-time container, and posts a
        // notification whose text includes the plate BRA2E19.
        assertEquals(screen.getString(R.string.traffic_race_arrived), shadowOf(dialog()).getTitle().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.timeBoardingContainer).getVisibility());
        waitFor(() -> notification(R.string.handler_notification_driver_on_site) != null);
        assertTrue(notification(R.string.handler_notification_driver_on_site).extras.getString(Notification.EXTRA_TEXT).contains("BRA2E19"));

        driver(RideStatus.BOARDED, "com.UpdateStatusRace");
        // Boarding hides the status strip and the boarding timer again.
        waitFor(() -> screen.findViewById(R.id.status_layout).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.timeBoardingContainer).getVisibility());

        driver(RideStatus.FINISHED, "com.UpdateStatusRace");
        // Finishing starts the rating screen for the same ride and closes the ride screen.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent rating = shadowOf(screen).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), component(rating));
        assertEquals(rideId, rating.getStringExtra("idCorrida"));
        assertTrue(screen.isFinishing());
        // the trip's track went to the server (createRideTrack) and left the phone
        waitFor(() -> AppRoomDatabase.Companion.getInstance(app).trackDao().getTracks(rideId, "driverPosition").isEmpty());
        // Exactly one `RideTrack` row is created for the ride, so the upload is not repeated.
        assertEquals(1, ParseQuery.getQuery("RideTrack").whereEqualTo("corrida", ParseObject.createWithoutData("Corrida", rideId)).count());
    }

    @Test
    public void driverCancelsTheRideAndItsNotificationLeadsToANewSearch() throws Exception {
        TrafficCorrida screen = openRide("DrvTst0001");
        // Cancellation arrives under its own push action, not the status-update one.
        driver(RideStatus.CANCELED_BY_DRIVER, "com.CancelamentRace");

        AlertDialog canceled = dialog();
        assertEquals(screen.getString(R.string.traffic_race_race_canceled), shadowOf(canceled).getTitle().toString());
        waitFor(() -> notification(R.string.handler_notification_action_ride_cancellation_title) != null);
        // `getSavedIntent` exposes the notification's `PendingIntent` target, which is the request
        // screen for a new search.
        Intent search = shadowOf(notification(R.string.handler_notification_action_ride_cancellation_title).contentIntent).getSavedIntent();
        assertEquals(ConfirmarActivity.class.getName(), component(search));

        // The neutral button returns to the main screen and clears the ride-in-progress flag in
        // the preferences.
        click(canceled, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(MainActivity.class.getName(), component(shadowOf(screen).getNextStartedActivity()));
        assertFalse(app.getPreferences().isRideInProgress());
    }

    @Test
    public void pixAndNotStartedPushesAndAnotherCitysPushIsDropped() throws Exception {
        TrafficCorrida screen = openRide("DrvTst0001");

        // The total "23.4" arrives as a string and reaches the Pix screen as the double 23.4,
        // together with the ride id under the key "rideId".
        push("{\"action\":\"paymentPix\",\"idCorrida\":\"" + rideId + "\",\"total\":\"23.4\"}", null);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pix = shadowOf(screen).getNextStartedActivity();
        assertEquals(PixActivity.class.getName(), component(pix));
        assertEquals(rideId, pix.getStringExtra("rideId"));
        assertEquals(23.4, pix.getDoubleExtra("ridePrice", 0), 1e-9);
        push("{\"action\":\"paymentPix\",\"idCorrida\":\"" + rideId + "\",\"total\":\"23,4\"}", null);
        // The earlier Pix intent was already taken with `getNextStartedActivity`, so any intent
        // here would have come from the second push.
        assertNull(shadowOf(screen).peekNextStartedActivity());     // a total that is no number: dropped

        List<String> heard = listen("noDriverFound");
        // With sound turned off, the not-started notification is expected in the silent group.
        app.getPreferences().setActiveSoundNotification(false); // the settings' sound switch, off
        // This push names the ride under "rideId" rather than "idCorrida", and its reason is used
        // both as a broadcast action and as the action of the notification's intent.
        push("{\"action\":\"rideNotStarted\",\"rideId\":\"" + rideId + "\",\"reason\":\"noDriverFound\"}", null);
        waitFor(() -> heard.contains("noDriverFound") && notification(R.string.handler_notification_action_ride_not_started_title) != null);
        Intent request = shadowOf(notification(R.string.handler_notification_action_ride_not_started_title).contentIntent).getSavedIntent();
        assertEquals(ConfirmarActivity.class.getName(), component(request));
        assertEquals("noDriverFound", request.getAction());
        assertEquals(NotificationCompat.GROUP_KEY_SILENT, notification(R.string.handler_notification_action_ride_not_started_title).getGroup());

        // a marketing push on another city's topic is dropped; on the passenger's city's it shows
        String topic = "/topics/com.mobapps.client.brcar_cidade_";
        push(null, topic + "CidOutra01");
        push(null, topic + app.getPreferences().getCityId());
        // After the first "Promo" notification appears, the extra idle gives a late one from the
        // other city's topic time to be posted, so a count of exactly one proves that push was
        // dropped.
        waitFor(() -> notificationTitled("Promo") > 0);
        idle(300);
        assertEquals(1, notificationTitled("Promo"));
    }

    /**
     * Counts notifications by their literal title rather than by string resource, because the
     * topic push brings its own title.
     */
    private int notificationTitled(String title) {
        int n = 0;
        for (Notification each : shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (title.equals(each.extras.getString(Notification.EXTRA_TITLE))) n++;
        }
        return n;
    }

    @Test
    public void driverDetailsCallAndPanicButton() throws Exception {
        TrafficCorrida screen = openRide("DrvTst0001");

        screen.findViewById(R.id.containerDriverDetails).performClick();
        // The details click starts `DriverDetailsActivity` with the driver serialized into the
        // intent, so the values asserted next come from that extra and not from a fresh load.
        Intent details = shadowOf(screen).getNextStartedActivity();
        DriverInfo driver = (DriverInfo) details.getSerializableExtra(DriverDetailsActivity.EXTRA_DRIVER_INFO);
        assertEquals(152, driver.getFinishedRides());
        assertEquals("pending", driver.getDocuments().get("criminalRecord"));
        // The details screen is built from the very intent the ride screen sent, which checks the
        // extra round-trip end to end.
        Activity detailsScreen = Robolectric.buildActivity(DriverDetailsActivity.class, details).setup().get();
        assertEquals("Carlos", text(detailsScreen, R.id.tvName));
        assertEquals("152", text(detailsScreen, R.id.tvRides));
        idle(10);
        TestSupport.assertReadable(detailsScreen.getWindow().getDecorView());
        detailsScreen.findViewById(R.id.ivProfile).performClick();   // the driver's data to check
        // Repeated `dialog()` calls return the same open dialog until it is dismissed below.
        assertEquals("Onix - Prata", ((TextView) dialog().findViewById(R.id.dialogDriverCar)).getText().toString());
        idle(10);
        TestSupport.assertReadable(dialog().getWindow().getDecorView());
        assertEquals("BRA2E19", ((TextView) dialog().findViewById(R.id.dialogDriverPlate)).getText().toString());
        dialog().dismiss();

        screen.findViewById(R.id.btCall).performClick();
        // The call button first asks for `CALL_PHONE`; Robolectric only records the request, so
        // the grant and the result are delivered by hand next.
        waitFor(() -> shadowOf(screen).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(20, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Polling on the action skips over any other intent that may sit ahead of the call intent.
        waitFor(() -> Intent.ACTION_CALL.equals(shadowOf(screen).peekNextStartedActivity().getAction()));
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Without masking, the driver's number is dialled as stored, with a 0 prefix:
        // tel:011988887777.
        assertEquals("tel:011988887777", call.getDataString());
        while (shadowOf(screen).getNextStartedActivity() != null) ; // the permission request's

        // number masking on: the call is registered and the number the server answers is dialled
        java.lang.reflect.Field masking = CloudConfig.class.getDeclaredField("numberMaskingActive");
        // The masking flag is private, so reflection switches it on in the app's live
        // `CloudConfig` instance.
        masking.setAccessible(true);
        masking.set(app.getCloudConfig(), true);
        // The passenger's phone "(11) 99999-0000" is expected to be registered as the digits with
        // 55 in front: 5511999990000.
        ClientManager.INSTANCE.currentClient().setPhone("(11) 99999-0000");
        ClientManager.INSTANCE.currentClient().save();
        screen.findViewById(R.id.btCall).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // With masking on, the dialled number changes to tel:05511988887777, and a
        // `ChamadaMascarada` record is created on the server.
        assertEquals("tel:05511988887777", shadowOf(screen).getNextStartedActivity().getDataString());
        ParseObject registered = ParseQuery.getQuery("ChamadaMascarada").orderByDescending("createdAt").getFirst();
        assertEquals("5511999990000", registered.getString("de"));
        // The flag is switched back so the panic button below runs with masking off.
        masking.set(app.getCloudConfig(), false);

        screen.findViewById(R.id.btPanic).performClick();      // warns first
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Confirming the warning dials the emergency number from the app's resources.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:" + screen.getString(R.string.emergency_number), shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.btPanic).performClick();      // then dials at once
        assertEquals("tel:" + screen.getString(R.string.emergency_number), shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void passengerCancelsAndTheCancellationScreenOpensForTheirSide() throws Exception {
        TrafficCorrida screen = openRide("DrvTst0001");

        screen.findViewById(R.id.cancelButton).performClick();
        // Cancelling asks twice; this accepts the first question, and `dialog()` then waits for
        // the second one.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog second = dialog();
        assertEquals(screen.getString(R.string.traffic_race_cancel_question_two), shadowOf(second).getTitle().toString());
        click(second, DialogInterface.BUTTON_POSITIVE);

        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CancelRideActivity.class.getName(), component(next));
        // The cancellation screen receives the ride id under "rideId", and the server ride now
        // carries the CANCELED status pointer.
        assertEquals(rideId, next.getStringExtra("rideId"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());   // not the driver's cancel
        assertTrue(screen.isFinishing());
        ParseObject ride = ParseQuery.getQuery("Corrida").get(rideId);
        assertEquals(RideStatus.CANCELED, ride.getParseObject("status").getObjectId());

        // a canceled ride cannot be canceled again (267)
        Map<String, Object> params = new HashMap<>();
        // A second `cancelRide` must fail with code 267. The `AssertionError` is not a
        // `ParseException`, so it escapes the catch and fails the test if the call succeeds.
        params.put("rideId", rideId);
        try {
            ParseCloud.callFunction("cancelRide", params);
            throw new AssertionError("canceled twice");
        } catch (com.parse.ParseException e) {
            assertEquals(267, e.getCode());
        }

        // the cancellation screen loads the page of the passenger's side, which says that they cancelled
        Activity justification = Robolectric.buildActivity(CancelRideActivity.class, next).setup().get();
        // The `WebView` shadow records the URL the cancellation screen loaded, and the URL must
        // select the client side with type=client.
        String url = shadowOf((WebView) justification.findViewById(R.id.webView)).getLastLoadedUrl();
        TestSupport.assertReadable(justification.getWindow().getDecorView());
        assertTrue(url, url.contains("/public/web/justification-cancel.html?&rideId=" + rideId + "&type=client"));
        // The page is fetched over the network, and the \A delimiter makes `Scanner` return the
        // whole body as one token.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("Você cancelou esta corrida."));
        }
    }

    @Test
    public void ratingTheFinishedRideSavesStarsAndComment() throws Exception {
        // Only the ride is created here; the rating screen is opened directly, without going
        // through the ride screen.
        rideId = newRide("DrvTst0001");
        Activity rating = Robolectric.buildActivity(RatingActivity.class,
                new Intent(app, RatingActivity.class).putExtra("idCorrida", rideId)).setup().get();
        // The price field is filled once the ride has loaded, so the stars are set only after the
        // screen is ready.
        waitFor(() -> text(rating, R.id.priceAvaliar).length() > 0);
        idle(10);
        TestSupport.assertReadable(rating.getWindow().getDecorView());
        RatingBar stars = rating.findViewById(R.id.ratingCorrida);
        RecyclerView achievements = rating.findViewById(R.id.achievements_list);
        // Two stars show one item, the active complaint. Selecting it and then raising the rating
        // to four switches the list to the two praise items.
        stars.setRating(2);
        waitFor(() -> achievements.getChildCount() == 1);     // few stars: the active complaint
        achievements.getChildAt(0).findViewById(R.id.button_achievement).performClick();
        stars.setRating(4);
        ((EditText) rating.findViewById(R.id.opiniao)).setText("Motorista educado");
        waitFor(() -> achievements.getChildCount() == 2);     // more: the active praise for every service
        // Only "Direção segura" is clicked among the two praise items.
        for (int i = 0; i < 2; i++) {
            Button item = achievements.getChildAt(i).findViewById(R.id.button_achievement);
            if (item.getText().toString().equals("Direção segura")) item.performClick();
        }
        ((android.widget.CheckBox) rating.findViewById(R.id.checkBoxFavoriteList)).setChecked(true);
        rating.findViewById(R.id.btEnviar).performClick();

        waitFor(() -> shadowOf(rating).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), component(shadowOf(rating).getNextStartedActivity()));
        ParseObject saved = ParseQuery.getQuery("Corrida").include("avaliacao").get(rideId).getParseObject("avaliacao");
        assertEquals(4.0, saved.getDouble("nota"), 1e-9);
        assertEquals("Motorista educado", saved.getString("comentario"));
        List<ParseObject> chosen = saved.getList("achievements");
        // Exactly one achievement, AchTst0002, is saved, so the complaint chosen at two stars is
        // not kept once the list changes.
        assertEquals(1, chosen.size());
        assertEquals("AchTst0002", chosen.get(0).getObjectId());
        // The checked favourite box adds the driver's id to the passenger's `favoriteDrivers` list
        // on the server.
        assertTrue(ParseQuery.getQuery("Cliente").get("CliPax0001").getList("favoriteDrivers").contains("DrvTst0001"));
    }

    @Test
    public void ratingACarRideWithFiveStarsOffersTheCarsAchievementsAndNotTheDeliveries() throws Exception {
        openRide("DrvTst0001");                                   // its service, a car, is the ride's current one
        // Opening the ride records its service as the current one, which the rating screen uses to
        // filter the achievements it offers.
        waitFor(() -> app.getPreferences().getCurrentRideService() != null);
        Activity rating = Robolectric.buildActivity(RatingActivity.class,
                new Intent(app, RatingActivity.class).putExtra("idCorrida", rideId)).setup().get();
        waitFor(() -> text(rating, R.id.priceAvaliar).length() > 0);
        RecyclerView achievements = rating.findViewById(R.id.achievements_list);
        ((RatingBar) rating.findViewById(R.id.ratingCorrida)).setRating(5);
        // At five stars there are three items, and the car-service praise is offered while the
        // delivery praise is not.
        waitFor(() -> achievements.getChildCount() == 3);         // the praise for every service and the car's
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            offered.add(((Button) achievements.getChildAt(i).findViewById(R.id.button_achievement)).getText().toString());
        }
        assertTrue(offered.toString(), offered.contains("Carro limpo"));
        assertFalse(offered.toString(), offered.contains("Entrega cuidadosa"));
    }

    @Test
    public void syncWorkerChecksTheRideLaterAndRetriesUntilItIsFinal() throws Exception {
        openRide("DrvTst0001"); // an accepted ride starts the sync
        // Opening an accepted ride enqueues unique work under the name "SyncRideWorker"; the first
        // work info is that work.
        WorkInfo sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SyncRideWorker").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, sync.getState());

        // Each `runSync` call runs the worker once by hand, so the enqueued delay and constraints
        // never hold the test up.
        assertEquals(ListenableWorker.Result.retry(), runSync(sync));  // still accepted: checked again later
        List<String> heard = listen(AppConstants.BROADCAST_STATUS_FINALIZADA);
        Map<String, Object> params = new HashMap<>();
        params.put("rideId", rideId);
        // The status moves through BOARDED to FINISHED on the server only, with no push, so the
        // worker alone has to notice the final state.
        for (String status : new String[]{RideStatus.BOARDED, RideStatus.FINISHED}) {
            params.put("status", status);
            ParseCloud.callFunction("changeRideStatus", params);
        }
        // Seeing a final status makes the worker return success and send the finished-status
        // broadcast.
        assertEquals(ListenableWorker.Result.success(), runSync(sync)); // final: done, and the screens are told
        waitFor(() -> heard.contains(AppConstants.BROADCAST_STATUS_FINALIZADA));

        openRide("DrvTst0001");                 // the next accepted ride starts its own sync
        WorkInfo next = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SyncRideWorker").get().get(0);
        // A second accepted ride replaces the unique work with a new id, in the ENQUEUED state.
        assertNotEquals(sync.getId(), next.getId());
        assertEquals(WorkInfo.State.ENQUEUED, next.getState());
    }

    /** Runs the enqueued worker as WorkManager does once its delay and constraints are met. */
    private ListenableWorker.Result runSync(WorkInfo sync) throws Exception {
        // The parameters reuse the enqueued work's id and tags with empty input data and run
        // attempt 0.
        Configuration configuration = new Configuration.Builder().build();
        WorkerParameters parameters = new WorkerParameters(sync.getId(), Data.EMPTY, sync.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, configuration.getExecutor(),
                new WorkManagerTaskExecutor(configuration.getExecutor()), configuration.getWorkerFactory(), null, null);
        // `createWorkerWithDefaultFallback` builds `SyncRideWorker` reflectively if the configured
        // factory does not.
        ListenableWorker worker = configuration.getWorkerFactory()
                .createWorkerWithDefaultFallback(app, SyncRideWorker.class.getName(), parameters);
        // `startWork()` returns a future; waiting at most 20 seconds turns a hung worker into a
        // `TimeoutException`.
        return worker.startWork().get(20, TimeUnit.SECONDS);
    }

    @Test
    public void driverFinishingAnotherRideIsRecheckedWhenTheNetworkComesBackAndTheScreenSurvivesRotation() throws Exception {
        // Driver DrvTst0002 gets `segunda_corrida` true from `newRide`, so the second-ride button
        // starts out visible.
        TrafficCorrida screen = openRide("DrvTst0002");
        ParseObject driver = ParseObject.createWithoutData("Taxista", "DrvTst0002");
        try {
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            // The screen registers its network callback asynchronously, so the test waits for it
            // before faking a reconnection.
            waitFor(() -> !shadowOf(connectivity).getNetworkCallbacks().isEmpty());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.secondRaceButton).getVisibility());

            // The broadcast marks the screen offline, and the driver is then freed on the server
            // while the app cannot see the change.
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("CONNECTION_CHANGED").putExtra("isConnected", false));
            driver.put("status_condutor", ParseObject.createWithoutData("StatusCondutor", "DrvLivre01"));
            driver.save();
            // Calling `onAvailable` on every registered callback plays the network coming back.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(connectivity.getActiveNetwork());
            }
            // Ten seconds of main-looper time lets the screen's delayed recheck run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            waitFor(() -> screen.findViewById(R.id.secondRaceButton).getVisibility() == View.GONE);
            // A notification titled with the app's name is posted once the recheck finds the
            // driver free.
            waitFor(() -> notificationTitled(app.getString(R.string.app_name)) > 0); // the driver is now on the way
            // Once the recheck is done, the screen unregisters its network callback.
            assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());      // and the network request ends
        } finally {
            // This runs in `finally` even when an assertion fails, so the seeded driver is not
            // left with the status set above.
            driver.put("status_condutor", ParseObject.createWithoutData("StatusCondutor", "GhrjUdf9M8"));
            driver.save();
        }

        // `recreate` plays a rotation on the same controller; the new instance must load the
        // driver's name, Marina, again.
        TrafficCorrida rotated = controller.recreate().get();
        waitFor(() -> "Marina".equals(text(rotated, R.id.nomeTaxista)));
        // On this screen, back does not finish the activity while the ride is open.
        rotated.onBackPressed();
        assertFalse(rotated.isFinishing());
    }
}
