/*
 * Drives the address search screens under Robolectric. Each test builds SearchActivity or
 * SearchOnMapActivity from its newIntent factory, types into the binding's address fields, waits
 * for the adapter or the views to change, then clicks a row or button. A picked place is checked
 * through the Place extras of the next screen's intent, or through the map screen's result intent.
 * setUp calls TestSupport.server(), makes Robolectric's Geocoder answer with one Campinas address,
 * and clears CloudConfig's searchApiType. A test that needs a named search source sets that field
 * again before opening the screen.
 */
package com.galnodor.ui.search;

import static com.galnodor.TestSupport.waitFor;
import static com.galnodor.TestSupport.waitForNextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.galnodor.TestSupport;
import com.galnodor.core.LocationProvider;
import com.galnodor.data.CloudConfig;
import com.galnodor.models.Place;
import com.galnodor.ui.riderequest.ConfirmarActivity;
import com.galnodor.ui.riderequest.RideRequestFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.mobapps.client.brcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Locale;

/**
 * Address search against the place services' stand-in (stubs/parse-server/places.js), started from
 * the search screen's own intent as the home screen's search card and the ride request screen
 * build it; the device's location and Geocoder are Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {
    /**
     * The Robolectric application, used as the Context for every newIntent factory and to read the
     * string resources that expected toasts are compared with.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        Address address = new Address(new Locale("pt", "BR"));
        address.setAddressLine(0, "Avenida Iguatemi, 777 - Vila Brandina, Campinas - SP");
        address.setAdminArea("São Paulo");
        address.setSubAdminArea("Campinas");
        address.setSubLocality("Vila Brandina");
        address.setSubThoroughfare("777");
        // From here on, each reverse lookup returns this one address. The first test expects the
        // device origin to carry its address line, and the map test expects its admin area and
        // street number.
        shadowOf(LocationProvider.INSTANCE.getGeocoder()).setFromLocation(Collections.singletonList(address));
        // Tests that want a named source set this field again after setUp and before they build
        // the activity.
        CloudConfig.getInstance(app).searchApiType = null;               // the Config row names no search source
    }

    @Test
    public void typedAddressListsPlacesAndThePickedOneOpensTheRideRequestWithItsDetails() {
        // Granting fine location and seeding a last known GPS fix lets the screen find the origin
        // from the device, because this test passes null for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-22.9056);
        here.setLongitude(-47.0686);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        SearchActivity search = open(SearchActivity.newIntent(app, null, null, true));
        // The test waits here instead of asserting right after setup, because getOrigin is still
        // null when setup returns.
        waitFor(() -> search.getOrigin() != null);                     // where the device is
        assertEquals(View.GONE, search.getBinding().emptyResultsContainer.getVisibility());
        // Only the text is set and no button is clicked, so with no search source configured,
        // typing alone starts the lookup.
        search.getBinding().txtInputDestinationAddress.setText("iguatemi campinas");
        waitFor(() -> search.getAdapter().getItemCount() == 1);
        // Idles before checking the whole window, as click does before touching a row.
        TestSupport.idle(10);
        TestSupport.assertReadable(search.getWindow().getDecorView());
        assertEquals("Shopping Iguatemi Campinas", search.getAdapter().getPlaces().get(0).getName());

        // waitForNextScreen returns the intent the picked row started, and its Place extras are
        // read from it.
        click(search, 0);
        Intent next = waitForNextScreen(search);
        assertEquals(ConfirmarActivity.class.getName(), next.getComponent().getClassName());
        Place origin = (Place) next.getSerializableExtra(RideRequestFragment.EXTRA_ORIGIN);
        assertEquals("Avenida Iguatemi, 777 - Vila Brandina, Campinas - SP", origin.getAddress());
        Place destination = (Place) next.getSerializableExtra(RideRequestFragment.EXTRA_DESTINATION);
        // The destination takes the picked place's coordinates, which differ from the device fix
        // of -22.9056, -47.0686 used as the origin.
        assertEquals(new LatLng(-22.8925, -47.0272), destination.getLatLng());
        // Only the prefix is compared, so any text after "Campinas" does not fail the check.
        assertTrue(destination.getAddress().startsWith("Avenida Iguatemi, 777 - Vila Brandina, Campinas"));
        assertEquals("São Paulo", destination.getAdminArea());
        assertEquals("Campinas", destination.getSubAdminArea());
        assertEquals("Vila Brandina", destination.getSubLocality());
        assertEquals("777", destination.getSubThoroughfare());
    }

    /**
     * A listed place whose details can no longer be fetched leaves the screen where it is: a
     * not-found toast appears, nothing is started, and no destination is stored.
     */
    @Test
    public void placeTheServiceNoLongerKnowsShowsNotFound() {
        // The origin is passed in already resolved, so this test needs no location permission or
        // GPS fix.
        SearchActivity search = open(SearchActivity.newIntent(app, origin(), null, true));
        search.getBinding().txtInputDestinationAddress.setText("masp paulista");
        waitFor(() -> search.getAdapter().getItemCount() == 1);
        // The id is swapped after the list fills, so the click's detail lookup asks for PlcGone001
        // and not the id the search returned.
        search.getAdapter().getPlaces().get(0).setPlaceId("PlcGone001");   // gone from the service since

        click(search, 0);
        waitFor(() -> app.getString(R.string.activity_search_location_not_found).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(search).getNextStartedActivity());
        assertNull(search.getDestination());
    }

    /**
     * With SAMPLE_MAPBOX, searches run through the button. Ten queries reach the service: "estação
     * cultura" plus "rua 2" to "rua 10". "cul" is refused as too short, and the upper-cased repeat
     * counts as the same query, so "masp paulista" is the eleventh and is not sent.
     */
    @Test
    public void shortAndRepeatedQueriesShowTheirMessagesAndTheEleventhSimpleSearchFindsNothing() {
        CloudConfig.getInstance(app).searchApiType = "SAMPLE_MAPBOX";     // as the Config row's searchApi names it
        SearchActivity search = open(SearchActivity.newIntent(app, origin(), null, true));

        // "cul" has three letters and gets the simple_search_less_than toast.
        searchFor(search, "cul");
        assertEquals(app.getString(R.string.simple_search_less_than), ShadowToast.getTextOfLatestToast());
        searchFor(search, "estação cultura");
        waitFor(() -> search.getAdapter().getItemCount() == 1);
        Place found = search.getAdapter().getPlaces().get(0);
        assertEquals("Estação Cultura", found.getName());
        assertEquals(new LatLng(-22.9056, -47.0686), found.getLatLng());
        // Differing from the previous query only in case, this counts as the same address and gets
        // the simple_search_same_address toast.
        searchFor(search, "ESTAÇÃO CULTURA");
        assertEquals(app.getString(R.string.simple_search_same_address), ShadowToast.getTextOfLatestToast());

        // Nine distinct queries, "rua 2" to "rua 10". Each waits for the loading indicator to
        // hide, so every search finishes before the next is typed.
        for (int i = 2; i <= 10; i++) {
            searchFor(search, "rua " + i);
            waitFor(() -> search.getBinding().searchLoading.getVisibility() == View.GONE);
        }
        searchFor(search, "masp paulista");
        assertEquals(0, search.getAdapter().getItemCount());
        // getLastQuery still reading "rua 10" shows the query was never sent. The empty list is
        // therefore a refusal and not a search that found nothing.
        assertEquals("rua 10", search.getPresenter().getLastQuery());  // the eleventh never reached the service
    }

    /**
     * Two more sources, each in its own activity. SAMPLE_GOOGLE goes through the destination field
     * and the search button. AUTOCOMPLETE_HERE_MAPS goes through the origin field with newIntent's
     * flag false and no button click.
     */
    @Test
    public void googleTextSearchAndHereListTheirPlacesWithPositions() {
        CloudConfig.getInstance(app).searchApiType = "SAMPLE_GOOGLE";
        SearchActivity google = open(SearchActivity.newIntent(app, origin(), null, true));
        searchFor(google, "lagoa taquaral");
        waitFor(() -> google.getAdapter().getItemCount() == 1);
        assertEquals(new LatLng(-22.8736, -47.0547), google.getAdapter().getPlaces().get(0).getLatLng());

        // The source is switched before the second activity is built, and the first activity is
        // not checked again after the switch.
        CloudConfig.getInstance(app).searchApiType = "AUTOCOMPLETE_HERE_MAPS";
        SearchActivity here = open(SearchActivity.newIntent(app, origin(), null, false));
        here.getBinding().txtInputOriginAddress.setText("rodoviária");
        waitFor(() -> here.getAdapter().getItemCount() == 1);
        assertEquals("Rodoviária de Campinas", here.getAdapter().getPlaces().get(0).getName());
        assertEquals(new LatLng(-22.9099, -47.0776), here.getAdapter().getPlaces().get(0).getLatLng());
    }

    /**
     * Drives SearchOnMapActivity with a GoogleMap whose camera position is read from target[0].
     * Each onCameraIdle call looks up whatever point target[0] holds at that moment.
     */
    @Test
    public void pointOnTheMapIsLookedUpAndReturnedOrNotFound() {
        // The screen opens at -22.8925, -47.0272, but the lookups use the camera target, which
        // starts at 0, 0.
        Intent intent = SearchOnMapActivity.newIntent(app, new LatLng(-22.8925, -47.0272), true);
        SearchOnMapActivity map = Robolectric.buildActivity(SearchOnMapActivity.class, intent).setup().get();
        // A one-element array lets the handler inside mapShowing read values stored later, since a
        // lambda can only capture an effectively final local.
        LatLng[] target = {new LatLng(0, 0)};
        map.onMapReady(mapShowing(target));

        map.onCameraIdle();                                                // dragged to nowhere listed
        waitFor(() -> app.getString(R.string.activity_search_location_not_found).equals(ShadowToast.getTextOfLatestToast()));
        // Continue stays disabled while no place is known for the point.
        assertFalse(map.getBinding().btnContinue.isEnabled());

        target[0] = new LatLng(-22.89255, -47.02725);                      // beside the shopping centre
        map.onCameraIdle();
        // The test waits on the button and not on the text, and then reads the address text once
        // the button is enabled.
        waitFor(() -> map.getBinding().btnContinue.isEnabled());
        TestSupport.assertReadable(map.getWindow().getDecorView());
        assertTrue(map.getBinding().textAddress.getText().toString().startsWith("Shopping Iguatemi Campinas"));
        map.getBinding().btnContinue.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Place place = (Place) shadowOf(map).getResultIntent().getSerializableExtra(RideRequestFragment.EXTRA_DESTINATION);
        assertEquals("São Paulo", place.getAdminArea());
        assertEquals("777", place.getSubThoroughfare());
        // The returned place sits at the camera target itself, -22.89255, -47.02725, and not at
        // the listed place's -22.8925, -47.0272.
        assertEquals(target[0], place.getLatLng());
    }

    /**
     * setup() takes the activity through create, start and resume before returning it, so each
     * test begins on a visible screen.
     */
    private SearchActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * A resolved origin with its address and position already set, at the same coordinates as the
     * first test's device fix.
     */
    private static Place origin() {
        Place origin = new Place();
        origin.setAddress("Praça Marechal Floriano Peixoto, Centro, Campinas");
        origin.setLatLng(new LatLng(-22.9056, -47.0686));
        origin.setResolved(true);
        return origin;
    }

    /**
     * Types into the destination field, presses search, and then idles so the toast or the loading
     * state can be asserted right after.
     */
    private static void searchFor(SearchActivity search, String query) {
        search.getBinding().txtInputDestinationAddress.setText(query);
        search.getBinding().searchButton.performClick();
        TestSupport.idle(10);
    }

    /**
     * Idles first so the row has a bound view holder. findViewHolderForAdapterPosition returns
     * null for an unbound row, and the click would then throw a NullPointerException.
     */
    private static void click(SearchActivity search, int position) {
        TestSupport.idle(10);
        search.getBinding().listSearch.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A stand-in for the map Google Play services would render: its camera rests on target[0]. */
    private static GoogleMap mapShowing(LatLng[] target) {
        // Every call on the proxy returns null except getCameraPosition, which builds a position
        // at zoom 17 from target[0] at call time. Reassigning target[0] therefore moves the
        // camera.
        IGoogleMapDelegate delegate = (IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class},
                (proxy, method, args) -> method.getName().equals("getCameraPosition")
                        ? CameraPosition.fromLatLngZoom(target[0], 17f) : null);
        // GoogleMap forwards its calls to this delegate, so the activity's camera reads reach the
        // handler above.
        return new GoogleMap(delegate);
    }
}
