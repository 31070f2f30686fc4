/*
 * Robolectric tests of the ride request screen, ConfirmarActivity, each opened from an intent that
 * carries an origin and a destination Place. The tests cover the fare estimate, the service
 * choice, the saved ride and its cancel, accelerate, expiry and restore paths. open builds the
 * screen and waits for the services pager, and request clicks Continue twice. waitForOutcome then
 * polls PassengerPreferences until the ride is saved or refused. The server's Corrida, Cliente and
 * Pendencia rows are read and written with TestSupport.master to check what the app stored and to
 * play the driver. Push events are played by sending the app's local broadcasts. setUp resets the
 * passenger's debt and CPF before signing in, and tearDown destroys any live screen and logs out,
 * so tests do not share state through the server.
 */
package com.galnodor.ui.riderequest;

import static com.galnodor.TestSupport.idle;
import static com.galnodor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnodor.MobAppsApplication;
import app.services.ServicesFragment;
import com.galnodor.TestSupport;
import com.galnodor.data.PassengerPreferences;
import com.galnodor.data.RideStatus;
import com.galnodor.models.Place;
import com.galnodor.services.ForegroundService;
import com.galnodor.ui.deliveries.DeliveriesActivity;
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida;
import com.galnodor.ui.wallet.WalletActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.mobapps.client.brcar.R;
import com.parse.ParseTestServer;
import com.parse.ParseUser;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Objects;

/**
 * The ride request's jobs (ConfirmarActivity) against the Parse stand-in and its seed (Campinas' fares):
 * the screen opened as the main screen opens it, with an origin and a destination. The driver's side is
 * played here through the server's rows (master key) and the local broadcast the app's push handling sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RideRequestTest {
    /**
     * Read from the app's resources when the test instance is built, and handed back to
     * ParseTestServer in tearDown.
     */
    private final String SERVER = RuntimeEnvironment.getApplication().getString(R.string.parse_server_url);
    private MobAppsApplication app;
    private PassengerPreferences prefs;
    /**
     * Kept alongside screen so a test can pause, save, stop and destroy the activity and tearDown
     * can finish the last one; tests that reopen the screen replace both.
     */
    private ActivityController<ConfirmarActivity> controller;
    private ConfirmarActivity screen;

    @Before
    public void setUp() throws Exception {
        // Deleting the debt row and blanking the CPF undo what
        // serverRefusalsShowTheirDialogAndTheWayForward creates, whatever order the tests run in.
        TestSupport.master("DELETE", "classes/Pendencia/DebPax0001", null);
        TestSupport.master("PUT", "classes/Cliente/CliPax0001", "{\"cpf\":\"\",\"telefone\":\"19999990000\"}");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));    // the device has been up a while
        TestSupport.signIn();
        app = (MobAppsApplication) RuntimeEnvironment.getApplication();
        prefs = app.getPreferences();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null && !screen.isDestroyed()) {
            // Only the latest screen is destroyed here, so tests that open the screen twice
            // destroy the first one themselves.
            controller.pause().stop().destroy();        // its search's timer ends with it
        }
        // Points the Parse client back at the configured server URL after each test.
        ParseTestServer.use(SERVER, 1000);
        ParseUser.logOut();
    }


    private String stored(String path, String key) {
        try {
            // optString yields an empty string for a missing key, so a poll on this value keeps
            // waiting instead of throwing.
            return TestSupport.master("GET", path, null).optString(key);
        } catch (Exception e) {
            // Wrapped so the helper can sit inside a BooleanSupplier lambda, which cannot throw
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    private JSONObject ride() throws Exception {
        // The ride read is always the one whose id the app last stored in its preferences.
        return TestSupport.master("GET", "classes/Corrida/" + prefs.getLastRideId(), null);
    }

    private static Place place(String address, double lat, double lng) {
        Place place = new Place();
        place.setAddress(address);
        place.setLatLng(new LatLng(lat, lng));
        return place;
    }

    /**
     * Only the origin varies between tests, because the origin decides which city's services and
     * fares the estimate returns.
     */
    private void open(double originLat, double originLng) {
        Intent intent = new Intent(app, ConfirmarActivity.class)
                .putExtra(RideRequestFragment.EXTRA_ORIGIN, place("Rua Barão de Jaguara, 900", originLat, originLng))
                .putExtra(RideRequestFragment.EXTRA_DESTINATION, place("Av. Norte-Sul, 1500", -22.89, -47.05));
        controller = Robolectric.buildActivity(ConfirmarActivity.class, intent).setup();
        screen = controller.get();
        ViewPager2 pager = screen.findViewById(R.id.pagerServices);
        // The pager gets its adapter and becomes visible only once the estimate has come back.
        waitFor(() -> pager.getAdapter() != null && pager.getVisibility() == View.VISIBLE);
        idle(300);
    }

    /** Campinas (the seeded passenger's city): Carro, Moto (transport) and Entrega (delivery). */
    private void openInCampinas() {
        open(-22.9099, -47.0626);
    }

    private RecyclerView services() {
        return ((ViewPager2) screen.findViewById(R.id.pagerServices)).findViewById(R.id.listServices);
    }

    private View service(int position) {
        RecyclerView list = services();
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // at a fixed 1000 by 300 size; without this, findViewHolderForAdapterPosition returns
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks and lets the screen's animations end. */
    private void click(int id) {
        screen.findViewById(id).performClick();
        // One second of main looper time lets the step change animations finish before the next
        // lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Continue twice (services -> confirm step -> request) and waits for the request's outcome. */
    private void request() {
        // The previous ride id lets waitForOutcome tell a newly saved ride from one saved earlier.
        String before = prefs.getLastRideId();
        // The first Continue moves from the services to the confirm step, and the second sends the
        // request.
        click(R.id.btnContinue);
        click(R.id.btnContinue);
        waitForOutcome(before);
    }

    /** As TestSupport.waitFor, for a save and its triggers on a loaded machine: at most 60 s. */
    private static void waitForServer(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        // Each pass idles the looper for 10 ms so the app's callbacks run, and the assertion fails
        // once 60 s of wall-clock time have passed.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(10);
        }
    }

    /** Until the ride is saved (a new last ride id, searching) or refused. */
    private void waitForOutcome(String lastRide) {
        // && binds tighter than ||, so SAVE_FAILED alone ends the wait. SEARCHING counts only with
        // a last ride id different from the one passed in, so a search left from an earlier ride
        // is not taken for this one.
        waitForServer(() -> prefs.getRideStatus().equals(RideStatus.SAVE_FAILED)
                || prefs.getRideStatus().equals(RideStatus.SEARCHING) && !Objects.equals(prefs.getLastRideId(), lastRide));
        // A refusal shows no search, so only a saved ride waits for the searching view.
        if (prefs.getRideStatus().equals(RideStatus.SEARCHING)) {
            searching();
        }
        idle(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Until the searching state shows (and its animations end). */
    private void searching() {
        waitFor(() -> screen.findViewById(R.id.cancel_search).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The search's time passes; the chronometer's tick (Robolectric's Chronometer does not tick by itself). */
    private void searchTime(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        Chronometer chronometer = screen.findViewById(R.id.time_searching);
        // The tick listener is called by hand so the screen's elapsed-time checks, such as the
        // accelerate offer and the expiry, run at the clock advanced just before.
        chronometer.getOnChronometerTickListener().onChronometerTick(chronometer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void fareEstimateListsEachServiceWithItsPriceDistanceAndTime() {
        openInCampinas();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // Campinas yields two tabs, transport and delivery, and the first pager page lists the
        // transport services.
        assertEquals(2, tabs.getTabCount());
        assertEquals(screen.getString(R.string.confirma_pedido_tab_title_1), tabs.getTabAt(0).getText());
        assertEquals(2, services().getAdapter().getItemCount());     // Carro, Moto
        assertEquals("Carro", ((TextView) service(0).findViewById(R.id.labelService)).getText().toString());
        // 2,562 m in 307 s (30 km/h): 5.00 + 2.10/km + 0.35/min
        assertEquals("R$ 12.17", ((TextView) service(0).findViewById(R.id.priceService)).getText().toString());
        assertEquals("R$ 8.11", ((TextView) service(1).findViewById(R.id.priceService)).getText().toString());
        // The minutes are passed unrounded, as String.valueOf(307 / 60.0), that is
        // "5.116666666666666…".
        assertEquals(screen.getString(R.string.confirma_pedido_time_label, String.valueOf(307 / 60.0)), text(R.id.estimatedTime));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.distanceTimeLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.continueLayout).getVisibility());   // one step at a time
        assertEquals(View.GONE, screen.findViewById(R.id.cancel_search).getVisibility());
        TestSupport.assertReadable(screen.getWindow().getDecorView());
    }

    @Test
    public void aPriceErrorShowsItsDialogAndFallsBackToTheDefaultService() {
        open(-3.0, -30.0);          // no city is served there
        // The estimate's error dialog uses the app's own description view rather than the platform
        // message, so the text is read from R.id.description.
        assertEquals(screen.getString(R.string.activity_main_estimate_price_error),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.description)).getText().toString());
        TestSupport.assertReadable(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        // After the failed estimate only one default Carro entry is listed, and it has no price.
        assertEquals(1, services().getAdapter().getItemCount());
        assertEquals("Carro", ((TextView) service(0).findViewById(R.id.labelService)).getText().toString());
        assertEquals(View.GONE, service(0).findViewById(R.id.priceService).getVisibility()); // no estimate: manual
    }

    @Test
    public void chooseAServiceSeeItsSummaryContinueAndADeliveryOpensTheDeliveriesStep() {
        openInCampinas();
        // The first click selects the service.
        service(1).performClick();                  // Moto
        service(1).performClick();                  // again: its summary
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("Moto", ((TextView) summary.findViewById(R.id.serviceName)).getText().toString());
        assertEquals("R$ 8.11", ((TextView) summary.findViewById(R.id.servicePrice)).getText().toString());
        idle(10);
        TestSupport.assertReadable(summary.getWindow().getDecorView());
        // Confirming the summary keeps Moto selected, so the continue button below carries its
        // price.
        summary.findViewById(R.id.btnPositive).performClick();

        click(R.id.btnContinue);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.continueLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ServicesLayout).getVisibility());
        TestSupport.assertReadable(screen.getWindow().getDecorView());
        // The step-two label formats the chosen service's price into the button text, as " - R$
        // 8.11".
        assertEquals(screen.getString(R.string.activity_confirm_continue_btn_label_step2, " - R$ 8.11"), text(R.id.btnContinue));

        screen.onBackPressed();                     // back to the services
        ((ViewPager2) screen.findViewById(R.id.pagerServices)).setCurrentItem(1, false);
        idle(300);
        RecyclerView deliveries = null;
        // The delivery list is found by the fragment's ARG_TYPE argument, because both tabs' lists
        // share the listServices id.
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ServicesFragment && ServicesFragment.TYPE_DELIVERY.equals(tab.getArguments().getString(ServicesFragment.ARG_TYPE))) {
                deliveries = tab.getView().findViewById(R.id.listServices);
            }
        }
        deliveries.measure(0, 0);
        deliveries.layout(0, 0, 1000, 300);
        deliveries.findViewHolderForAdapterPosition(0).itemView.performClick();    // Entrega
        click(R.id.btnContinue);
        // A delivery opens DeliveriesActivity for a result instead of requesting a ride, carrying
        // the passenger's name and the service's maximum weight.
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DeliveriesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Passageiro Teste", next.getStringExtra("nome"));
        assertEquals(10.0, next.getDoubleExtra("maximumWeight", 0), 0);
    }

    @Test
    public void requestingTheRideSavesACorridaSearchingAndShowsTheSearch() throws Exception {
        openInCampinas();
        request();
        JSONObject ride = ride();
        assertEquals(RideStatus.SEARCHING, ride.getJSONObject("status").getString("objectId"));
        assertEquals("CliPax0001", ride.getJSONObject("cliente").getString("objectId"));
        // Carro is the first and default selection, so its server id and its 12.17 estimate are
        // what the saved ride holds.
        assertEquals("SrvCarro01", ride.getJSONObject("servico").getString("objectId"));
        assertEquals("12.17", ride.getString("preco_estimado"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cancel_search).getVisibility());
        TestSupport.assertReadable(screen.getWindow().getDecorView());
        // Saving the ride also starts ForegroundService, read here as the next started service.
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void serverRefusalsShowTheirDialogAndTheWayForward() throws Exception {
        // a debt of an earlier ride: shown, paid with the card (the billing stand-in approves it), then requested
        TestSupport.master("POST", "classes/Pendencia", "{\"objectId\":\"DebPax0001\",\"valor\":18.4,\"cliente\":{\"__type\":\"Pointer\",\"className\":\"Cliente\",\"objectId\":\"CliPax0001\"}}");
        // The CobrancaStandIn row is keyed by the card id set next, and its aprovar flag makes the
        // server approve the charge.
        TestSupport.master("POST", "classes/CobrancaStandIn", "{\"objectId\":\"CobTest001\",\"cardId\":\"card_test_1\",\"aprovar\":true}");
        prefs.setCreditCard("card_test_1");
        openInCampinas();
        // The request is refused because of the open debt, and the screen shows the amount
        // formatted to two decimals: 18.4 becomes "R$ 18.40".
        request();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_debit).getVisibility());
        assertEquals(screen.getString(R.string.confirm_request_pending_payment, "R$ 18.40"), text(R.id.debitText));
        TestSupport.assertReadable(screen.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        String before = prefs.getLastRideId();
        screen.findViewById(R.id.continuar_pagamento).performClick();
        // Paying the debt requests the ride too, so the wait is for a new ride id in the searching
        // state.
        waitForServer(() -> RideStatus.SEARCHING.equals(prefs.getRideStatus()) && !Objects.equals(before, prefs.getLastRideId()));
        assertTrue(TestSupport.master("GET", "classes/Pendencia/DebPax0001", null).getBoolean("pago"));
        controller.pause().stop().destroy();

        // Pix needs the client's CPF: asked, saved on the client, then requested again
        prefs.setRequestingRide(false);
        // This method id is the one changingThePaymentMethodOpensTheWalletAndReestimates expects
        // to show as Pix.
        prefs.setPaymentMethodActive("f42a780b3c");
        openInCampinas();
        request();
        AlertDialog cpf = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.confirm_request_request_cpf), shadowOf(cpf).getMessage().toString());
        ((EditText) shadowOf(cpf).getView()).setText("529.982.247-25");
        cpf.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The CPF typed with its dots and dash is stored on the client as digits only, and the
        // poll waits for the server write.
        waitFor(() -> "52998224725".equals(stored("classes/Cliente/CliPax0001", "cpf")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        String paid = prefs.getLastRideId();
        // After the CPF is saved, the request is sent again with the confirm step's Continue, one
        // click, since the screen is already on that step.
        screen.findViewById(R.id.btnContinue).performClick();
        waitForServer(() -> RideStatus.SEARCHING.equals(prefs.getRideStatus()) && !Objects.equals(paid, prefs.getLastRideId()));
        searching();
        assertEquals("f42a780b3c", ride().getJSONObject("metodo_pagamento").getString("objectId"));

        // no driver takes it (the push's broadcast): its notice, and the confirm step again
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("hasNoDrivers"));
        idle(100);
        // The no-drivers message is formatted with a single space argument, and the search ends
        // with the confirm step shown again.
        assertEquals(screen.getString(R.string.activity_ride_request_not_started_has_no_drivers, " "), message(ShadowDialog.getLatestDialog()));
        assertFalse(prefs.isRequestingRide());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnContinue).getVisibility());
        controller.pause().stop().destroy();

        // an invalid coupon: its notice, and the estimate again without it
        prefs.setPaymentMethodActive("KKmNHsKvow");
        // An unknown coupon id makes the estimate report an invalid voucher when the screen opens.
        prefs.setCouponSelected("CupInvalid1");
        openInCampinas();
        assertEquals(screen.getString(R.string.activity_ride_request_invalid_voucher_description), message(ShadowDialog.getLatestDialog()));
        // The coupon may end up either null or empty once it is dropped, so both pass.
        assertTrue(prefs.getCouponSelected() == null || prefs.getCouponSelected().isEmpty());
        assertEquals(2, services().getAdapter().getItemCount());
    }

    @Test
    public void whileSearchingAccelerateRaisesTheOfferAndTheSearchExpiresAfter15Minutes() throws Exception {
        openInCampinas();
        request();
        // The config flag is set after the ride is saved, and the offer stays hidden until search
        // time has passed.
        app.getCloudConfig().accelerateSearchEnabled = true;
        View accelerate = screen.findViewById(R.id.accelerateSearchContainer);
        assertEquals(View.GONE, accelerate.getVisibility());
        searchTime(Duration.ofSeconds(21));
        assertEquals(View.VISIBLE, accelerate.getVisibility());
        TestSupport.assertReadable(screen.getWindow().getDecorView());
        accelerate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle(10);
        TestSupport.assertReadable(dialog.getWindow().getDecorView());
        RecyclerView prices = dialog.findViewById(R.id.priceSuggestionRecyclerView);
        prices.measure(0, 0);
        prices.layout(0, 0, 1000, 200);
        // Raising 12.17 by 10 % gives 13.387, stored as "13.39" below.
        prices.findViewHolderForAdapterPosition(0).itemView.performClick();       // +10 %
        dialog.findViewById(R.id.btnPositive).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(screen.getString(R.string.confirm_request_accelerate_search_success_message), ShadowToast.getTextOfLatestToast());
        assertEquals("13.39", ride().getString("preco_estimado"));

        // Fifteen more minutes, then a tick, expires the search both in the preferences and on the
        // server row.
        searchTime(Duration.ofMinutes(15));
        waitFor(() -> RideStatus.EXPIRED.equals(prefs.getRideStatus()));
        assertEquals(RideStatus.EXPIRED, ride().getJSONObject("status").getString("objectId"));
        assertFalse(prefs.isRequestingRide());
    }

    @Test
    public void cancelTheSearchOrOpenTheRideADriverAlreadyHas() throws Exception {
        openInCampinas();
        request();
        // With the flag off, confirming the cancel sends it at once without asking for a reason.
        app.getCloudConfig().showCancellationReasonDialog = false;
        screen.findViewById(R.id.cancelButton).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !prefs.isRequestingRide());
        waitFor(() -> screen.getString(R.string.confirm_request_successful_cancel).equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is still the confirm dialog, now dismissed, so no reason dialog was
        // opened after it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());     // the reason flag off: no reason asked
        assertEquals(RideStatus.CANCELED, ride().getJSONObject("status").getString("objectId"));

        // a driver took the next one before the cancel reached the server: the ride in progress opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        String cancelled = prefs.getLastRideId();
        screen.findViewById(R.id.btnContinue).performClick();
        waitForServer(() -> RideStatus.SEARCHING.equals(prefs.getRideStatus()) && !Objects.equals(cancelled, prefs.getLastRideId()));
        String rideId = prefs.getLastRideId();
        // The driver is written on the server before the cancel, so the cancel finds the ride
        // accepted and opens it instead of cancelling.
        takenByADriver(rideId);
        screen.findViewById(R.id.cancelButton).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrafficCorrida.class.getName(), next.getComponent().getClassName());
        assertEquals(rideId, next.getStringExtra("idCorrida"));
        assertEquals(RideStatus.ACCEPTED, ride().getJSONObject("status").getString("objectId"));
    }

    @Test
    public void withTheConfigsReasonFlagTheCancelAsksForAReasonAndKeepsIt() throws Exception {
        openInCampinas();
        request();
        String rideId = prefs.getLastRideId();
        app.getCloudConfig().showCancellationReasonDialog = true;
        screen.findViewById(R.id.cancelButton).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.radioGroupReasons) != null);
        Dialog reasons = ShadowDialog.getLatestDialog();
        TestSupport.assertReadable(reasons.getWindow().getDecorView());
        // Sending with no reason picked shows a toast and leaves the dialog open.
        reasons.findViewById(R.id.btnTextSend).performClick();       // none picked: the dialog stays
        assertEquals(screen.getString(R.string.ride_cancel_reason_required), ShadowToast.getTextOfLatestToast());
        assertTrue(reasons.isShowing());

        reasons.findViewById(R.id.radioReasonTwo).performClick();
        reasons.findViewById(R.id.btnTextSend).performClick();
        waitFor(() -> screen.getString(R.string.confirm_request_successful_cancel).equals(ShadowToast.getTextOfLatestToast()));
        // The reason is stored on the ride as the chosen option's text, so the wait compares it
        // with the same string resource.
        waitForServer(() -> screen.getString(R.string.ride_cancel_reason_two)
                .equals(TestSupport.master("GET", "classes/Corrida/" + rideId, null).optString("motivoCancelamento")));
        assertEquals(RideStatus.CANCELED, ride().getJSONObject("status").getString("objectId"));
    }

    private void takenByADriver(String rideId) throws Exception {
        // Writes the driver row, then points the ride at that driver with the ACCEPTED status,
        // both as Parse pointer JSON, as a driver accepting would.
        TestSupport.master("POST", "classes/Taxista", "{\"objectId\":\"MotTest001\",\"nome\":\"Motorista Teste\"}");
        TestSupport.master("PUT", "classes/Corrida/" + rideId, "{\"taxista\":{\"__type\":\"Pointer\",\"className\":\"Taxista\",\"objectId\":\"MotTest001\"},"
                + "\"status\":{\"__type\":\"Pointer\",\"className\":\"StatusCorrida\",\"objectId\":\"" + RideStatus.ACCEPTED + "\"}}");
    }

    @Test
    public void aDriverAcceptsAndTheRideInProgressOpens() throws Exception {
        openInCampinas();
        request();
        takenByADriver(prefs.getLastRideId());
        // This broadcast takes the place of the push that tells the app a driver accepted, and the
        // screen then reads the accepted ride.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("racingAccepted"));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrafficCorrida.class.getName(), next.getComponent().getClassName());
        assertEquals(prefs.getLastRideId(), next.getStringExtra("idCorrida"));
        assertEquals(RideStatus.ACCEPTED, prefs.getRideStatus());
        assertFalse(prefs.isRequestingRide());
    }

    @Test
    public void requestForAnotherPassengerSendsTheirNameAndMaskedPhone() throws Exception {
        openInCampinas();
        screen.findViewById(R.id.changePassenger).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        idle(10);
        TestSupport.assertReadable(sheet.findViewById(R.id.design_bottom_sheet));
        EditText phone = sheet.findViewById(R.id.txtPhoneInput);
        // The phone hint is formatted with the mask "(00) 00000-0000", and typing digits applies
        // that mask to the field.
        assertEquals(screen.getString(R.string.sign_up_type_your_phone_number_hint, "(00) 00000-0000"), phone.getHint().toString());
        ((EditText) sheet.findViewById(R.id.txtNameInput)).setText("Maria Souza");
        phone.setText("19988887777");
        assertEquals("(19) 98888-7777", phone.getText().toString());
        sheet.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Maria Souza", text(R.id.labelPassenger));
        request();
        JSONObject someone = ride().getJSONObject("otherInfos").getJSONObject("requestingSomeone");
        assertEquals("Maria Souza", someone.getString("name"));
        // The ride stores the phone as digits prefixed with "+55", not in its masked form: "(19)
        // 98888-7777" becomes "+5519988887777".
        assertEquals("+5519988887777", someone.getString("phone"));
    }

    @Test
    public void changingThePaymentMethodOpensTheWalletAndReestimates() throws Exception {
        openInCampinas();
        screen.findViewById(R.id.linearMethodPay).performClick();
        Intent wallet = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet is told the origin's coordinates, here the Campinas latitude passed to open.
        assertEquals(-22.9099, wallet.getDoubleExtra("lat", 0), 1e-9);
        ViewPager2 pager = screen.findViewById(R.id.pagerServices);
        // The current adapter instance is kept so a new estimate can be spotted as a replaced
        // adapter.
        Object estimated = pager.getAdapter();
        prefs.setPaymentMethodActive("f42a780b3c");                      // picked in the wallet
        // Only a result with PAYMENT_CHANGE set makes the screen estimate again with the payment
        // method stored in the preferences.
        shadowOf(screen).receiveResult(wallet, Activity.RESULT_OK, new Intent().putExtra("PAYMENT_CHANGE", true));
        waitFor(() -> pager.getAdapter() != estimated);                 // the services of a new estimate
        assertTrue(text(R.id.methPayment).contains(screen.getString(R.string.payment_method_pix)));
    }

    @Test
    public void leavingWhileSearchingShowsANoticeAndComingBackRestoresTheSearch() throws Exception {
        openInCampinas();
        request();
        String rideId = prefs.getLastRideId();
        // Pausing during a search posts a notification, which the notification shadow lists.
        controller.pause();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
        Bundle state = new Bundle();
        controller.saveInstanceState(state).stop().destroy();

        // The screen is rebuilt from the same intent and the saved bundle, and must show the
        // search again from the preferences instead of the services.
        controller = Robolectric.buildActivity(ConfirmarActivity.class, screen.getIntent()).setup(state);
        screen = controller.get();
        idle(300);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cancel_search).getVisibility());
        assertTrue(prefs.isRequestingRide());
        assertEquals(rideId, prefs.getLastRideId());
        // While the search shows, the continue button stays hidden, so the restored screen offers
        // no second request.
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.btnContinue).getVisibility());
    }
}
