/*
 * Drives the main activity under Robolectric after a real sign-in, and checks the home fragment,
 * the drawer, the connection card, map markers and the favourites sync. setUp prepares the server
 * and replaces Room's static database with a fresh one, and tearDown logs the Parse user out, so
 * tests share no session or rows. openMain asserts that the splash's next intent targets
 * MainActivity and then builds the activity from that intent, so the sign-in always comes before
 * the screen. The favourite helper binds holders directly, and animateUntil moves the looper clock
 * for state that changes through animations. Tests that change the server's config restore it in
 * finally; the last test calls the sync manager directly, without any activity.
 */
package com.galnodor.ui.main;

import static com.galnodor.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnodor.MobAppsApplication;
import com.galnodor.TestSupport;
import com.galnodor.data.PassengerPreferences;
import com.galnodor.data.db.AppRoomDatabase;
import com.galnodor.models.Place;
import com.galnodor.ui.account.LoginActivity;
import com.galnodor.ui.account.profile.ProfileActivity;
import com.galnodor.ui.configuration.ConfigActivity;
import com.galnodor.ui.coupons.CouponsActivity;
import com.galnodor.ui.drivers.DriverActivity;
import com.galnodor.ui.history.RideHistoryActivity;
import com.galnodor.ui.home.FavoriteAddressAdapter;
import com.galnodor.ui.home.HomeFragment;
import com.galnodor.ui.notification.NotificationActivity;
import com.galnodor.ui.riderequest.ConfirmarActivity;
import com.galnodor.ui.riderequest.RideRequestFragment;
import com.galnodor.ui.search.SearchActivity;
import com.galnodor.ui.share.ShareActivity;
import com.galnodor.ui.wallet.WalletActivity;
import com.galnodor.utils.DataSyncManager;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalratia.lottiealertdialoglibrary.LottieAlertDialog;
import com.mobapps.client.brcar.R;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The main screen's jobs, from the launcher with the seeded passenger signed in, against the Parse stand-in
 * (stubs/parse-server: cloud/home.js, seed/home.js).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    /**
     * The running application, cast so its own preferences can be read and seeded; it is set in
     * setUp before each test.
     */
    private MobAppsApplication app;

    @Before
    public void setUp() throws Exception {
        // Called before the database swap, so the backend that sign-in, config and sync reach is
        // prepared before any screen is built.
        TestSupport.server();
        app = (MobAppsApplication) RuntimeEnvironment.getApplication();
        // Room's instance is a static: a new one on this test's files, as in a new process
        Field instance = AppRoomDatabase.class.getDeclaredField("INSTANCE");
        // getDeclaredField also finds non-public fields, and setAccessible lets the test read and
        // write this one whatever its visibility.
        instance.setAccessible(true);
        AppRoomDatabase old = (AppRoomDatabase) instance.get(null);
        // On the first test there is no earlier instance, hence the null check; a later test
        // closes the previous database before dropping the reference.
        if (old != null) old.close();
        // With the field cleared, getInstance builds a new database instead of handing back the
        // cached one.
        instance.set(null, null);
        AppRoomDatabase.Companion.getInstance(app);
    }

    @After
    public void tearDown() {
        // Logs out after each test, so the next sign-in does not start from a cached current user.
        ParseUser.logOut();
    }

    /** Signs in through the splash, which opens the main screen. */
    private MainActivity openMain() throws Exception {
        // TestSupport.signIn returns the intent the splash starts; checking its target here makes
        // a wrong next screen fail with a clear message instead of at the cast.
        Intent next = TestSupport.signIn();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, with the splash's intent
        // and its extras as the launch intent.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.homeContainer);
    }

    /**
     * Creates and binds a holder outside the list's layout, so a row's text can be read whether or
     * not Robolectric has laid it out; view type 0 is passed to createViewHolder.
     */
    private static FavoriteAddressAdapter.Holder favourite(RecyclerView list, int position) {
        FavoriteAddressAdapter adapter = (FavoriteAddressAdapter) list.getAdapter();
        FavoriteAddressAdapter.Holder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Runs the main looper with the clock moving (animations), for at most 20 s of real time. */
    private static void animateUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock time, while each pass below moves the looper's simulated
        // clock by 50 ms.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moving the clock lets animations and delayed posts run; the 5 ms real sleep gives
            // work on other threads a chance to post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    @Test
    public void opensOnTheMapWithTheSearchCardTheSyncedFavouritesAndTheClientInTheMenu() throws Exception {
        MainActivity main = openMain();

        // The map is hosted in mapContainer as a SupportMapFragment; only its type is checked,
        // because no renderer draws it here.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mapContainer) instanceof SupportMapFragment);
        HomeFragment home = home(main);
        assertEquals(View.VISIBLE, home.getBinding().cardSearchDestiny.getVisibility());
        RecyclerView list = home.getBinding().listFavorites;
        waitFor(() -> list.getAdapter().getItemCount() == 2);   // two finished destinations, the cancelled ride left out
        assertEquals("Shopping Iguatemi Campinas", favourite(list, 0).getBinding().addressName.getText().toString());
        assertEquals("Rodoviária de Campinas", favourite(list, 1).getBinding().addressName.getText().toString());
        // Lets pending layout work run before the whole window is checked for readability.
        TestSupport.idle(50);
        TestSupport.assertReadable(main.getWindow().getDecorView());
        for (View connection : new View[]{main.getBinding().cardConnection, main.getBinding().connectionErrorTitle,
                main.getBinding().connectionErrorMessage, main.getBinding().connectionSuccessTitle}) {
            assertFalse(connection.isShown());                  // connected: no connection card
        }

        // Reads the drawer's first header view, where the signed-in client's name and photo are
        // bound.
        View header = main.getBinding().navView.getHeaderView(0);
        assertEquals("Passageiro Teste", ((android.widget.TextView) header.findViewById(R.id.userNameHeader)).getText().toString());
        // Only checks that a drawable was set, not which image it is.
        assertNotNull(((android.widget.ImageView) header.findViewById(R.id.profilePhotoHeader)).getDrawable());
    }

    @Test
    public void theSearchCardOpensTheSearchAndAFavouriteRequestsItsTrip() throws Exception {
        MainActivity main = openMain();
        HomeFragment home = home(main);

        // getNextStartedActivity consumes the intent it returns, so the later call sees only the
        // intent started by the favourite.
        home.getBinding().cardSearchDestiny.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = home.getBinding().listFavorites;
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Clicking favourite 0 asks for its trip directly: the intent carries the origin and the
        // tapped favourite as the destination.
        favourite(list, 0).itemView.performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmarActivity.class.getName(), request.getComponent().getClassName());
        Place origin = (Place) request.getSerializableExtra(RideRequestFragment.EXTRA_ORIGIN);
        Place destination = (Place) request.getSerializableExtra(RideRequestFragment.EXTRA_DESTINATION);
        assertEquals("Rua Barão de Jaguara, 900", origin.getText());
        // LatLng equality compares both coordinates, so the origin must carry exactly these
        // values.
        assertEquals(new LatLng(-22.9060, -47.0600), origin.getLatLng());
        assertEquals("Shopping Iguatemi Campinas", destination.getText());
        assertEquals(new LatLng(-22.8935, -47.0270), destination.getLatLng());
    }

    @Test
    public void theServersAdsFillTheFlipperOpenTheirLinksAndThePopupShowsOncePerInstall() throws Exception {
        MainActivity main = openMain();
        HomeFragment home = home(main);

        waitFor(() -> home.getBinding().adsFlipper.getChildCount() == 1);   // the one active banner; the popup apart
        assertEquals(View.VISIBLE, home.getBinding().adsFlipper.getVisibility());
        // The banner's click opens its link as a browsable VIEW intent rather than inside the app.
        home.getBinding().adsFlipper.getChildAt(0).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://example.com/promocao", link.getDataString());

        waitFor(() -> home.getAdDialog() != null && home.getAdDialog().isShowing());   // once its image arrived
        // The shown popup is recorded in preferences; this single entry is what keeps a later main
        // screen from showing it again.
        assertEquals(1, app.getPreferences().getAdsPopupList().size());

        // Built without the splash's intent but in the same application, so it shares the
        // preferences and the still-signed-in user.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment second = home(again);
        waitFor(() -> second.getBinding().adsFlipper.getChildCount() == 1);
        // A null dialog on the second screen, while its banner still loads, shows the popup is
        // limited to one showing per install.
        assertNull(second.getAdDialog());
    }

    @Test
    public void theMenuFooterWritesToTheContactEmailAndOpensWhatsApp() throws Exception {
        MainActivity main = openMain();
        // Checks the drawer, including its footer buttons, for readability before they are
        // clicked.
        TestSupport.assertReadable(main.getBinding().navView);

        // The contact button starts a chooser whose EXTRA_INTENT is a SENDTO mail intent addressed
        // to the configured contact.
        main.findViewById(R.id.btnActionContact).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertArrayEquals(new String[]{"contato@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // This intent is pinned to the messaging app's package, and the phone number is taken from
        // the configuration into the data string.
        main.findViewById(R.id.btnActionContactWhatsapp).performClick();
        Intent whatsapp = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=5511999990000&text=", whatsapp.getDataString());
    }

    @Test
    public void connectionLostShowsTheCardWhichAnimatesOutWhenItIsBack() throws Exception {
        MainActivity main = openMain();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Creates a network handle with id 1 to pass to the callbacks; the same handle is used for
        // both loss and return.
        Network network = ShadowNetwork.newInstance(1);

        // Only callbacks whose class name starts with MainActivity's name, meaning the activity's
        // own inner or anonymous classes, are driven, so callbacks registered by other components
        // are left alone.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (callback.getClass().getName().startsWith(MainActivity.class.getName())) callback.onLost(network);
        }
        // Lets the main looper run what the callback posted before the card's visibility is read.
        TestSupport.idle(10);
        assertEquals(View.VISIBLE, main.getBinding().cardConnection.getVisibility());
        assertEquals(View.VISIBLE, main.getBinding().cardConnectionError.getVisibility());
        assertEquals(View.VISIBLE, main.getBinding().noInternetContainer.getVisibility());
        TestSupport.assertReadable(main.getWindow().getDecorView());

        // The same network coming back should swap the error card for the success card.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (callback.getClass().getName().startsWith(MainActivity.class.getName())) callback.onAvailable(network);
        }
        TestSupport.idle(10);
        // the drawables of Robolectric's window are never told it shows (the system does so on a device)
        main.getBinding().connectionSuccessAnimation.getDrawable().setVisible(true, false);
        assertEquals(View.VISIBLE, main.getBinding().cardConnectionSuccess.getVisibility());
        assertEquals(View.GONE, main.getBinding().cardConnectionError.getVisibility());
        // The connection card only goes away once its animation ends, so the clock must keep
        // moving; both the card and the no-internet container must be GONE at the end.
        animateUntil(() -> main.getBinding().cardConnection.getVisibility() == View.GONE
                && main.getBinding().noInternetContainer.getVisibility() == View.GONE);
    }

    @Test
    public void theProfilePromptOpensTheProfileTheQrTooltipShowsOnceAndTheCardShakesWithoutFavourites() throws Exception {
        // Reads the client configuration with master access, so its original appConfig can be
        // restored afterwards.
        JSONObject config = TestSupport.master("GET", "classes/Config/CfgClient1", null);
        JSONObject appConfig = config.getJSONObject("appConfig");
        // A copy of appConfig with two flags turned on; the original object stays untouched for
        // the restore in finally.
        JSONObject changed = new JSONObject(appConfig.toString()).put("photoIsRequired", true).put("showQRCODEOfflineRide", true);
        // The PUT replaces the whole appConfig field with the changed copy.
        TestSupport.master("PUT", "classes/Config/CfgClient1", new JSONObject().put("appConfig", changed).toString());
        try {
            app.getPreferences().setSyncedFavorites(true);   // synced before, with nothing to keep
            MainActivity main = openMain();
            HomeFragment home = home(main);

            LottieAlertDialog dialog = null;
            // Keeps the last LottieAlertDialog among all dialogs shown in this test, which here is
            // the profile prompt.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof LottieAlertDialog) dialog = (LottieAlertDialog) shown;
            }
            assertTrue(dialog != null && dialog.isShowing());
            TestSupport.assertReadable(dialog.getWindow().getDecorView());
            // The positive button closes the prompt and opens the profile screen.
            dialog.getBinding().btnPositive.performClick();
            assertTrue(!dialog.isShowing());
            assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            assertEquals(View.VISIBLE, home.getBinding().qrCodeRide.getVisibility());
            assertEquals(View.VISIBLE, home.getBinding().qrCodeRideTooltip.getVisibility());
            // The tooltip is shown with exactly one animation attached.
            assertEquals(1, shadowOf(home.getBinding().qrCodeRideTooltip).getAnimations().size());
            // With favourites already marked synced and none stored, the search card gets a shake
            // animation; waitFor is used because this happens after loading.
            waitFor(() -> shadowOf(home.getBinding().cardSearchDestiny).getAnimations().size() == 1);

            // A second main screen: the QR button stays, because the config still asks for it, but
            // the tooltip is not shown again.
            HomeFragment second = home(Robolectric.buildActivity(MainActivity.class).setup().get());
            assertEquals(View.VISIBLE, second.getBinding().qrCodeRide.getVisibility());
            assertEquals(View.GONE, second.getBinding().qrCodeRideTooltip.getVisibility());
        } finally {
            // Restores the original appConfig even when an assertion fails, so later tests see the
            // seeded configuration.
            TestSupport.master("PUT", "classes/Config/CfgClient1", new JSONObject().put("appConfig", appConfig).toString());
        }
    }

    @Test
    public void theDriversAroundTheClientShowOnTheMapWithTheirIcons() throws Exception {
        // The permission and the last known GPS location let the activity find the client's
        // position without waiting for a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-22.9099);
        here.setLongitude(-47.0626);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = openMain();
        // Constructing StandInMap also installs its icon and camera factories, which the marker
        // code below needs.
        StandInMap map = new StandInMap();

        main.onMapReady(map.googleMap);   // what Google Play services' renderer hands in on a device
        // Three markers: the client's first, then the two drivers who pass the server's filter.
        waitFor(() -> map.markers.size() == 3);

        assertEquals(new LatLng(-22.9099, -47.0626), map.markers.get(0).getPosition());   // the client
        // The presenter searches for drivers around the same last known location that was set
        // above.
        assertEquals(new LatLng(-22.9099, -47.0626), main.getPresenter().getDriverSearchPosition());
        MarkerOptions withIcon = map.markers.get(1);
        MarkerOptions vehicle = map.markers.get(2);
        assertEquals(new LatLng(-22.9105, -47.0610), withIcon.getPosition());   // nearest first; offline/far ones left out
        assertTrue(ObjectWrapper.unwrap(withIcon.getIcon().zza()) instanceof Bitmap);   // its service's Base64 icon
        assertEquals(new LatLng(-22.9080, -47.0650), vehicle.getPosition());
        assertEquals((Object) R.drawable.car_race, ObjectWrapper.unwrap(vehicle.getIcon().zza()));   // black car: no colour icon, the car
        // Drivers shown with the car drawable get the "available" title from resources.
        assertEquals(app.getString(R.string.main_driver_avaliable), vehicle.getTitle());
    }

    @Test
    public void eachMenuEntryOpensItsScreenAndSignOutEndsTheSession() throws Exception {
        MainActivity main = openMain();
        // Entries and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] entries = {R.id.nav_profile, R.id.nav_wallet, R.id.nav_history, R.id.nav_drivers, R.id.nav_coupons, R.id.nav_notifications, R.id.nav_share, R.id.nav_settings};
        Class<?>[] screens = {ProfileActivity.class, WalletActivity.class, RideHistoryActivity.class, DriverActivity.class, CouponsActivity.class, NotificationActivity.class,
                ShareActivity.class, ConfigActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // performIdentifierAction runs the same handler as tapping the entry; flag 0 asks for
            // no extra behaviour.
            main.getBinding().navView.getMenu().performIdentifierAction(entries[i], 0);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(main).clearNextStartedActivities();   // e.g. the location permission asked on opening
        main.getBinding().navView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Sign-out reaches the login screen after background work, so the next screen is awaited
        // instead of read at once.
        Intent login = TestSupport.waitForNextScreen(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A null current user shows the Parse session itself was ended, not only that the screen
        // changed.
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void favouritesAreSyncedOncePerInstallAndNotWithoutAClient() throws Exception {
        // Logs in without the splash, because this test calls the sync manager directly, with no
        // activity.
        ParseUser.logIn(TestSupport.USERNAME, TestSupport.PASSWORD);
        PassengerPreferences prefs = app.getPreferences();
        AppRoomDatabase db = AppRoomDatabase.Companion.getInstance(app);

        // Without a client id, the sync leaves the synced flag unset.
        sync(null, db, prefs);
        assertTrue(!prefs.isFavoritesSynced());

        // With the client id, two favourite rows are stored and the flag is set.
        sync("CliPax0001", db, prefs);
        assertTrue(prefs.isFavoritesSynced());
        assertEquals(2, count(db));

        db.favoriteAddressDao().clear();
        sync("CliPax0001", db, prefs);   // already synced: the server is not asked again
        assertEquals(0, count(db));
    }

    /**
     * runBlocking wraps the suspend call syncData, passing it the continuation and blocking the
     * test thread until it returns.
     */
    private static void sync(String clientId, AppRoomDatabase db, PassengerPreferences prefs) throws InterruptedException {
        BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> DataSyncManager.INSTANCE.syncData(clientId, db, prefs, continuation));
    }

    private static int count(AppRoomDatabase db) {
        // try-with-resources closes the cursor; the count is the number of rows in
        // favorite_address.
        try (android.database.Cursor rows = db.query("SELECT * FROM favorite_address", null)) {
            return rows.getCount();
        }
    }

}
