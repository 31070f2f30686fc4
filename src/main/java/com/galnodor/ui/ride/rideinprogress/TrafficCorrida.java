/*
 * Runs the passenger's screen while a ride is under way, from the driver's approach through
 * boarding to the hand-off to rating, Pix payment or cancellation. The ride is loaded from the
 * server by the id in the intent, or, when resuming, from the local datastore and then checked
 * again on the server. Each status read this way goes through verifyRaceStatus, which opens the
 * matching dialog, view state or next screen. Once the ride has a driver, the driver record comes
 * from the getDriver cloud function; its fields are cached here, written to the saved state and
 * shown on the driver card. Local broadcasts feed later status changes, driver positions,
 * connectivity and chat events into the same handlers. For a driver whose status matches
 * driverStatusId, a network callback schedules getDriverStatus checks until that status changes.
 */
package com.galnodor.ui.ride.rideinprogress;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.chip.Chip;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.mobapps.client.brcar.R;
import com.galnodor.core.ChatManager;
import com.galnodor.core.LogManager;
import com.galnodor.data.LocalDatabase;
import com.galnodor.data.db.AppRoomDatabase;
import com.galnodor.data.PassengerPreferences;
import com.galnodor.data.KeyValueEntry;
import com.galnodor.data.RideStatus;
import com.galnodor.models.DeviceInfo;
import com.galnodor.models.DriverInfo;
import com.galnodor.models.PaymentMethod;
import com.galnodor.models.Ride;
import com.galnodor.services.ForegroundService;
import com.galnodor.ui.chat.ChatActivity;
import com.galnodor.ui.driverdetails.DriverDetailsActivity;
import com.galnodor.ui.main.MainActivity;
import com.galnodor.ui.pix.PixActivity;
import com.galnodor.ui.ride.rating.RatingActivity;
import com.galnodor.ui.ridecancel.CancelRideActivity;
import com.galnodor.utils.AppConstants;
import com.galnodor.utils.AppUtils;
import com.galnodor.utils.MaskedCallHelper;
import com.galnodor.utils.CarColor;
import com.galnodor.workers.WorkHelper;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

public class TrafficCorrida extends BaseRideActivity {

    private final String LOG_TAG = "TrafficRace";

    public static final String installationObjectKey = "installation";
    /**
     * Object id of a driver status. Only a driver loaded with this status has its current
     * destination read and the network callback started, and any other non-empty id later reported
     * by getDriverStatus ends that watch.
     */
    private final String driverStatusId = "GhrjUdf9M8";
    private final String deviceTypeKey = "deviceType";
    private final String appVersionKey = "appVersion";

    /**
     * Static flag set in onCreate and onResume and cleared in onDestroy, so it can be read without
     * a reference to the activity.
     */
    public static boolean isActive;

    private AlertDialog cancelDialog = null;

    private int driverFinishedRides, driverTenureMonths;
    private AlertDialog errorDialog = null;

    private boolean isCanceledByUser = false;
    /**
     * Set to the newest instance in onCreate; nothing in this class clears it.
     */
    public static TrafficCorrida instance;

    /**
     * Request code for dialling the driver; onRequestPermissionsResult retries callDriver only for
     * this code, and only when the first result is granted.
     */
    private final int driverCallRequestCode = 20;


    /**
     * Driver fields filled by onDriverLoaded. The first name, phone, description, permit, photo
     * URL and payment text go into the saved state and come back in onRestoreInstanceState, so a
     * recreated activity can fill the card before the driver is fetched again; the plate, id and
     * rating are not saved.
     */
    private String driverFirstName, driverPhone, vehicleDescription, driverPlate, driverId, paymentMethod, averageRating, photoUrl, permitNumber;
    /**
     * True from onPassengerBoarded until verifyRaceStatus sees a status from before boarding;
     * while it is set, showDriverInfo stops before the driver card.
     */
    public boolean isPassengerBoarded = false;
    private AlertDialog arrivedDialog;
    private AlertDialog secondCancelDialog;

    /**
     * Static, so the value outlives the activity; it is read from and written to the saved state
     * under the key "polyline".
     */
    private static String encodedPolyline;
    private boolean isRouteFlagged = false;
    private boolean needRequestDirections = false;
    private HashMap<String, String> driverQueryParams;

    /**
     * Request code used when dialling the emergency number; onRequestPermissionsResult does not
     * retry calls made with it.
     */
    private final int emergencyCallRequestCode = 21;

    private DeviceInfo deviceInfo;
    private boolean isOpeningChat = false;
    private List<HashMap<String, String>> driverDocuments;

    private Animator animator;

    private int shortAnimTime;

    /**
     * Created in startNetworkRequest together with driverStatusRunnable. onDriverStatusFetched
     * sets both back to null, and onDestroy reads a non-null handler as a sign that the network
     * callback is still registered.
     */
    private Handler handler;
    private Runnable driverStatusRunnable;
    // loadDataSetView again after a failed driver call or a ride still without a driver
    private final Runnable reloadRunnable = () -> loadDataSetView(false);

    private ProgressDialog loadingDialog;
    private CardView sendMessageCard;
    private CardView callCard;
    private CardView routeCard;
    private ImageView imageView;
    private LocalDatabase objectStore;
    private int animationIndex;
    private int nextAnimationIndex;
    private int lastCarAnimationIndex;
    private SlidingUpPanelLayout slidingLayout;
    private LinearLayout statusLayout;
    private TextView statusText;
    private TextView estimatedTimeText;
    private NotificationManager notificationManager;
    private ImageView categoryRide;
    private PassengerPreferences sessionPreferences;
    private TextView nameView;
    private TextView modeloView;
    private TextView numberLicenseView;
    private TextView paymentView;
    private TextView ratingView;
    private TextView plateView;
    private TextView cancelView;
    private ConstraintLayout driverDetailsLayout;

    private final WorkManager workManager = WorkManager.getInstance(this);

    private void updateStatusText() {
        // With no service handler yet, the text at index 4 of the array is the fallback, so the
        // array needs at least five entries.
        String statusText = serviceHandler != null ? serviceHandler.getServiceString(R.array.traffic_race_driver_on_the_way_multi) : getResources().getStringArray(R.array.traffic_race_driver_on_the_way_multi)[4];
        this.statusText.setText(statusText);
    }



    /**
     * Handles the local broadcasts registered in onCreate, on the main thread. An action that
     * matches no branch is ignored.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // A new chat message opens the in-app chat dialog, unless the chat screen is already
            // in front.
            if (action.equals("ACTION_NEW_MESSAGE_CHAT")) {
                Log.d(LOG_TAG, "broadcastReceiver ACTION_NEW_MESSAGE_CHAT");
                if (!ChatActivity.isShowing()) openChat(true);
            } else if (action.equals(AppConstants.BROADCAST_STATUS_CANCELED)) {
                showRaceCanceledDialog();
            } else if (action.equals(AppConstants.BROADCAST_STATUS_BOARDED)) {
                // isWaitingPassenger is cleared after the boarded state has been applied.
                onPassengerBoarded();
                isWaitingPassenger = false;
            } else if (action.equals(AppConstants.BROADCAST_STATUS_FINALIZADA)) {
                Log.d(LOG_TAG, "broadcastReceiver BROADCAST_STATUS_FINALIZADA");
                startRatingActivity();
            } else if (action.equals(AppConstants.BROADCAST_PIX_PAYMENT)) {
                Log.d(LOG_TAG, "broadcastReceiver BROADCAST_PIX_PAYMENT");
                // A broadcast without a total passes -1 on to the Pix screen.
                Double total = intent.getDoubleExtra("total", -1);
                String rideId = intent.getStringExtra("rideId");
                startPixActivity(rideId, total);
            } else if (action.equals(AppConstants.BROADCAST_DRIVER_ARRIVED)) {

                // The status is saved before the dialog opens, so later reads of the stored
                // status, such as in showDriverInfo, already see the driver as arrived.
                getApp().getPreferences().setRideStatus(RideStatus.DRIVER_ARRIVED);

                showArrivedDialog();

                // A waiting timer that is already running is not started again by a repeated
                // arrival broadcast.
                if (countDownTimer == null) {
                    rideController.startWaitingTimer();
                }
            } else if (action.equals("DRIVER_LOCATION_UPDATE")) {

                // Any location update counts as a live connection, so the warning is hidden before
                // the marker moves. Missing coordinates or rotation arrive as 0.0.
                TrafficCorrida.super.hideConnectionWarning();

                updateDriverLocation(intent.getDoubleExtra("lat", 0.0),
                        intent.getDoubleExtra("lng", 0.0),
                        intent.getDoubleExtra("rotation", 0.0));

            } else if (action.equals("CONNECTION_CHANGED")) {
                // A broadcast without the isConnected extra is read as disconnected and shows the
                // warning.
                if (intent.getBooleanExtra("isConnected", false)) {
                    TrafficCorrida.super.hideConnectionWarning();
                } else {
                    TrafficCorrida.super.showConnectionWarning();
                }
            }
        }
    };

    private void startRatingActivity() {

        // Ends the screen for a finished ride. The arrived dialog is closed so it does not outlive
        // the activity, the foreground service stops, and RatingActivity opens with the ride id
        // under "idCorrida".
        super.hideSecondRideBanner();

        Log.d(LOG_TAG, "startRatingActivity");

        if (arrivedDialog != null && arrivedDialog.isShowing()) {
            arrivedDialog.dismiss();
            arrivedDialog = null;
        }

        // Log event
        LogManager.instance.logEvent("race_ended", new HashMap<>());

        ForegroundService.Companion.stop(this);
        Intent starRatingIntent = new Intent(this, RatingActivity.class);
        // The id saved in preferences is only the fallback; the loaded ride's own id replaces it
        // whenever rideE is set.
        String rideId = getApp().getPreferences().getLastRideId();
        if (rideE != null) {
            rideId = rideE.getObjectId();
        }
        starRatingIntent.putExtra("idCorrida", rideId);
        // CLEAR_TOP with SINGLE_TOP reuses a rating screen already in the task instead of stacking
        // a second one.
        starRatingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(starRatingIntent);
        finish();
    }

    /**
     * Brings the ride state from the server. A loaded ride is refetched, otherwise the ride is
     * queried by the last ride id; both callbacks save the server status and pass it to
     * verifyRaceStatus.
     */
    private void verifyCloudRaceStatus() {

        Log.d(LOG_TAG, "verifyCloudRaceStatus ride:" + (rideE != null));

        if (rideE != null) {
            rideE.fetchInBackground(this::onRideRefetched);
        } else {
            final String rideId = getApp().getPreferences().getLastRideId();

            final ParseQuery<ParseObject> query = ParseQuery.getQuery(AppConstants.RIDE_CLASS);

            // The service is included only while it is unknown, so loadVehicle in onRideQueried
            // can build the service handler from the same response.
            if (serviceE == null) {
                query.include(AppConstants.RIDE_SERVICE_KEY);
            }

            query.getInBackground(rideId, this::onRideQueried);
        }
    }

    /**
     * Asks the getDriverStatus cloud function about the current driverId. The answer goes to
     * onDriverStatusFetched; an exception thrown while starting the call is only printed.
     */
    private void fetchDriverStatus() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("driverId", driverId);
        try {
            ParseCloud.callFunctionInBackground("getDriverStatus", params, this::onDriverStatusFetched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The status must not be null, since equalsIgnoreCase is called on it, and every comparison
     * ignores case. Nothing happens until a ride is loaded, so updateRideIdInController can rely
     * on rideE.
     */
    private void verifyRaceStatus(String localRaceStatus) {
        Log.d(LOG_TAG, "verifyRaceStatus: status:" + localRaceStatus);
        if (rideE == null) {
            return;
        }
        updateRideIdInController();
        // The second-ride banner shows only for an accepted ride whose segunda_corrida field
        // exists and is true; every other case hides it.
        if (localRaceStatus.equalsIgnoreCase(RideStatus.ACCEPTED) && rideE.containsKey("segunda_corrida")
                && rideE.getBoolean("segunda_corrida")) {
            super.showSecondRideBanner();
        } else {
            super.hideSecondRideBanner();
        }
        if (localRaceStatus.equalsIgnoreCase(RideStatus.FINISHED)) {
            Log.d(LOG_TAG, "verifyRaceStatus startRatingActivity:");
            startRatingActivity();
        } else if (localRaceStatus.equalsIgnoreCase(RideStatus.BOARDED)) {
            onPassengerBoarded();
            // The PIN shows only when confirmation codes are in use and the stored code is not
            // empty.
            if (getApp().getPreferences().isUseOfConfirmationCode() && !getApp().getPreferences().getRideConfirmationCode().equals("")) {
                showPinCode();
            }
        } else if (localRaceStatus.equalsIgnoreCase(RideStatus.CANCELED)) {
            ForegroundService.Companion.stop(this);
            showRaceCanceledDialog();
        } else {

            // Every status before boarding (accepted, arrived or any other) reaches this branch.
            // It restarts chat listening and clears isPassengerBoarded, so a later pre-boarding
            // status undoes an earlier boarded state. Sync work is queued only for an accepted
            // ride.
            if (localRaceStatus.equalsIgnoreCase(RideStatus.ACCEPTED)) {
                WorkHelper.INSTANCE.enqueueSyncRideWork(workManager);
            }

            if (localRaceStatus.equalsIgnoreCase(RideStatus.DRIVER_ARRIVED)) {
                showArrivedDialog();
            }
            ChatManager.Companion.startListening(getApp().getPreferences(), getApp().getCloudConfig().showDistanceTimeToClient);
            isPassengerBoarded = false;
        }
        // Runs again at the end, so the controller holds the ride id once the status handlers
        // above have run.
        updateRideIdInController();
    }



    private void startNetworkRequest() {

        // The handler and runnable are created before the network is requested, because the
        // callback reads them as soon as a network is available.
        handler = new Handler(Looper.getMainLooper());
        driverStatusRunnable = this::fetchDriverStatus;

        // Asks for a network with internet capability carried over Wi-Fi or cellular.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();

        ConnectivityManager connectivityManager = getSystemService(
                ConnectivityManager.class);
        // requestNetwork keeps the callback registered until unregisterNetworkCallback is called,
        // which happens in onDriverStatusFetched on a status change or in onDestroy.
        connectivityManager.requestNetwork(networkRequest, networkCallback);
    }

    @RequiresApi(21)
    private final ConnectivityManager.NetworkCallback networkCallback =
            new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    Log.d(LOG_TAG, "onAvailable: ");

                    // The fields are read once into locals, so the null check and the calls below
                    // see the same objects even if onDriverStatusFetched clears the fields in the
                    // meantime.
                    Handler statusHandler = handler;
                    Runnable statusRunnable = driverStatusRunnable;
                    if (statusRunnable != null && statusHandler != null) {
                        statusHandler.removeCallbacks(statusRunnable);
                        // Each new network removes the pending check and posts a fresh one 10 000
                        // ms later. Three networks coming up within a few seconds therefore lead
                        // to a single status fetch, 10 s after the last one.
                        statusHandler.postDelayed(statusRunnable, 10_000);
                    }
                }
            };

    private void callDriver() {

        // A phone number that formatPhoneNumber cannot turn into a dialable number (null) shows
        // the error dialog instead of calling.
        String number = formatPhoneNumber(driverPhone);

        if (number == null) {
            showCallErrorDialog();
        } else {
            // The phone code and masking flag are read on the UI thread. The masked-number lookup
            // runs on a new thread, and its result returns through runOnUiThread: null shows the
            // error dialog, any other number is dialled with the driver call request code.
            String phoneCode = sessionPreferences.getCountryConfig().getPhoneCode();
            boolean masking = getApp().getCloudConfig().isNumberMaskingActive();
            new Thread(() -> {
                String dial = MaskedCallHelper.INSTANCE.getMaskedNumber(number, phoneCode, masking);
                runOnUiThread(() -> {
                    if (dial == null) showCallErrorDialog();
                    else AppUtils.callPhone(this, dial, driverCallRequestCode);
                });
            }).start();
        }
    }

    /**
     * First of two cancel confirmations. A dialog already held in cancelDialog blocks another, and
     * both button handlers clear the field so a later tap can open it again.
     */
    private void showCancelDialog() {
        Log.d(LOG_TAG, "confirmCancellationDialog: ");
        if (isFinishing() || isDestroyed() || cancelDialog != null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.traffic_race_cancel_question));

        // Uses the same index 4 fallback as the other service texts when no service handler is
        // set.
        String message = serviceHandler != null ? serviceHandler.getServiceString(R.array.traffic_race_cancel_refuse_multi) : getResources().getStringArray(R.array.traffic_race_cancel_refuse_multi)[4];
        builder.setMessage(message);

        builder.setPositiveButton(getString(R.string.main_yes), this::onCancelDialogYes);
        builder.setNegativeButton(getString(R.string.main_no), this::onCancelDialogNo);

        cancelDialog = builder.create();
        cancelDialog.show();
    }

    /**
     * Switches the screen to the boarded state. The waiting timer and countdown stop,
     * notifications clear, the driver marker and both route lines are removed, and views that only
     * matter before pickup are hidden.
     */
    private void onPassengerBoarded() {
        TrafficCorrida.super.hideSecondRideBanner();
        rideController.stopWaitingTimer();

        // Log event
        LogManager.instance.logEvent("passanger_boarded", new HashMap<>());

        notificationManager.cancelAll();
        isPassengerBoarded = true;
        statusLayout.setVisibility(View.GONE);
        if (driverMarker != null) {
            driverMarker.remove();
        }

        // The time estimate stays visible after boarding only when the cloud config allows showing
        // distance and time to the client.
        if (!getApp().getCloudConfig().showDistanceTimeToClient) {
            if (estimatedTimeText != null) {
                estimatedTimeText.setVisibility(View.GONE);
            }
        }

        if (statusText != null) {
            String embarkedText = serviceHandler != null ? serviceHandler.getServiceString(R.array.traffic_race_embarked_text_multi) : getResources().getStringArray(R.array.traffic_race_embarked_text_multi)[4];
            statusText.setText(embarkedText);
            // Uniform auto-size lets the boarded text fit the status view whatever its length.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(statusText,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        // The message card is hidden when the service has no chat, including when no service is
        // known. Chat listening restarts only when chat is enabled.
        boolean isChatEnable = serviceE != null && serviceE.isChatEnabled();
        if (sendMessageCard != null && !isChatEnable) {
            sendMessageCard.setVisibility(View.GONE);
        }
        if (isChatEnable) {
            ChatManager.Companion.startListening(getApp().getPreferences(), getApp().getCloudConfig().showDistanceTimeToClient);
        }

        if (traficPolyline != null) {
            traficPolyline.remove();
        }
        if (polylineE != null) {
            polylineE.remove();
        }
        // An open info window on the car marker is closed, since the pickup info it belongs to no
        // longer applies.
        if (carMarker != null && carMarker.isInfoWindowShown()) {
            carMarker.hideInfoWindow();
        }
        LinearLayout timeBoarding = findViewById(R.id.timeBoardingContainer);
        if (timeBoarding != null) {
            timeBoarding.setVisibility(View.GONE);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void showCallErrorDialog() {
        if (isFinishing() || isDestroyed() || cancelDialog != null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false);

        builder.setTitle(R.string.error);
        builder.setMessage(R.string.error_calling_driver);

        // onErrorDialogOk clears errorDialog; the button closes the dialog on its own.
        builder.setPositiveButton("Ok", this::onErrorDialogOk);
        errorDialog = builder.create();
        errorDialog.show();
    }

    /**
     * Sends the current driverId under the key driverID. driverId has to be set first; the answer
     * is handled in onDriverLoaded.
     */
    private void loadDriver() {
        Log.d(LOG_TAG, "getDriver:");

        driverQueryParams = new HashMap<>();
        driverQueryParams.put("driverID", driverId);

        ParseCloud.callFunctionInBackground("getDriver", driverQueryParams, this::onDriverLoaded);
    }

    public static Intent getNotificationIntent(Context context) {
        // Intent for the ride notification. NEW_TASK allows starting it from outside an activity,
        // SINGLE_TOP reuses a running instance, and the in-progress extra sends onCreate down the
        // restore path.
        Intent intent = new Intent(context, TrafficCorrida.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(AppConstants.EXTRA_RIDE_IN_PROGRESS, true);

        return intent;
    }

    /**
     * The back press is consumed without calling super, so the back button cannot leave this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    // Whole calendar months between the creation date and now, ignoring the day of month
    private int monthsSinceCreation(Date creation) {
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(creation);
        Calendar endDate = Calendar.getInstance();

        // Calendar months are zero-based, so each date becomes a count of months. Created in month
        // index 10 of year Y and read in month index 1 of year Y+1: (Y+1)*12+1 − (Y*12+10) = 3.
        return endDate.get(Calendar.YEAR) * 12 + endDate.get(Calendar.MONTH)
                - (startDate.get(Calendar.YEAR) * 12 + startDate.get(Calendar.MONTH));
    }

    private String getColorName(String colorId) {

        // Each CarColor constant selects the color_list entry at its own ordinal, so the array has
        // to list the colors in the enum's order. The default case gives the "not informed" text.
        String[] colorList = getResources().getStringArray(R.array.color_list);
        String colorName;

        switch (CarColor.valueOf(colorId)) {
            case Branco:
                colorName = colorList[CarColor.Branco.ordinal()];
                break;
            case Rosa:
                colorName = colorList[CarColor.Rosa.ordinal()];
                break;
            case Prata:
                colorName = colorList[CarColor.Prata.ordinal()];
                break;
            case Cinza:
                colorName = colorList[CarColor.Cinza.ordinal()];
                break;
            case Preto:
                colorName = colorList[CarColor.Preto.ordinal()];
                break;
            case Vermelho:
                colorName = colorList[CarColor.Vermelho.ordinal()];
                break;
            case Amarelo:
                colorName = colorList[CarColor.Amarelo.ordinal()];
                break;
            case Verde:
                colorName = colorList[CarColor.Verde.ordinal()];
                break;
            case Azul:
                colorName = colorList[CarColor.Azul.ordinal()];
                break;
            case Dourado:
                colorName = colorList[CarColor.Dourado.ordinal()];
                break;
            case Bege:
                colorName = colorList[CarColor.Bege.ordinal()];
                break;
            case Marrom:
                colorName = colorList[CarColor.Marrom.ordinal()];
                break;
            case Laranja:
                colorName = colorList[CarColor.Laranja.ordinal()];
                break;
            case Roxo:
                colorName = colorList[CarColor.Roxo.ordinal()];
                break;
            default:
                colorName = getString(R.string.vehicle_color_not_informed);
                break;
        }

        return colorName;
    }

    private void loadVehicle() {
        // Runs only while no service is known and the ride carries one. It stores the service in
        // preferences, builds the service handler and refreshes the status text with it. rideE
        // must be loaded.
        if (serviceE == null && rideE.has(AppConstants.RIDE_SERVICE_KEY)) {
            serviceE = AppUtils.toServiceItem(rideE.getParseObject(AppConstants.RIDE_SERVICE_KEY));
            getApp().getPreferences().setCurrentRideService(serviceE);
            serviceHandler = AppUtils.getServiceHandler(getBaseContext(), serviceE);
            updateStatusText();
        }
    }



    private void onCancelDialogYes(DialogInterface dialogInterface, int i) {
        // The first dialog is dismissed and cleared before the second opens, so showCancelDialog's
        // guard lets it open again later.
        cancelDialog.dismiss();
        cancelDialog = null;
        showSecondCancelDialog();

    }

    private void onCancelDialogNo(DialogInterface dialogInterface, int i) {
        cancelDialog.dismiss();
        cancelDialog = null;
    }

    private void onErrorDialogOk(DialogInterface dialogInterface, int i) {
        errorDialog = null;
    }

    /**
     * On success, copies the driver record into the cached fields, then fills the card and closes
     * the loading dialog. On failure, reloadRunnable is posted instead.
     */
    private void onDriverLoaded(ParseObject parseObject, ParseException e) {

        if (e == null) {

            Log.d(LOG_TAG, "callFunctionInBackground(getDriver) : Success!");

            if (parseObject != null) {

                // Tenure counts whole calendar months since the driver record was created,
                // ignoring the day.
                driverTenureMonths = monthsSinceCreation(parseObject.getCreatedAt());
                final ParseObject getDriverStatusPO = parseObject.getParseObject("status_condutor");

                // The current destination is read only for a driver whose status object id equals
                // driverStatusId. The array holds latitude at index 0 and longitude at index 1, so
                // fewer than two entries skip it.
                if (getDriverStatusPO != null && getDriverStatusPO.getObjectId().equals(driverStatusId)) {

                    final JSONArray callingDestinyStatus = parseObject.getJSONArray("destino_corrida_atual");

                    if (callingDestinyStatus != null && callingDestinyStatus.length() > 1) {

                        try {

                            double latitude = callingDestinyStatus.getDouble(0);
                            double longitude = callingDestinyStatus.getDouble(1);
                            destinyLatLng = new LatLng(latitude, longitude);

                            // The network callback starts only once a destination has been read
                            // without error.
                            startNetworkRequest();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }

                // The vehicle data is stored under the current ride id, so rideE has to be loaded
                // when this callback runs.
                getApp().getPreferences().saveDriverVehicle(parseObject, rideE.getObjectId());

                final ParseGeoPoint parseGeoPoint = parseObject.getParseGeoPoint("localizacao");
                if (parseGeoPoint != null) {
                    updateDriverPosition(parseGeoPoint);
                }
                final ParseFile photo = parseObject.getParseFile("foto");

                String fullName = parseObject.getString("nome");
                if (fullName != null) {
                    // The full name is cut at spaces and only the first part is kept, so "A B C"
                    // is shown as "A".
                    String[] name = fullName.split(" ");
                    driverFirstName = name.length > 0 ? name[0] : fullName;
                }
                driverPhone = parseObject.getString("celular");

                if (parseObject.containsKey("avaliacao")) {

                    // Both values come from the avaliacao map: averageDriver is kept as text, and
                    // finished is parsed to an int for the details screen.
                    averageRating = parseObject.getMap("avaliacao").get("averageDriver").toString();
                    driverFinishedRides = Integer.parseInt(parseObject.getMap("avaliacao").get("finished").toString());
                }

                if (parseObject.containsKey("docs")) {
                    driverDocuments = parseObject.getList("docs");
                }

                // This matches onCreate, which hides the call card when isHideDriverPhone() is true.
                // It is shown only when that is false and a phone number exists.
                if (!getApp().getCloudConfig().isHideDriverPhone() && driverPhone != null) {
                    callCard.setVisibility(View.VISIBLE);
                }

                permitNumber = parseObject.getString("numero_alvara");

                // For pt-BR the stored color value is shown as it is; other languages map it
                // through getColorName to the localized name from color_list.
                if (sessionPreferences.getCountryConfig().getLanguage().equals("pt-BR")) {
                    vehicleDescription = parseObject.getString("modeloMoto")
                            + " - " + parseObject.getString("cor_carro");
                } else {
                    String colorId = parseObject.getString("cor_carro");
                    vehicleDescription = parseObject.getString("modeloMoto") + " - " + getColorName(colorId);

                }

                // A driver without a plate field sets the plate to null, and showDriverInfo then
                // leaves the plate view as it was.
                if (parseObject.containsKey("placa")) {
                    driverPlate = parseObject.getString("placa");
                } else {
                    driverPlate = null;
                }

                // Reset first, so a driver without a photo does not keep a URL left from an
                // earlier load.
                photoUrl = null;

                if (photo != null) {
                    photoUrl = photo.getUrl();
                }

                if (parseObject.containsKey("cor_carro")) {
                    carColor = parseObject.getString("cor_carro");
                }

                // Device type and app version are kept only when both are present, otherwise
                // DeviceInfo gets two nulls. A record with no installation field leaves deviceInfo
                // unchanged.
                if (parseObject.containsKey(installationObjectKey)) {
                    ParseObject installationObj = parseObject.getParseObject(installationObjectKey);
                    String deviceType = null;
                    String appVersion = null;
                    if (installationObj != null
                            && installationObj.has(deviceTypeKey)
                            && installationObj.has(appVersionKey)) {
                        deviceType = installationObj.getString(deviceTypeKey);
                        appVersion = installationObj.getString(appVersionKey);
                    }
                    deviceInfo = new DeviceInfo(deviceType, appVersion);
                }

                showDriverInfo(driverFirstName, vehicleDescription, permitNumber, photoUrl, averageRating, driverPlate);
                // The loading dialog from onCreate closes once the driver card has its data.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

        } else {
            // A failed driver call is tried again after a pause, not at once.
            getWindow().getDecorView().postDelayed(reloadRunnable, 5_000);
        }
    }

    /**
     * Handles the ride query made while the ride had no driver. When the response carries a
     * driver, it replaces rideE, the service is loaded from it, and the driver is fetched.
     */
    private void onRideLoadedForDriver(ParseObject parseObject, ParseException e) {

        if (e == null && parseObject != null) {

            if (parseObject.getParseObject(AppConstants.RIDE_DRIVER_KEY) != null) {

                rideE = (Ride) parseObject;
                loadVehicle();

                driverId = rideE.getParseObject(AppConstants.RIDE_DRIVER_KEY).getObjectId();
                loadDriver();
            }
        }

        // loadDataSetView runs on every outcome, including errors and rides that still have no
        // driver; those run it after a pause, so the ride is not queried again at once.
        if (rideE.has(AppConstants.RIDE_DRIVER_KEY)) {
            loadDataSetView(false);
        } else {
            getWindow().getDecorView().postDelayed(reloadRunnable, 5_000);
        }
    }

    private void onEmergencyConfirm(DialogInterface dialog, int which) {

        // Dials the emergency number directly with its own request code.
        AppUtils.callPhone(
                this,
                getResources().getString(R.string.emergency_number),
                emergencyCallRequestCode
        );
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Listeners built from method references, attached to the views in onCreate and, for the
     * details container, in showDriverInfo.
     */
    private View.OnClickListener driverDetailsClick = this::onDriverDetailsClick;
    private View.OnClickListener cancelClick = this::onCancelClick;
    private View.OnClickListener panicClick = this::onPanicClick;
    private View.OnClickListener callClick = this::onCallClick;
    private View.OnClickListener routeClick = this::onRouteClick;
    private View.OnClickListener chatClick = this::onChatClick;

    private void onPanicClick(View v) {

        // The first tap shows a confirmation. The shown flag is saved right after showing it,
        // whatever the answer, so every later tap dials at once.
        if (!getApp().getPreferences().isPanicWarningShown()) {

            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(getResources().getString(R.string.traffic_race_title_panic_bt));
            dialog.setMessage(getResources().getString(R.string.traffic_race_msg_panic_bt));

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.traffic_race_yes), this::onEmergencyConfirm);
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.traffic_race_no), TrafficCorrida::dismissDialog);
            dialog.show();

            getApp().getPreferences().setPanicWarningShown();
        } else {

            AppUtils.callPhone(
                    this,
                    getResources().getString(R.string.emergency_number),
                    emergencyCallRequestCode
            );
        }
    }

    private void onCallClick(View v) {
        callDriver();
    }

    private void onRouteClick(View v) {
    }

    private void onChatClick(View v) {
        openChat(false);
    }

    private void onDriverDetailsClick(View v) {
        openDriverDetails();
    }

    /**
     * The ride is refetched before asking, so a ride already canceled on the server goes straight
     * to the canceled dialog. A fetch error shows a snackbar and no dialog.
     */
    private void onCancelRideFetched(ParseObject ride, ParseException e) {
        if (e == null) {
            ParseObject status = ride.getParseObject("status");
            if (status.getObjectId().equalsIgnoreCase(RideStatus.CANCELED)) {
                ForegroundService.Companion.stop(TrafficCorrida.this);
                showRaceCanceledDialog();
            } else {
                showCancelDialog();
            }
        } else {
            e.printStackTrace();
            AppUtils.showSnackbar(this, getString(R.string.traffic_race_cant_load_race),
                    getResources().getColor(R.color.black), getResources().getColor(R.color.white));
        }
    }

    private void onCancelClick(View view) {
        // A tap does nothing until a ride is loaded.
        if (rideE != null) {
            rideE.fetchInBackground(this::onCancelRideFetched);
        }
    }


    /**
     * Handles the query by the intent's ride id. The payment method decides the Pix flag, the
     * service and chat id are stored, the screen is filled, and the server status goes to
     * verifyRaceStatus.
     */
    private void onRideFetched(ParseObject parseObject, ParseException e) {
        if (e == null) {
            Log.d(LOG_TAG, "Ride getFirstInBackground: success!");
            rideE = (Ride) parseObject;

            // The Pix flag is set for one fixed payment-method object id only, and cleared for any
            // other method or when there is none.
            if (rideE.getPaymentMethod() != null && rideE.getPaymentMethod().
                    getObjectId().equals("f42a780b3c")) {
                getApp().getPreferences().setUsePixInRide(true);
            } else {
                getApp().getPreferences().setUsePixInRide(false);
            }
            loadVehicle();

            if (rideE.getParseObject(AppConstants.RIDE_CHAT_KEY) != null) {
                getApp().getPreferences().setChatId(rideE.getParseObject(AppConstants.RIDE_CHAT_KEY).getObjectId());
            }

            loadDataSetView(false);
            verifyRaceStatus(rideE.getParseObject("status").getObjectId());

        } else {
            Log.d(LOG_TAG, "Ride getFirstInBackground: fail!");
            Toast.makeText(getBaseContext(),
                    getString(R.string.traffic_race_connection_problem),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The ride restored from the local datastore is checked with the status saved in preferences,
     * so the screen reacts before the network answers. The chat id is written only when it is
     * missing or differs. verifyCloudRaceStatus runs on every outcome, so the server state follows
     * even when nothing was found locally.
     */
    private void onRideRestored(ParseObject parseObject, ParseException e) {
        if (e == null && parseObject != null) {

            rideE = (Ride) parseObject;
            loadVehicle();
            loadDataSetView(false);
            verifyRaceStatus(getApp().getPreferences().getRideStatus());

            if (rideE.getParseObject(AppConstants.RIDE_CHAT_KEY) != null &&
                    (getApp().getPreferences().getChatId() == null || !getApp().getPreferences().getChatId()
                            .equals(rideE.getParseObject(AppConstants.RIDE_CHAT_KEY).getObjectId()))) {

                getApp().getPreferences().setChatId(rideE.getParseObject(AppConstants.RIDE_CHAT_KEY)
                        .getObjectId());
            }
        }

        this.verifyCloudRaceStatus();
    }

    private void onCancelRideConfirmed(DialogInterface dialog, int which) {

        // The Pix flag is cleared before the cancel is sent.
        getApp().getPreferences().setUsePixInRide(false);

        // With no ride loaded, a pointer object carrying only the last ride id gives cancelRide
        // the id it needs.
        if (rideE == null) {
            rideE = (Ride) ParseObject.createWithoutData(AppConstants.RIDE_CLASS, getApp().getPreferences().getLastRideId());
        }

        if (rideE != null) {
            // The cancel progress view shows while the controller cancels the ride.
            TrafficCorrida.super.showCancelProgress();
            rideController.cancelRide(rideE);
        }
    }

    private void onSecondCancelNo(DialogInterface dialog, int which) {
        secondCancelDialog.dismiss();
    }

    /**
     * A cancel made by the driver ends at MainActivity after the event is logged.
     */
    private void onRaceCanceledOk(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Log event
        LogManager.instance.logEvent("race_canceled_driver", new HashMap<>());
        leaveCanceledRide(new Intent(TrafficCorrida.this, MainActivity.class));
    }

    /**
     * The passenger's own cancel went through: the ride is left as after any cancel, and the
     * cancellation screen (CancelRideActivity) opens for it with the page of the client's side.
     */
    public void showPassengerCanceled(String rideId) {
        leaveCanceledRide(new Intent(this, CancelRideActivity.class).putExtra("rideId", rideId));
    }

    /**
     * Shared by both cancel paths. It marks the cancel, clears the in-progress flag and the stored
     * ride price, stops the foreground service, then starts next with NEW_TASK and CLEAR_TOP and
     * finishes this screen.
     */
    private void leaveCanceledRide(Intent next) {
        isCanceledByUser = true;

        TrafficCorrida.super.hideConnectionWarning();

        getApp().getPreferences().setRideInProgress(false);

        // The stored price entry is removed only when present, so calling this with no stored
        // price is harmless.
        KeyValueEntry price = objectStore.getById(KeyValueEntry.class, AppConstants.RIDE_PRICE_ID);
        if (price != null) {
            objectStore.removeModel(price);
        }

        ForegroundService.Companion.stop(TrafficCorrida.this);
        next.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(next);
        finish();
    }

    private void dismissArrivedDialog(DialogInterface dialog, int which) {
        // The arrived dialog is not dismissed while the activity is finishing.
        if (!isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The server status is saved to preferences before verifyRaceStatus, so later reads of the
     * stored status match it. A fetch error is only printed.
     */
    private void onRideRefetched(ParseObject ride, ParseException e) {
        if (e == null) {

            rideE = (Ride) ride;

            getApp().getPreferences().setRideStatus(rideE.getParseObject(AppConstants.RIDE_STATUS_KEY).getObjectId());

            String status = rideE.getParseObject(AppConstants.RIDE_STATUS_KEY).getObjectId();
            verifyRaceStatus(status);

        } else {
            e.printStackTrace();
        }
    }

    /**
     * Handles the query by the last ride id. Besides the status, it loads the service and fills
     * the screen; an error leaves the screen as it was.
     */
    private void onRideQueried(ParseObject ride, ParseException e) {
        if (e == null) {

            rideE = (Ride) ride;
            loadVehicle();

            getApp().getPreferences().setRideStatus(rideE.getParseObject(AppConstants.RIDE_STATUS_KEY).getObjectId());

            loadDataSetView(false);
            String status = rideE.getParseObject(AppConstants.RIDE_STATUS_KEY).getObjectId();
            verifyRaceStatus(status);
        }
    }

    /**
     * Reads result["status"]["id"]. An empty id, or one equal to driverStatusId, keeps the watch.
     * Any other id notifies the base activity, unregisters the network callback and clears the
     * handler and runnable. The cleared handler tells onDestroy not to unregister again, which
     * would throw IllegalArgumentException.
     */
    private void onDriverStatusFetched(HashMap result, ParseException e) {

        if (e == null && result.containsKey("status")) {

            Log.d(LOG_TAG, "verifyDriverStatus: " + result);

            HashMap status = (HashMap) result.get("status");

            if (status.containsKey("id")) {

                String statusId = String.valueOf(status.get("id"));

                if (!statusId.isEmpty() && !statusId.equals(driverStatusId)) {

                    TrafficCorrida.super.onDriverStatusChanged();

                    getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
                    driverStatusRunnable = null;
                    handler = null;
                }
            }
        }
    }

    /**
     * Needs a stored chat id, otherwise nothing opens. isInApp true (the new-message broadcast)
     * shows the chat dialog over this screen; false (the message card) opens ChatActivity. The
     * driver info comes from the cached fields, so values not loaded yet are passed as null.
     */
    private void openChat(boolean isInApp) {
        Log.d(LOG_TAG, "openChat: ");
        if (getApp().getPreferences().getChatId() == null) {
            return;
        }
        if (isOpeningChat) {
            return;
        }
        // The flag is raised for the length of this call and lowered at its end.
        isOpeningChat = true;
        DriverInfo driverInfo = new DriverInfo();
        driverInfo.setPhone(driverPhone);
        driverInfo.setName(driverFirstName);
        driverInfo.setPhotoUrl(photoUrl);
        driverInfo.setDeviceInfo(deviceInfo);
        if (isInApp) {
            TrafficCorrida.super.showChatDialog(driverInfo);
        } else {
            startActivity(ChatActivity.Companion.newIntent(this, driverInfo));
        }
        isOpeningChat = false;
    }

    private void openDriverDetails() {
        Log.d(LOG_TAG, "openDriverDetails: ");
        // The details screen is built only from cached fields, so it shows whatever onDriverLoaded
        // or the saved state has filled in so far.
        DriverInfo driverInfo = new DriverInfo();
        driverInfo.setPhone(driverPhone);
        driverInfo.setName(driverFirstName);
        driverInfo.setPhotoUrl(photoUrl);
        driverInfo.setPlate(driverPlate);
        driverInfo.setVehicleModel(vehicleDescription);
        // The cached rating text is parsed to a Double only when present; a rating never loaded
        // leaves the value unset.
        if (averageRating != null) {
            driverInfo.setRating(Double.valueOf(averageRating));
        }

        driverInfo.setFinishedRides(driverFinishedRides);
        driverInfo.setMonthsActive(driverTenureMonths);

        // Only three document types are copied, keyed by type with their situation as the value.
        // An entry without a type or situation throws from requireNonNull and is skipped by the
        // catch. A repeated type keeps the last situation.
        HashMap<String, String> docsMap = new HashMap<>();
        if (driverDocuments != null) {
            for (HashMap<String, String> docs : driverDocuments) {
                try {
                    String docType = docs.get("type");
                    Objects.requireNonNull(docType);
                    String docStatus = docs.get("situation");
                    Objects.requireNonNull(docStatus);

                    switch (docType) {
                        case "driversLicense":
                        case "vehicleDocument":
                        case "criminalRecord":
                            docsMap.put(docType, docStatus);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        driverInfo.setDocuments(docsMap);
        startActivity(DriverDetailsActivity.Companion.newIntent(this, driverInfo));
    }

    /**
     * Second confirmation. Unlike the first, it has no guard against opening twice; its Yes button
     * sends the cancel.
     */
    private void showSecondCancelDialog() {
        Log.d(LOG_TAG, "secondCancellationDialog: ");
        if (isFinishing() || isDestroyed()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.traffic_race_cancel_question_two));
        // The fee message appears only when cancel fees are enabled; without them the dialog has a
        // title and buttons only.
        if (getApp().getCloudConfig().rateCancelEnabled) {
            // String.format uses the default locale, so a fee of 5 with symbol S reads "S 5.00" or
            // "S 5,00". A rateCancelTime of 0 picks the message without a time, and any other
            // value the one that includes it.
            String price = sessionPreferences.getCountryConfig().getCurrencySymbol() + " "
                    + String.format("%.2f", getApp().getCloudConfig().rateCancelValue);
            if (getApp().getCloudConfig().rateCancelTime == 0) {
                builder.setMessage(getString(R.string.activity_ride_in_progress_rate_cancel_ride_message_type_2, price));
            } else {
                builder.setMessage(getString(R.string.activity_ride_in_progress_rate_cancel_ride_message_type_1, price,
                        "" + getApp().getCloudConfig().rateCancelTime));
            }
        }
        builder.setPositiveButton(getString(R.string.traffic_race_yes), this::onCancelRideConfirmed);
        builder.setNegativeButton(getString(R.string.traffic_race_no), this::onSecondCancelNo);
        secondCancelDialog = builder.create();
        secondCancelDialog.show();
    }

    /**
     * Fills the driver card from the values passed in. Note the arguments: description, permit,
     * photo URL, rating text and plate, in that order.
     */
    private void showDriverInfo(String nome, String placaModelo, String alvara, String urlPhoto, String avalicao, String placa) {
        if (nome != null) {
            // The name is cut to its first space-separated part here as well, so a full name
            // passed in is shown like a cached first name.
            String[] name = nome.split(" ");
            nome = name.length > 0 ? name[0] : nome;
        }
        nameView.setText(nome);
        driverDetailsLayout.setOnClickListener(driverDetailsClick);
        modeloView.setText(placaModelo);
        // A null plate leaves the plate view hidden or as set before.
        if (placa != null) {
            plateView.setText(placa);
            plateView.setVisibility(View.VISIBLE);
        }

        DriverInfo driverInfo = new DriverInfo();
        driverInfo.setPhotoUrl(urlPhoto);
        driverInfo.setName(nome);
        driverInfo.setPhone(driverPhone);
        // The chat manager gets its own copy of the name, photo and phone for chat notifications.
        ChatManager.Companion.setDriverInfo(driverInfo);

        if (avalicao != null) {
            // A rating longer than one character is parsed and shown with two decimals, "4.8"
            // becoming "4.80". A single character such as "5" is shown as received.
            if (avalicao.length() > 1) {
                ratingView.setText(String.format("%.2f", Double.parseDouble(avalicao)));
            } else {
                ratingView.setText(avalicao);
            }
        }
        // matches("") is true only for the empty string, so the permit line appears for every
        // non-empty permit.
        if (alvara != null && !alvara.matches("")) {
            numberLicenseView.setVisibility(View.VISIBLE);
            numberLicenseView.setText(getString(R.string.traffic_race_number, alvara));
        }

        // The marker icon and category image change only when the car color, car marker and
        // vehicle icon are all available.
        if (carColor != null && carMarker != null && vehicleIcon != null) {
            BitmapDescriptor iconCar = getCarIcon();
            if (iconCar != null) {
                carMarker.setIcon(iconCar);
            }
            if (serviceHandler != null) {
                Drawable categoryDrawable = super.getCategoryDrawable(carColor, serviceHandler);
                if (categoryDrawable != null) categoryRide.setImageDrawable(categoryDrawable);
            }
        }

        // Glide refuses loads for a destroyed activity, so photos load only while the activity is
        // alive. Without a URL, the default profile image is drawn cropped to a circle.
        if (!isFinishing() && !isDestroyed()) {
            if (urlPhoto != null) {
                super.loadDriverPhoto(urlPhoto);

            } else {
                Glide.with(this).load(R.drawable.photo_perfil).circleCrop().into(imageView);
            }
        }


        // Once the passenger has boarded or the driver has arrived, the driver card is not shown,
        // though the views above are still updated.
        String status = getApp().getPreferences().getRideStatus();
        if (isPassengerBoarded || (status.equals(RideStatus.DRIVER_ARRIVED))) {
            return;
        }
        showDriverCard(driverFirstName, photoUrl, vehicleDescription, driverPlate);
    }

    private void showArrivedDialog() {
        TrafficCorrida.super.hideSecondRideBanner();

        // The dialog is built once and kept. Later calls reuse it, with the text chosen at the
        // first call.
        if (arrivedDialog == null) {
            arrivedDialog = new AlertDialog.Builder(this).create();
            arrivedDialog.setCancelable(false);
            arrivedDialog.setTitle(getResources().getString(R.string.traffic_race_arrived));

            String messageArrived = serviceHandler != null ? serviceHandler.getServiceString(R.array.traffic_race_driver_arrived_multi) : getResources().getStringArray(R.array.traffic_race_driver_arrived_multi)[4];
            arrivedDialog.setMessage(messageArrived);

            arrivedDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.traffic_race_ok),
                    this::dismissArrivedDialog);
        }

        // It is shown, and the arrival notified, only when not already showing, so repeated
        // arrival broadcasts do not notify twice. The map is updated in every case.
        if (!isFinishing() && !isDestroyed() && !arrivedDialog.isShowing()) {
            arrivedDialog.show();
            notifyDriverArrived();
        }

        updateArrivedMap();
    }

    private void updateRideIdInController() {

        // The ride id comes from the intent's idCorrida first, then from the loaded ride, then
        // from the last ride id in preferences. rideE must not be null here.
        String rideId = this.getIntent().getStringExtra("idCorrida");
        if (rideId == null) {
            rideId = rideE.getObjectId();
        }

        if (rideId == null) {
            rideId = getApp().getPreferences().getLastRideId();
        }
        rideController.setRideId(rideId);
    }

    /**
     * Hands the ride over to the Pix screen with its price. The foreground service stops, and this
     * screen finishes after starting PixActivity with CLEAR_TOP.
     */
    private void startPixActivity(String rideId, Double value) {
        Log.d(LOG_TAG, "startPixActivity");

        LogManager.instance.logEvent("race_ended", new HashMap<>());

        ForegroundService.Companion.stop(this);
        Intent pixIntent = new Intent(this, PixActivity.class);
        // An explicit ride id is used as given. Without one, the last ride id is the fallback,
        // replaced by the loaded ride's id when rideE is set.
        if (rideId == null) {
            rideId = getApp().getPreferences().getLastRideId();
            if (rideE != null) {
                rideId = rideE.getObjectId();
            }
        }
        pixIntent.putExtra("rideId", rideId);
        pixIntent.putExtra("ridePrice", value);
        pixIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(pixIntent);
        finish();
    }

    private void updateArrivedMap() {
        // Switches the status text to the arrived message and removes both route lines.
        String statusAux = serviceHandler != null ? serviceHandler.getServiceString(R.array.traffic_race_driver_arrived_one_multi) : getResources().getStringArray(R.array.traffic_race_driver_arrived_one_multi)[4];
        statusText.setText(statusAux);

        if (!getApp().getCloudConfig().showDistanceTimeToClient) {
            estimatedTimeText.setVisibility(View.GONE);
        }
        if (traficPolyline != null) {
            traficPolyline.remove();
        }
        if (polylineE != null) {
            polylineE.remove();
        }

        if (carMarker != null) {
            // The car marker goes to the last route point. With no route, it goes 50 m north
            // (heading 0) of the driver marker. The camera is updated only when a car marker
            // exists.
            if (routePoints != null && routePoints.size() > 0) {
                LatLng local = routePoints.get(routePoints.size() - 1);
                carMarker.setPosition(local);
            } else if (driverMarker != null) {
                carMarker.setPosition(SphericalUtil.computeOffset(driverMarker.getPosition(), 50,
                        0));
            }
            updateCamera();
        }
    }

    /**
     * The receiver is registered before any asynchronous load starts, so status broadcasts sent
     * while loading are not lost. rideController is created before verifyRaceStatus or the
     * waiting timer use it. serviceE is read from preferences before the loading-dialog text is
     * chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate:");
        super.onCreate(savedInstanceState);

        // The request flag is cleared and the ride marked in progress before anything else.
        // Because of this, the restore branch below runs whenever the intent has no idCorrida.
        getApp().getPreferences().setRequestingRide(false);
        getApp().getPreferences().setRideInProgress(true);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications left from the request screen are cleared when this screen opens.
        notificationManager.cancelAll();
        isActive = true;
        TrafficCorrida.instance = this;
        setContentView(R.layout.traffic_activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.BROADCAST_STATUS_CANCELED);
        intentFilter.addAction(AppConstants.BROADCAST_STATUS_BOARDED);
        intentFilter.addAction(AppConstants.BROADCAST_STATUS_FINALIZADA);
        intentFilter.addAction(AppConstants.BROADCAST_PIX_PAYMENT);
        intentFilter.addAction(AppConstants.BROADCAST_DRIVER_ARRIVED);
        intentFilter.addAction("DRIVER_LOCATION_UPDATE");
        intentFilter.addAction("CONNECTION_CHANGED");
        intentFilter.addAction("ACTION_NEW_MESSAGE_CHAT");
        intentFilter.addAction("STATUS_CANCELLED");

        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver,
                intentFilter);

        nameView = findViewById(R.id.nomeTaxista);
        driverDetailsLayout = findViewById(R.id.containerDriverDetails);
        callCard = findViewById(R.id.btCall);
        modeloView = findViewById(R.id.modeloMoto);
        plateView = findViewById(R.id.vehiclePlate);
        imageView = findViewById(R.id.fotoTaxista);
        ratingView = findViewById(R.id.avaliacaoTaxista);
        numberLicenseView = findViewById(R.id.numeroPermissao);
        paymentView = findViewById(R.id.methodPayment);
        categoryRide = findViewById(R.id.categoryRide);
        slidingLayout = findViewById(R.id.container);
        statusLayout = findViewById(R.id.status_layout);
        statusText = findViewById(R.id.status_race);
        cancelView = findViewById(R.id.cancelButton);
        estimatedTimeText = findViewById(R.id.timeEstimated);
        routeCard = findViewById(R.id.btRota);

        final CardView panicCard = findViewById(R.id.btPanic);
        panicCard.setOnClickListener(panicClick);

        sendMessageCard = findViewById(R.id.btEnviarMsg);
        sendMessageCard.setOnClickListener(chatClick);

        sessionPreferences = getApp().getPreferences();
        // The controller is built from the cloud config, preferences and the Room database, then
        // handed to the base class through initRideController.
        rideController = new RideController(this, getApp().getCloudConfig(), sessionPreferences, AppRoomDatabase.Companion.getInstance(this));
        super.initRideController();

        objectStore = LocalDatabase.getInstance(getBaseContext());
        shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        cancelView.setVisibility(View.VISIBLE);

        // A service stored by an earlier screen gives the texts their service wording from the
        // start; otherwise the index 4 fallbacks apply until loadVehicle finds one.
        serviceE = getApp().getPreferences().getCurrentRideService();
        if (serviceE != null) {
            serviceHandler = AppUtils.getServiceHandler(getBaseContext(), serviceE);
            updateStatusText();
        }

        if (!getApp().getCloudConfig().isCancellationEnabled()) {
            cancelView.setVisibility(View.GONE);
        }

        if (!getApp().getCloudConfig().showDistanceTimeToClient) {
            estimatedTimeText.setVisibility(View.GONE);
        }

        if (getApp().getCloudConfig().isHideDriverPhone()) {
            callCard.setVisibility(View.GONE);
        }
        // The confirmation code chip appears only when codes are in use and the stored code is not
        // empty.
        if (getApp().getPreferences().isUseOfConfirmationCode() && !getApp().getPreferences().getRideConfirmationCode().equals("")) {
            findViewById(R.id.pinCode).setVisibility(View.VISIBLE);
            ((Chip) findViewById(R.id.pinCode)).setText(getApp().getPreferences().getRideConfirmationCode());
        }

        callCard.setOnClickListener(callClick);
        routeCard.setOnClickListener(routeClick);

        // The map is requested asynchronously, and this activity receives it when ready.
        fragmentMap = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.trafficMap);
        if (fragmentMap != null) {
            fragmentMap.getMapAsync(this);
        }
        MapsInitializer.initialize(getApplicationContext());

        Log.d(LOG_TAG, "onCreate has RideId :" + getIntent().hasExtra("idCorrida"));

        // Loading runs only on a fresh start. A recreated activity gets its ride from
        // onRestoreInstanceState, which calls restoreRace.
        if (savedInstanceState == null) {

            String dialogText = getResources().getString(R.string.traffic_race_loading_information);
            String carsAway = serviceHandler != null ? serviceHandler.getServiceString(R.array.traffic_race_driver_on_the_way_one_multi) : getResources().getStringArray(R.array.traffic_race_driver_on_the_way_one_multi)[4];

            // Indeterminate dialog, closed by onDriverLoaded or onPause.
            loadingDialog = ProgressDialog.show(this, dialogText, carsAway, true);

            String action = getIntent().getAction();

            // A Pix intent goes straight to the Pix screen and returns, skipping ride loading and
            // the cancel listener.
            if (action != null && action.equals(AppConstants.BROADCAST_PIX_PAYMENT)) {
                Log.d(LOG_TAG, "ACTION BROADCAST_PIX_PAYMENT");
                Double total = getIntent().getDoubleExtra("total", -1);
                startPixActivity(getIntent().getStringExtra("rideId"), total);
                return;
            }

            if (getIntent().hasExtra("idCorrida")) {

                final String rideId = getIntent().getStringExtra("idCorrida");
                Log.d(LOG_TAG, "onCreate RideId :" + rideId);

                // The ride is looked up by objectId, and the first match goes to onRideFetched.
                ParseQuery<ParseObject> query = ParseQuery.getQuery("Corrida");
                query.whereEqualTo("objectId", rideId);

                if (serviceE == null) {
                    query.include(AppConstants.RIDE_SERVICE_KEY);
                }

                query.getFirstInBackground(this::onRideFetched);

            } else if (getIntent().hasExtra(AppConstants.EXTRA_RIDE_IN_PROGRESS) || getApp().getPreferences().isRideInProgress()) {

                // The stored status is applied at once, before the local restore and the server
                // check that follow it.
                this.verifyRaceStatus(getApp().getPreferences().getRideStatus());

                this.restoreRace(getApp().getPreferences().getLastRideId());

                // A canceled extra opens the canceled dialog, and a true finishRace extra goes
                // straight to rating.
                if (getIntent().hasExtra(AppConstants.EXTRA_RIDE_CANCELED)) {
                    this.showRaceCanceledDialog();

                } else if (getIntent().hasExtra("finishRace") && getIntent().getBooleanExtra("finishRace", false)) {
                    Log.d(LOG_TAG, "onCreate value:" + getIntent().getBooleanExtra("finishRace", false));
                    startRatingActivity();
                }
            }

            // The arrived dialog reopens only on a fresh start.
            if (getApp().getPreferences().getRideStatus().equalsIgnoreCase(RideStatus.DRIVER_ARRIVED)) {
                showArrivedDialog();
            }
        }

        // The waiting timer also restarts after recreation while the driver is waiting, unless one
        // is already running.
        if (getApp().getPreferences().getRideStatus().equalsIgnoreCase(RideStatus.DRIVER_ARRIVED)) {
            if (countDownTimer == null) {
                rideController.startWaitingTimer();
            }
        }

        cancelView.setOnClickListener(cancelClick);
    }

    @Override
    protected void onDestroy() {

        Log.d(LOG_TAG, "onDestroy");

        if (rideE != null) {
            // Pinning keeps the ride in the local datastore, where restoreRace looks for it.
            rideE.pinInBackground();
        }

        isActive = false;

        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);

        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        // A pending reload is removed, so it cannot run after the activity is gone.
        getWindow().getDecorView().removeCallbacks(reloadRunnable);
        if (handler != null) {      // the network request of startNetworkRequest is still open
            handler.removeCallbacks(driverStatusRunnable);
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loading dialog is closed and dropped on pause, so it is not shown again when the
        // screen returns.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == driverCallRequestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callDriver();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // The ride id and cached fields come back from the keys written in onSaveInstanceState.
        // Missing ints fall back to 0 and the directions flag to false.
        String rideId = savedInstanceState.getString(AppConstants.RIDE_ID_KEY);
        Log.d(LOG_TAG, "onRestoreInstanceState rideId:" + rideId);

        driverFirstName = savedInstanceState.getString("nomeTaxistaS");
        driverPhone = savedInstanceState.getString("telTaxista");
        vehicleDescription = savedInstanceState.getString("placaModeloTaxista");
        carColor = savedInstanceState.getString("vehicleColor", null);
        permitNumber = savedInstanceState.getString("alvaraTaxista");
        photoUrl = savedInstanceState.getString("urlPhotoTaxista");
        paymentMethod = savedInstanceState.getString("methodPayment");
        timeCar = savedInstanceState.getString("timeCar");
        distanceCar = savedInstanceState.getString("distanceCarText");
        animationIndex = savedInstanceState.getInt("indexAnimation", 0);
        lastCarAnimationIndex = savedInstanceState.getInt("lastIndexAnimationCar", 0);
        nextAnimationIndex = savedInstanceState.getInt("nextAnimation", 0);
        needRequestDirections = savedInstanceState.getBoolean("isNeedRequestDirections", false);
        encodedPolyline = savedInstanceState.getString("polyline");

        restoreRace(rideId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        Log.i(LOG_TAG, "OnSaveInstance");
        // The ride id is saved only when a ride is loaded, and the ride is pinned so restoreRace
        // can find it locally.
        if (rideE != null) {
            outState.putString(AppConstants.RIDE_ID_KEY, rideE.getObjectId());
            rideE.pinInBackground();
        }
        outState.putString("nomeTaxistaS", driverFirstName);
        outState.putString("telTaxista", driverPhone);
        outState.putString("placaModeloTaxista", vehicleDescription);
        outState.putString("alvaraTaxista", permitNumber);
        outState.putString("urlPhotoTaxista", photoUrl);
        outState.putString("methodPayment", paymentMethod);
        outState.putString("polyline", encodedPolyline);
        outState.putString("timeCar", timeCar);
        outState.putString("distanceCarText", distanceCar);
        outState.putInt("indexAnimation", animationIndex);
        outState.putInt("lastIndexAnimationCar", lastCarAnimationIndex);
        outState.putInt("nextAnimation", nextAnimationIndex);
        outState.putBoolean("isNeedRequestDirections", needRequestDirections);
        outState.putString("vehicleColor", carColor);
        if (routePoints != null) {
            try {
                // The route is stored as an encoded polyline string; an encoding error is only
                // printed.
                outState.putString("polyLineList", PolyUtil.encode(routePoints));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Fills the card and the payment line. Cached driver fields are shown directly. Otherwise the
     * ride is used to find the driver, or queried again when it has none.
     */
    public void loadDataSetView(boolean isNoNetwork) {

        Log.d(LOG_TAG, "loadDataSetView:");

        if (driverFirstName != null && vehicleDescription != null) {
            showDriverInfo(driverFirstName, vehicleDescription, permitNumber, photoUrl, averageRating, driverPlate);
            if (!getApp().getCloudConfig().isHideDriverPhone() && driverPhone != null) {
                callCard.setVisibility(View.VISIBLE);
            }
        } else if (!AppUtils.isNetworkAvailable(this) && !isNoNetwork) {
            AppUtils.showSnackbar(this, getString(R.string.traffic_race_cant_load_race),
                    getResources().getColor(R.color.black), getResources().getColor(R.color.white));
            this.loadDataSetView(true);

        } else if (rideE != null) {

            // A ride without a driver is queried again by the last ride id, and the method returns
            // early, skipping the payment text and call card.
            if (!rideE.has(AppConstants.RIDE_DRIVER_KEY)) {
                final ParseQuery<ParseObject> rideQuery = ParseQuery.getQuery(AppConstants.RIDE_CLASS);
                if (serviceE == null) {
                    rideQuery.include(AppConstants.RIDE_SERVICE_KEY);
                }
                rideQuery.getInBackground(getApp().getPreferences().getLastRideId(), this::onRideLoadedForDriver);
                return;
            } else {
                driverId = rideE.getParseObject(AppConstants.RIDE_DRIVER_KEY).getObjectId();
                loadDriver();
                if (rideE.getParseObject(AppConstants.RIDE_PAYMENT_KEY) != null) {
                    // The payment text comes from the name resource that PaymentMethod.type gives
                    // for the payment object's id.
                    paymentMethod = getString(R.string.traffic_race_method_payment,
                            getString(PaymentMethod.type.getNameRes(rideE.getParseObject(AppConstants.RIDE_PAYMENT_KEY).getObjectId())));
                }
            }
        }

        // The payment line shows only for a non-empty text, and the call card only when phones are
        // not hidden and a phone is known.
        if (paymentMethod != null && !paymentMethod.isEmpty()) {
            paymentView.setText(paymentMethod);
            paymentView.setVisibility(View.VISIBLE);
        }
        if (!getApp().getCloudConfig().isHideDriverPhone() && driverPhone != null) {
            callCard.setVisibility(View.VISIBLE);
        }
    }

    public void restoreRace(String rideId) {
        Log.d(LOG_TAG, "restoreRace rideId:" + rideId);
        ParseQuery<ParseObject> rideQuery = ParseQuery.getQuery(AppConstants.RIDE_CLASS);
        // Reads only from the local datastore, where onSaveInstanceState and onDestroy pin the
        // ride.
        rideQuery.fromLocalDatastore();

        if (serviceE == null) {
            rideQuery.include(AppConstants.RIDE_SERVICE_KEY);
        }
        rideQuery.getInBackground(rideId, this::onRideRestored);
    }

    /**
     * The fallback is index 4 of the array, so it needs at least five entries. The dialog is not
     * shown while the activity is finishing.
     */
    public void showRaceCanceledDialog() {

        // The second-ride banner is hidden first. Each call builds a new dialog whose OK button
        // leads to onRaceCanceledOk and MainActivity.
        super.hideSecondRideBanner();

        final AlertDialog alertRefuseRun;
        alertRefuseRun = new AlertDialog.Builder(this).create();
        alertRefuseRun.setCancelable(false);
        alertRefuseRun.setTitle(getResources().getString(R.string.traffic_race_race_canceled));

        String message = serviceHandler != null ? serviceHandler.getServiceString(R.array.traffic_race_driver_canceled_multi) :
                getResources().getStringArray(R.array.traffic_race_driver_canceled_multi)[4];
        alertRefuseRun.setMessage(message);

        alertRefuseRun.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.traffic_race_ok),
                this::onRaceCanceledOk);

        if (!isFinishing()) {

            alertRefuseRun.show();
        }
    }

}
