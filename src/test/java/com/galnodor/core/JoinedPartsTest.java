package com.galnodor.core;

import static com.galnodor.TestSupport.launch;
import static com.galnodor.TestSupport.waitForNextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.galnodor.TestSupport;
import com.galnodor.models.Client;
import com.galnodor.models.RideService;
import com.galnodor.services.connect.HttpClientProvider;
import com.galnodor.ui.account.profile.ProfileActivity;
import com.galnodor.ui.main.MainActivity;
import com.galnodor.ui.search.SearchActivity;
import com.galnodor.utils.AppUtils;
import com.mobapps.client.brcar.R;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.time.Duration;
import java.util.HashMap;

import okhttp3.ConnectionPool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import strategy.CarStrategy;
import strategy.DefaultStrategy;
import strategy.DeliveryCarStrategy;
import strategy.MotoTransportStrategy;

/**
 * Parts of the first commit joined by issue 14: Glide's app module (GlideManager) as the profile
 * screen loads the client's photo, the geocoder helper behind the search screen's own position, and
 * AppUtils' service rules.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinedPartsTest {
    private static final String PNG_1X1 =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Ends the session that logIn opens, so a later test's launch of the splash starts with
        // nobody signed in.
        ParseUser.logOut();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        TestSupport.waitFor(() -> {
            // Each round first advances the main looper's clock by 20 ms, so tasks posted with a
            // delay come due; TestSupport.waitFor on its own only runs work that is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void profilePhotoIsLoadedThroughTheAppsOkHttpClient() throws Exception {
        TestSupport.server();
        ParseUser.logIn("passageiro.menu", TestSupport.PASSWORD);
        // The decoded image is uploaded as a Parse file and stored in the signed-in client's foto
        // field, which the profile screen shows later.
        ParseFile photo = new ParseFile("foto.png", Base64.decode(PNG_1X1, Base64.DEFAULT));
        photo.save();
        Client client = Client.current();
        client.put("foto", photo);
        client.save();
        // The splash must have opened the main screen, so the client's session check passed before
        // the profile is opened.
        assertEquals(MainActivity.class.getName(), waitForNextScreen(launch()).getComponent().getClassName());
        ConnectionPool pool = HttpClientProvider.getInstance(false).getOkHttpClient().connectionPool();
        // With the pool emptied, any connection counted once the drawable appears was opened by
        // this load, not by the splash's requests.
        pool.evictAll();

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).setup().get();
        ImageView view = profile.findViewById(R.id.profilePhoto);
        waitFor(() -> view.getDrawable() != null);
        assertTrue(pool.connectionCount() > 0);             // GlideManager's OkHttp loader fetched it
    }

    @Test
    public void searchWithoutAnAddressFromTheGeocoderStillTakesTheDevicesPosition() throws Exception {
        TestSupport.server();
        // Every geocoder lookup now fails, so the origin can only come from the position set
        // below, and it has no address.
        shadowOf(LocationProvider.INSTANCE.getGeocoder()).setErrorMessage("unavailable");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-22.9056);
        here.setLongitude(-47.0686);
        // The last known GPS fix that the search screen reads; its latitude is compared with the
        // origin at the end.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, SearchActivity.newIntent(app, null, null, true)).setup().get();
        waitFor(() -> search.getOrigin() != null);
        // There is no address, yet the coordinates are the device's, to within 1e-9 degrees.
        assertNull(search.getOrigin().getAddress());
        assertEquals(-22.9056, search.getOrigin().getLatLng().latitude, 1e-9);
    }

    @Test
    public void serviceHandlerFallsBackToDefaultAndAnEmptyMapIconIsSkipped() throws Exception {
        TestSupport.server();
        // Vehicle and type pick the strategy. Carro with entrega gives the delivery car, and carro
        // with no type still gives the car strategy. Capitalised vehicle and type values are
        // accepted. Moto needs a type, and an unknown or missing vehicle falls back to the
        // default.
        assertTrue(AppUtils.getServiceHandler(app, service("carro", "entrega")) instanceof DeliveryCarStrategy);
        assertTrue(AppUtils.getServiceHandler(app, service("Carro", null)) instanceof CarStrategy);
        assertTrue(AppUtils.getServiceHandler(app, service("moto", "Transporte")) instanceof MotoTransportStrategy);
        assertTrue(AppUtils.getServiceHandler(app, service("moto", null)) instanceof DefaultStrategy);   // no type
        assertTrue(AppUtils.getServiceHandler(app, service("nda", null)) instanceof DefaultStrategy);
        assertTrue(AppUtils.getServiceHandler(app, service(null, "transporte")) instanceof DefaultStrategy);

        // An empty mapIcon string comes back as null, while a named icon is kept as it is.
        assertNull(AppUtils.toServiceItem(servico("")).getMapIcon());
        assertEquals("pin_moto", AppUtils.toServiceItem(servico("pin_moto")).getMapIcon());
    }

    private static RideService service(String vehicle, String type) {
        RideService service = new RideService();
        service.setVehicle(vehicle);
        service.setType(type);
        return service;
    }

    /** A Servicos row as the server sends it, with its "tipo" map and a map icon. */
    private static ParseObject servico(String mapIcon) {
        // createWithoutData gives a row with an id and no fetch; the fields are put locally, so
        // toServiceItem reads only what is set here.
        ParseObject servico = ParseObject.createWithoutData("Servicos", "SrvIcon001");
        HashMap<String, String> tipo = new HashMap<>();
        tipo.put("tipo", "transporte");
        tipo.put("veiculo", "moto");
        servico.put("tipo", tipo);
        servico.put("nome", "Moto");
        servico.put("mapIcon", mapIcon);
        return servico;
    }
}
