package com.galnodor.ui.ride.rideinprogress;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;
import com.galnodor.MobAppsApplication;
import com.galnodor.core.AppNotificationManager;
import com.galnodor.core.ChatManager;
import com.galnodor.data.db.AppRoomDatabase;
import com.galnodor.data.db.models.Track;
import com.galnodor.models.DriverInfo;
import com.galnodor.models.Ride;
import com.galnodor.models.RideService;
import com.galnodor.ui.chat.ChatActivity;
import com.galnodor.utils.MockupDrawableResolver;
import com.mobapps.client.brcar.R;
import com.parse.ParseGeoPoint;

import java.util.List;
import java.util.Locale;

import strategy.CarStrategy;
import strategy.CategoryType;
import strategy.DeliveryCarStrategy;

/**
 * Base of the ride-in-progress screen: the ride and its service, the map with the driver's car,
 * the driver card, the connection warning, the second-ride banner and the waiting timer the
 * RideController runs. The subclass inflates the layout (traffic_activity) and loads the ride.
 */
public abstract class BaseRideActivity extends AppCompatActivity implements OnMapReadyCallback {

    protected CategoryType serviceHandler;
    protected RideService serviceE;
    protected Ride rideE;
    protected RideController rideController;
    protected CountDownTimer countDownTimer;
    protected boolean isWaitingPassenger = false;

    protected GoogleMap googleMap;
    protected SupportMapFragment fragmentMap;
    /** The driver's reported position. */
    protected Marker driverMarker;
    /** The car drawn on the map. */
    protected Marker carMarker;
    protected Polyline traficPolyline;
    protected Polyline polylineE;
    /** Where the driver's current (first) ride ends, while the driver finishes it. */
    protected LatLng destinyLatLng;
    protected String carColor;
    protected BitmapDescriptor vehicleIcon;
    protected List<LatLng> routePoints;
    protected String timeCar;
    protected String distanceCar;

    /** The two tracks of a trip (RideManager.saveTrackingLog). */
    private static final String TRACK_DRIVER_POSITION = "driverPosition";
    private static final String TRACK_DISPLAYED_POSITIONS = "displayedPositions";

    /** A position that arrived before the map was ready. */
    private LatLng pendingDriverPosition;
    private Snackbar connectionWarning;
    private AlertDialog chatDialog;

    public MobAppsApplication getApp() {
        return (MobAppsApplication) getApplication();
    }

    /**
     * Hooks the controller made by the subclass to this screen: the chat gets the application
     * context for its broadcasts and the controller the stored ride id.
     */
    protected void initRideController() {
        ChatManager.attach(this);
        String rideId = getApp().getPreferences().getLastRideId();
        if (rideId != null) {
            rideController.setRideId(rideId);
        }
    }

    /**
     * Once the layout is set, the map fragment goes into its container (R.id.trafficMap), where
     * the subclass finds it; without Google Play services (no map renderer) the container stays
     * empty.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (findViewById(R.id.trafficMap) != null
                && getSupportFragmentManager().findFragmentById(R.id.trafficMap) == null
                && isMapAvailable()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.trafficMap, SupportMapFragment.newInstance())
                    .commitNow();
        }
    }

    private boolean isMapAvailable() {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        googleMap = map;
        vehicleIcon = getCarIcon();
        if (pendingDriverPosition != null) {
            updateDriverLocation(pendingDriverPosition.latitude, pendingDriverPosition.longitude, 0);
            pendingDriverPosition = null;
        }
        updateCamera();
    }

    protected void showConnectionWarning() {
        if (connectionWarning == null) {
            connectionWarning = Snackbar.make(findViewById(android.R.id.content),
                    R.string.traffic_race_connection_problem, Snackbar.LENGTH_INDEFINITE);
        }
        if (!connectionWarning.isShown()) {
            connectionWarning.show();
        }
    }

    protected void hideConnectionWarning() {
        if (connectionWarning != null) {
            connectionWarning.dismiss();
        }
    }

    protected void showSecondRideBanner() {
        View banner = findViewById(R.id.secondRaceButton);
        if (banner != null) {
            banner.setVisibility(View.VISIBLE);
        }
    }

    protected void hideSecondRideBanner() {
        View banner = findViewById(R.id.secondRaceButton);
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * The driver finished the ride he was on: the second-ride banner goes and the camera follows
     * the driver to the passenger.
     */
    protected void onDriverStatusChanged() {
        hideSecondRideBanner();
        if (rideE != null) {
            AppNotificationManager.INSTANCE.notifyDriverOnTheWay(this, rideE.getObjectId());
        }
        destinyLatLng = null;
        updateCamera();
    }

    /**
     * The number in a dialable form: digits, with a leading "+" kept; null when nothing dialable
     * is left.
     */
    protected String formatPhoneNumber(String phone) {
        if (phone == null) {
            return null;
        }
        String trimmed = phone.trim();
        String digits = trimmed.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return null;
        }
        return trimmed.startsWith("+") ? "+" + digits : digits;
    }

    /**
     * Moves the driver's markers to the new position; [rotation] turns the car.
     */
    protected void updateDriverLocation(double lat, double lng, double rotation) {
        LatLng position = new LatLng(lat, lng);
        recordTrack(TRACK_DRIVER_POSITION, position);
        if (googleMap == null) {
            pendingDriverPosition = position;
            return;
        }
        if (driverMarker == null) {
            driverMarker = googleMap.addMarker(new MarkerOptions().position(position).visible(false));
        } else {
            driverMarker.setPosition(position);
        }
        if (carMarker == null) {
            MarkerOptions options = new MarkerOptions().position(position).flat(true).anchor(0.5f, 0.5f);
            if (vehicleIcon != null) {
                options.icon(vehicleIcon);
            }
            carMarker = googleMap.addMarker(options);
        } else {
            carMarker.setPosition(position);
        }
        if (carMarker != null) {
            carMarker.setRotation((float) rotation);
            recordTrack(TRACK_DISPLAYED_POSITIONS, carMarker.getPosition());
        }
        updateCamera();
    }

    /**
     * Keeps a point of the trip's track (the driver's reported positions, or where the car was
     * drawn) for RideManager.saveTrackingLog to upload when the ride ends.
     */
    private void recordTrack(String trackId, LatLng position) {
        String rideId = rideE != null ? rideE.getObjectId() : rideController != null ? rideController.getRideId() : null;
        if (rideId == null) {
            return;
        }
        AppRoomDatabase.Companion.getInstance(this).trackDao().insert(
                new Track(0, position.latitude, position.longitude, System.currentTimeMillis(), trackId, rideId));
    }

    protected void updateDriverPosition(ParseGeoPoint geoPoint) {
        updateDriverLocation(geoPoint.getLatitude(), geoPoint.getLongitude(),
                carMarker != null ? carMarker.getRotation() : 0);
    }

    /**
     * Frames the car, the driver's current destination (during a second ride) and the route.
     */
    protected void updateCamera() {
        if (googleMap == null || carMarker == null) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        bounds.include(carMarker.getPosition());
        if (destinyLatLng != null) {
            bounds.include(destinyLatLng);
        }
        if (routePoints != null) {
            for (LatLng point : routePoints) {
                bounds.include(point);
            }
        }
        try {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 150));
        } catch (Exception e) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carMarker.getPosition(), 16));
        }
    }

    /**
     * The car drawn on the map: a car for car services, a motorcycle otherwise.
     */
    protected BitmapDescriptor getCarIcon() {
        boolean isCar = serviceHandler instanceof CarStrategy || serviceHandler instanceof DeliveryCarStrategy;
        return BitmapDescriptorFactory.fromResource(isCar ? R.drawable.car_race : R.drawable.mark_moto);
    }

    /**
     * The service's vehicle picture in the driver's car colour.
     */
    protected Drawable getCategoryDrawable(String color, CategoryType category) {
        int id = MockupDrawableResolver.INSTANCE.getMockupDrawableId(this, category,
                color.toLowerCase(Locale.ROOT));
        return ContextCompat.getDrawable(this, id);
    }

    protected void loadDriverPhoto(String url) {
        ImageView photo = findViewById(R.id.fotoTaxista);
        if (photo != null) {
            Glide.with(this).load(url).placeholder(R.drawable.photo_perfil).circleCrop().into(photo);
        }
    }

    /**
     * Shows the driver card and names the driver and vehicle on the car marker.
     */
    protected void showDriverCard(String name, String photoUrl, String vehicle, String plate) {
        View card = findViewById(R.id.containerDriverInfo);
        if (card != null) {
            card.setVisibility(View.VISIBLE);
        }
        if (carMarker != null) {
            carMarker.setTitle(name);
            carMarker.setSnippet(plate != null ? vehicle + " - " + plate : vehicle);
        }
    }

    /**
     * The driver is at the pickup point: the default notification sound plays.
     */
    protected void notifyDriverArrived() {
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A message arrived while this screen shows: a dialog offers to open the chat.
     */
    protected void showChatDialog(DriverInfo driverInfo) {
        if (isFinishing() || isDestroyed() || (chatDialog != null && chatDialog.isShowing())) {
            return;
        }
        String name = driverInfo.getName() != null ? driverInfo.getName() : "";
        chatDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.chat_new_message_title)
                .setMessage(getString(R.string.chat_new_message, name))
                .setPositiveButton(R.string.chat_open, (dialog, which) ->
                        startActivity(ChatActivity.Companion.newIntent(this, driverInfo)))
                .setNegativeButton(R.string.traffic_race_ok, (dialog, which) -> dialog.dismiss())
                .create();
        chatDialog.show();
    }

    /**
     * Shows the ride's confirmation code (PIN) the passenger tells the driver.
     */
    protected void showPinCode() {
        Chip pinCode = findViewById(R.id.pinCode);
        if (pinCode != null) {
            pinCode.setText(getApp().getPreferences().getRideConfirmationCode());
            pinCode.setVisibility(View.VISIBLE);
        }
    }

    protected void showCancelProgress() {
        View loading = findViewById(R.id.cancelRideLoading);
        View cancel = findViewById(R.id.cancelButton);
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        if (cancel != null) {
            cancel.setVisibility(View.GONE);
        }
    }

    protected void hideCancelProgress() {
        View loading = findViewById(R.id.cancelRideLoading);
        View cancel = findViewById(R.id.cancelButton);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (cancel != null) {
            cancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the waiting time left (or, past it, the time over) while the driver waits.
     */
    protected void showWaitingTime(long seconds) {
        View container = findViewById(R.id.timeBoardingContainer);
        TextView chronometer = findViewById(R.id.timeBoardingChronometer);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        if (chronometer != null) {
            chronometer.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    protected void hideWaitingTime() {
        View container = findViewById(R.id.timeBoardingContainer);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (chatDialog != null && chatDialog.isShowing()) {
            chatDialog.dismiss();
        }
        super.onDestroy();
    }
}
