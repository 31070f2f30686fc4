/*
 * Drives the ride request screen from fare estimate to a saved ride waiting for a driver. A cloud
 * fare estimate fills a tabbed service pager. Continue first opens a confirmation step (or the
 * deliveries form for delivery services), and a second press validates and runs CreateRaceTask,
 * which saves a Ride on a worker thread. A shared static Timer then polls the ride every 30 s
 * until a driver is assigned, and startTrafficActivity hands over to the in-progress screen. State
 * that must outlive the activity (requesting flag, ride status, last ride id, coupon) lives in app
 * preferences, which onCreate and onRestoreInstanceState read to resume a search. Local broadcasts
 * and onNewIntent both feed handleIntentAction.
 */
package com.galnodor.ui.riderequest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import strategy.CategoryType;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.maps.android.PolyUtil;
import com.mobapps.client.brcar.R;
import com.galnodor.MobAppsApplication;
import com.galnodor.core.AppNotificationManager;
import com.galnodor.core.ClientManager;
import com.galnodor.core.LogManager;
import com.galnodor.data.CardBrand;
import com.galnodor.data.CloudConfig;
import com.galnodor.data.PassengerPreferences;
import com.galnodor.data.RideStatus;
import com.galnodor.data.db.AppRoomDatabase;
import com.galnodor.data.db.models.FavoriteAddress;
import com.galnodor.data.db.models.ServiceEntity;
import com.galnodor.models.Client;
import com.galnodor.models.CountryConfig;
import com.galnodor.models.FlagPair;
import com.galnodor.models.PaymentMethod;
import com.galnodor.models.Ride;
import com.galnodor.models.RideFlags;
import com.galnodor.models.RideService;
import com.galnodor.services.ForegroundService;
import com.galnodor.ui.adapter.ItemHandler;
import com.galnodor.ui.deliveries.DeliveriesActivity;
import com.galnodor.ui.main.MainActivity;
import com.galnodor.ui.ride.rating.RatingActivity;
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida;
import com.galnodor.ui.wallet.WalletActivity;
import com.galnodor.utils.AppConstants;
import com.galnodor.utils.AppUtils;
import com.galnodor.utils.CurrencyFormatKt;
import com.galnodor.utils.ErrorDialogBuilder;
import com.galnodor.utils.FormValidator;
import com.galnodor.utils.ToastFormValidator;
import com.galnodor.utils.LinkTextUtils;
import com.galnodor.utils.MaskTextWatcher;
import com.galnodor.utils.StringUtils;
import com.parse.ParseACL;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.services.ServicesPagerAdapter;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ItemHandler<RideService>, so a service chosen by the caller of the item handler
 * arrives through accept. Map, origin, destination, stops, currentRace, needsNewRace and the route
 * fields are inherited and shared with the base screen.
 */
public class ConfirmarActivity extends RideRequestFragment implements ItemHandler<RideService> {
    /**
     * Parse class and boolean column queried by onFareEstimateResult for a fallback service when
     * the estimate call fails with any code other than the invalid-voucher one.
     */
    public static final String SERVICES_CLASS = "Servicos";
    public static final String DEFAULT_SERVICE = "default";
    private static final String LOG_TAG = "ConfirmarActivity";
    /**
     * Source alphabet for randomDigits; random.nextInt(10) indexes it, so each position is one of
     * these ten characters.
     */
    public static final String DIGITS = "0123456789";

    /**
     * Matched in onActivityResult, next to the literal request code 2 used by openMethodPayment. A
     * result for WALLET_REQUEST_CODE rebinds the card view, and one for DELIVERIES_REQUEST_CODE
     * carries the delivery form values.
     */
    public static int WALLET_REQUEST_CODE = 3;
    public static int DELIVERIES_REQUEST_CODE = 4;
    /**
     * Keys read from the fareEstimateNew result map and from each service entry in its services
     * list. DISCOUNT_KEY and POLYLINE_KEY are also reused as Bundle keys in onSaveInstanceState
     * and onRestoreInstanceState.
     */
    private static final String FARE_PER_STOP_KEY = "farePerStop";
    private static final String DISCOUNT_KEY = "desconto";
    private static final String DISTANCE_KEY = "distance";
    private static final String TIME_KEY = "time";
    private static final String PRICE_KEY = "price";
    private static final String FINAL_PRICE_KEY = "finalPrice";
    private static final String TAX_KEY = "tax";
    private static final String RETURN_TO_ORIGIN_TAX_KEY = "returnToOriginTax";
    private static final String APP_FEE_KEY = "appFee";
    private static final String FEE_KEY = "fee";
    private static final String CITY_KEY = "city";
    private static final String FLAGS_KEY = "flags";
    private static final String STOPS_KEY = "stops";
    private static final String PROMOTION_KEY = "promotion";
    private static final String ID_KEY = "id";
    private static final String IS_LIMITED_PER_DESTINATIONS_KEY = "isLimitedPerDestinations";
    private static final String HAS_TOLL_KEY = "hasToll";
    private static final String SERVICES_KEY = "services";
    private static final String PENDING_KEY = "pending";
    private static final String POINTS_LOCATIONS_KEY = "pointsLocations";
    private static final String POLYLINE_KEY = "polyline";
    /**
     * Static, so the polling Timer and its task outlive a single activity instance.
     * cancelTasksRace nulls both, and setupServices treats a non-null raceStatusTask as a search
     * in progress and keeps the continue button hidden.
     */
    private static Timer statusTimer;
    private static RaceStatusTask raceStatusTask;
    /**
     * Server error code handled twice: in onFareEstimateResult it drops the coupon and
     * re-estimates, and in CreateRaceTask it clears the coupon selection and shows a snackbar.
     */
    private static final int CODE_INVALID_VOUCHER = 255;
    /**
     * SecureRandom behind randomDigits, which produces the confirmation PIN written to the ride
     * and to preferences.
     */
    public static Random random = new SecureRandom();

    private CardView distanceTimeLayout;
    private ArrayList<RideService> serviceList;
    private LinearLayout cancelSearchLayout;
    private TextView transportMessageText;
    private LinearLayoutCompat accelerateSearchContainer;
    private TextView estimatedDistanceText;
    /**
     * Coupon id from preferences or from a promotion in the estimate result. A non-empty value
     * adds the promotional suffix to the payment label in updatePaymentMethodUi.
     */
    private String voucherId;
    private LinearLayout continueLayoutRoot;
    private LinearLayout cancelButtonLayout;
    private Chronometer searchChronometer;
    private LinearLayoutCompat searchInfoContainer;
    /**
     * Stop count of the selected service, copied into estimateJson under "stops" by
     * updateEstimateFromService.
     */
    private Integer stopsCount = 0;
    /**
     * Set by onContinueClick from the selected service's category. createRace reads it to add the
     * delivery fields, restoreRaceState reads it to choose where the note goes, and
     * toggleSearchingPanel reads it to reopen the deliveries form.
     */
    private boolean isDeliveryRequest = false;
    private LinearLayout continueLayout;
    private TabLayout tabLayout;
    private TextView estimatedTimeText;
    private LinearLayout methodPayLayout;
    private TextView higherPricesText;
    private BottomSheetDialog changePassengerDialog;
    /**
     * Message of the last ParseException from CreateRaceTask. For error 666, showPendingPayment
     * parses it as the amount owed, so a non-numeric message there makes Double.parseDouble throw.
     */
    private String pendingPaymentText;
    private Button btnBack;
    private boolean hasPromotion = false;
    /**
     * Filled from the DeliveriesActivity result and written into the delivery info JSON by
     * createRace. They stay null until that result arrives.
     */
    public Boolean isSending;
    private ServicesPagerAdapter servicesPagerAdapter;
    /**
     * Final listener fields assigned in the constructor from method references, so they exist
     * before onCreate attaches them to views.
     */
    private final View.OnClickListener changePassengerClick;
    private ProgressDialog progressDialog;

    /**
     * Used as both the initial delay and the period of the status Timer, so the first poll runs 30
     * s after the search starts.
     */
    private final int statusPollIntervalMs = 30000;
    private final View.OnClickListener continueClick;
    private AlertDialog cardExpiredDialog;
    private LinearLayout servicesLayout;
    private CategoryType serviceMessages;
    /**
     * Initial method id, replaced in onCreate (fresh launch) or onRestoreInstanceState.
     * updatePaymentMethodUi maps the id to an icon, and fareEstimate and createRace send it to the
     * server.
     */
    private String paymentMethodId = "KKmNHsKvow";
    /**
     * One of the fare components that updateEstimateFromService copies from the selected
     * RideService before serialising them into estimateJson.
     */
    private double appFeeValue;
    private String passengerName;
    private LinearLayout changePassengerLayout;
    private TextView searchingDriverText;
    private View.OnClickListener paymentButtonsClick;
    private TextView debitText;
    private ViewPager2 pagerServices;
    private double priceValue;
    private ImageView iconPayment;
    public String whatToLeave;
    private double returnToOriginValue;
    private TextInputEditText whatToGetInput;
    public Boolean isReceiving;
    private TextInputLayout whatToLeaveLayout;
    private AlertDialog payInAppDialog;
    private TextInputEditText complementInput;
    /**
     * System short animation time, read in initAnimations and used by every fade between the
     * services step, the confirmation step and the search panel.
     */
    private int animationDuration;
    private double feeValue;
    private TextView passengerLabel;
    private String passengerPhone;
    private MaskTextWatcher phoneMaskWatcher;
    private TextInputEditText whatToLeaveInput;
    public String whatToGet;
    private Button btnContinue;
    private NotificationManager notificationManager;
    private double discountValue;
    private LottieAnimationView newRaceAnimation;
    private TextInputLayout whatToGetLayout;
    private RideService selectedService;
    private ProgressBar progressServices;
    /**
     * Kept so showPriceErrorDialog shows at most one fare error dialog at a time and
     * dismissErrorDialog can close it.
     */
    private AlertDialog fareErrorDialog = null;
    /**
     * True after openWallet, so the next setupServices run leaves the continue button hidden once.
     * setupServices then resets it, and it survives rotation through the Bundle.
     */
    private boolean isPaymentCardReturn = false;
    private SlidingUpPanelLayout slidingPanel;
    private ToastFormValidator phoneValidator;
    private CardView cardServices;
    private double farePerStopValue;
    private TextView addressText;
    private String city;
    private double taxValue;
    private final int maxAttempts = 2;
    /**
     * Outstanding amount from the estimate's "pending" key, copied into estimateJson. The separate
     * pendingPayment field drives the debit panel and the capture call.
     */
    private double pendingAmount;
    private double finalPriceValue;
    /**
     * Snapshot of the selected service's fare breakdown, sent as "resultEstimatedPrice" by
     * createRace for non-fixed-price services. resetEstimate replaces it with an empty object for
     * fixed-price ones.
     */
    JSONObject estimateJson = new JSONObject();
    private HashMap<String, HashMap<String, Integer>> flagsMap;
    /**
     * Set when the estimate result carried a promotion. onDestroy then clears the coupon selection
     * in preferences, so the coupon the server picked does not outlive this screen.
     */
    private boolean promotionApplied = false;
    private TextView transportMessageTitle;
    /**
     * elapsedRealtime of the last createRace call. CreateRaceTask skips createRace within 20 s of
     * it and saves the existing currentRace again instead of building a new one.
     */
    private long lastCreateAttemptTime = 0;
    private ParseObject voucher = null;
    /**
     * Written by CreateRaceTask.doInBackground on the worker thread and read in onPostExecute to
     * pick the error dialog. It keeps its last value until another ParseException overwrites it.
     */
    private int errorCode = 0;
    /**
     * Throttle stamp for requestRace: a request within 20 s of this time shows a toast instead.
     * onCapturePayment resets it to 0 so the request right after a successful capture goes
     * through.
     */
    private long lastRaceRequestTime = 0;
    /**
     * Pointer to the passenger's Client row. Most paths create it with createWithoutData, so only
     * its objectId is reliable; onCpfConfirm may replace it with app.getClient().
     */
    public ParseObject clientObject;
    private PassengerPreferences prefs;
    /**
     * Debit amount shown in the pending-payment panel. It is saved and restored under "pendencia",
     * and capturePendingPayment only calls the server while it is above zero.
     */
    private double pendingPayment;
    private TextView methodPaymentText;
    private MobAppsApplication app;
    private BroadcastReceiver actionReceiver;
    private View.OnClickListener paymentClick;

    /**
     * Contact returned by DeliveriesActivity. createRace writes it into otherInfos.delivery only
     * when both name and phone are non-empty.
     */
    public String requestingName;
    public String requestingPhone;

    /**
     * verifica periodicamente o status da corrida solicitada
     */
    class RaceStatusTask extends TimerTask {
        @Override
        public void run() {

            Log.d(LOG_TAG, "TaskRequestAceitar:");
            // Runs on the Timer thread and only starts an asynchronous query; the decision happens
            // in the callback. Only the status and driver keys are selected, which is all the
            // branch below reads.
            ParseQuery<ParseObject> query = ParseQuery.getQuery(AppConstants.RIDE_CLASS);
            query.selectKeys(Arrays.asList(AppConstants.STATUS_FIELD, AppConstants.DRIVER_FIELD));
            query.whereEqualTo("objectId", currentRace.getObjectId());
            query.getFirstInBackground((ride, e) -> {
                Log.d(LOG_TAG, "getFirstInBackground:");
                if (e == null && ride != null) {
                    String statusID = ride.getParseObject(AppConstants.STATUS_FIELD).getObjectId();
                    Log.d(LOG_TAG, "Driver:" + ride.getParseObject(AppConstants.DRIVER_FIELD) + " status:" + statusID + " idRide:" + currentRace.getObjectId());
                    // A ride counts as taken when a driver is set and the status is neither
                    // canceled-by-driver nor canceled. For example, a driver with a searching
                    // status still opens the traffic screen. Any other result leaves the timer
                    // polling.
                    if (ride.getParseObject(AppConstants.DRIVER_FIELD) != null && !statusID.equals(RideStatus.CANCELED_BY_DRIVER) && !statusID.equals(RideStatus.CANCELED)) {
                        startTrafficActivity();
                    } else if (statusID.equals(RideStatus.CANCELED_BY_DRIVER)) {
                        Log.d(LOG_TAG, "statusID:" + statusID + " next step->recreate race");
                        LogManager.INSTANCE.logEvent("race_canceled_driver", new HashMap<>());
                        app.getPreferences().setRequestingRide(false);
                        app.getPreferences().setRideStatus(RideStatus.CANCELED_BY_DRIVER);
                        currentRace = null;
                        needsNewRace = true;
                        requestRace();
                    }
                }
            });
        }
    }

    /**
     * Null-safe, case-sensitive category test used by findServiceForPosition to pick the service
     * behind the transport tab. Both transport and service-provider categories map to that tab.
     */
    private static boolean isTransportService(RideService service) {
        return Objects.equals(service.getCategory(), "transporte") || Objects.equals(service.getCategory(), "prestador-de-servico");
    }

    /**
     * Case-sensitive test that findServiceForPosition uses for every tab other than the transport
     * tab.
     */
    private static boolean isDeliveryService(RideService service) {
        return Objects.equals(service.getCategory(), "entrega");
    }

    /**
     * Back does nothing while a ride is being requested, because super is never called. Otherwise
     * it steps back one stage: services step goes home, confirmation step returns to services,
     * debit panel closes.
     */
    @Override
    public void onBackPressed() {
        // se não há corrida sendo solicitada, trata a navegação entre etapas
        if (!app.getPreferences().isRequestingRide()) {
            // Services step showing with no debit panel is the first stage, so back leaves the
            // screen through navigateHome.
            if (servicesLayout.getVisibility() == View.VISIBLE && findViewById(R.id.layout_debit).getVisibility() != View.VISIBLE) {
                navigateHome();
            }
            // se está na etapa 2 voltar para etapa 1
            else if (continueLayout.getVisibility() == View.VISIBLE && findViewById(R.id.layout_debit).getVisibility() != View.VISIBLE) {
                //remover marker/rota caso exista
                findViewById(R.id.originMaker).setVisibility(View.GONE);
                findViewById(R.id.cardCurrentLocationInfo).setVisibility(View.INVISIBLE);
                // The origin is reset to the marker's current position before the route and
                // destination marker are removed, so a pin the user dragged is kept for the next
                // estimate.
                if (originMarker != null) origin.setLatLng(originMarker.getPosition());
                if (oldRoutePolyline != null) oldRoutePolyline.remove();
                if (destinationMarker != null) destinationMarker.remove();
                super.drawRoute(null);
                btnContinue.setText(R.string.acativity_confirm_continue_btn_label_step1);

                clearRoute();
                continueLayout.setVisibility(View.GONE);
                servicesLayout.setVisibility(View.VISIBLE);
                changePassengerLayout.setVisibility(View.VISIBLE);

                // Fades services back in, because showConfirmStep left them at alpha 0 when it hid
                // them.
                servicesLayout.animate()
                        .alpha(1)
                        .setDuration(animationDuration)
                        .setListener(null);
                pagerServices.setVisibility(View.VISIBLE);
                if (CloudConfig.getInstance(this).showDistanceTimeToClient) {
                    distanceTimeLayout.setVisibility(View.VISIBLE);
                }
            } else if (findViewById(R.id.layout_debit).getVisibility() == View.VISIBLE) {
                // Net effect: continue_layout, the debit panel and the distance card end hidden,
                // while cardServices and btnContinue end visible.
                findViewById(R.id.continue_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.cardServices).setVisibility(View.VISIBLE);
                findViewById(R.id.btnContinue).setVisibility(View.VISIBLE);

                findViewById(R.id.continue_layout).setVisibility(View.GONE);
                findViewById(R.id.layout_debit).setVisibility(View.GONE);
                findViewById(R.id.distanceTimeLayout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the content view must be set before setupBase and bindViews, and
        // bindViews must run before the listeners below are attached to its views.
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, "onCreate:");
        setContentView(R.layout.confirmar_pedido);
        super.setupBase();
        app = ((MobAppsApplication) getApplication());
        // Default message category from cloud config. accept, setupServices and handleIntents
        // replace it with the selected service's handler.
        serviceMessages = app.getCloudConfig().createCategory();
        prefs = app.getPreferences();
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.confirmMapFragment);
        mapFragment.getMapAsync(this);
        MapsInitializer.initialize(this.getApplicationContext());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        bindViews();

        methodPayLayout.setOnClickListener(paymentClick);
        btnContinue.setOnClickListener(continueClick);
        changePassengerLayout.setOnClickListener(changePassengerClick);

        // carregar servicos
        toggleServicesProgress();

        // inicializar animacoes
        initAnimations();
        // carregar detalhes do cliente
        String clientID = app.getPreferences().getClientId();
        // se for um id vazio, significa que não temos o cliente em cache
        if (clientID.equalsIgnoreCase("") && ParseUser.getCurrentUser() == null) {
            showUserNotFound();
        } else if (clientID.equalsIgnoreCase("")) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery(AppConstants.CLIENT_CLASS);
            query.whereEqualTo("user", ParseUser.getCurrentUser());
            query.getFirstInBackground((object, e) -> onClientFetched(object, e));
        } else {
            clientObject = ParseObject.createWithoutData(AppConstants.CLIENT_CLASS, clientID);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Only a fresh creation reads the intent and estimates fares. A recreated instance
            // gets its state from onRestoreInstanceState instead.
            if (savedInstanceState == null) {
                // é uma nova corrida
                // processar parâmetros/extras do intent que abriu essa activity
                handleIntents(intent);
                // Payment id and expected time come from preferences before loadVoucher, because
                // applyVoucher builds its label from paymentMethodId and fareEstimate sends it.
                paymentMethodId = app.getPreferences().getPaymentMethodActive();
                expectedTime = app.getPreferences().getExpectedTime();
                loadVoucher();
                fareEstimate();
            }
        }
        if (needsNewRace) {
            // SAVING is still set when the process ended between setRideStatus(SAVING) and the
            // save result in CreateRaceTask, so the server is asked for the latest ride.
            if (app.getPreferences().getRideStatus().equals(RideStatus.SAVING)) {
                // a activity terminou antes da corrida ser salva
                // verificar se já existe alguma corrida no servidor
                hasPendingRace = true;
                verifyLastRace();
            } else if (app.getPreferences().isRequestingRide() && savedInstanceState == null) {
                // reler a corrida e continuar processo que estava em progresso
                hasPendingRace = true;
                String lastRideID = app.getPreferences().getLastRideId();
                currentRace = (Ride) ParseObject.createWithoutData(AppConstants.RIDE_CLASS, lastRideID);
                recoverOngoingRace();
            }
        }

        // Every action registered here is dispatched to handleIntentAction by actionReceiver.
        // onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("racingAccepted");
        intentFilter.addAction(AppConstants.ACTION_MEETING_REQUEST);
        intentFilter.addAction("doesNotAcceptPaymentMethod");
        intentFilter.addAction("doesNotAcceptService");
        intentFilter.addAction("hasNoDrivers");

        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, intentFilter);
        // cria o canal utilizado para notificações
        createNotificationChannel(this);

        btnBack.setOnClickListener(this::onBackClick);

        Log.d(LOG_TAG, "isMeeetingRequest:" + app.getPreferences().isMeetingRequest() + " Status:" + app.getPreferences().getRideStatus());
        // A meeting-request ride that is already accepted, boarded or has its driver arrived goes
        // straight to the traffic screen; a finished one goes to rating.
        if (app.getPreferences().isMeetingRequest() && (app.getPreferences().getRideStatus().equalsIgnoreCase(RideStatus.ACCEPTED) || app.getPreferences().getRideStatus().equalsIgnoreCase(RideStatus.BOARDED) || app.getPreferences().getRideStatus().equalsIgnoreCase(RideStatus.DRIVER_ARRIVED))) {
            Log.d(LOG_TAG, "Ride In Progress go to Traffic");
            currentRace = (Ride) ParseObject.createWithoutData(AppConstants.RIDE_CLASS, app.getPreferences().getLastRideId());
            startTrafficActivity();
        } else if (app.getPreferences().isMeetingRequest() && app.getPreferences().getRideStatus().equalsIgnoreCase(RideStatus.FINISHED)) {
            currentRace = (Ride) ParseObject.createWithoutData(AppConstants.RIDE_CLASS, app.getPreferences().getLastRideId());
            startRatingActivity();
        }

        // Created last because it is only used by isPhoneValid inside the change-passenger dialog.
        phoneValidator = new ToastFormValidator(this);
    }


    @Override
    protected void onDestroy() {
        // Polling is cancelled only while a request is active. The foreground service is stopped
        // only when neither a request nor a meeting request is pending.
        stopLoading();
        if (app.getPreferences().isRequestingRide()) {
            cancelTasksRace();
        }
        if (!app.getPreferences().isRequestingRide() && !app.getPreferences().isMeetingRequest()) {
            ForegroundService.Companion.stop(this);
        }

        // Removes a coupon that the estimate's promotion selected; a coupon the user picked
        // elsewhere is kept.
        if (promotionApplied) {
            app.getPreferences().clearCouponSelection();
        }

        // Desregistrar o receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Launches from getIntent(context, action) use SINGLE_TOP, so an existing instance
        // receives the action here instead of in onCreate.
        super.onNewIntent(intent);
        Log.d(LOG_TAG, "onNewIntent: action=" + intent.getAction());
        handleIntentAction(intent.getAction());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the progress dialog so it is not left showing while paused. A pending request
        // then raises a notification with the current service's message category.
        dismissProgress();
        // se tem corrida sendo solicitada e usuario saiu do app, notificar
        if (app.getPreferences().isRequestingRide()) {
            selectedService = app.getPreferences().getCurrentRideService();
            if (selectedService != null) {
                serviceMessages = AppUtils.getServiceHandler(getBaseContext(), selectedService);
            }
            AppNotificationManager.INSTANCE.show(this, serviceMessages);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads back the keys written by onSaveInstanceState, with preferences as the fallback for
        // the payment method.
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(LOG_TAG, "onRestoreInstanceState:");
        hasPromotion = savedInstanceState.getBoolean(AppConstants.VOUCHER_APPLIED);
        paymentMethodId = savedInstanceState.getString(AppConstants.PAYMENT_METHOD_FIELD, app.getPreferences().getPaymentMethodActive());
        isPaymentCardReturn = savedInstanceState.getBoolean("PAYMENT_CARD_ACTIVITY", false);
        if (paymentMethodId != null) {
            methodPaymentText.setText(PaymentMethod.type.getNameRes(paymentMethodId));
        }

        // A recreated instance has no service list, so the pager is rebuilt from
        // RideService.Companion.loadAll before the saved selection is resolved.
        if (serviceList == null) {
            setupServices(RideService.Companion.loadAll(this, null));
        }
        String selectedServiceId = savedInstanceState.getString("selectServiceId", "");

        // The selection is re-resolved when missing, without an id, or different from the saved
        // id; an empty saved id is passed to findById unchanged.
        if (selectedService == null || selectedService.getId() == null || (selectedService != null && !selectedServiceId.isEmpty() && !selectedService.getId().equals(selectedServiceId))) {
            selectedService = RideService.Companion.findById(this, selectedServiceId);
        }

        distanceMeters = savedInstanceState.getDouble(AppConstants.DISTANCE, 0);
        timeSeconds = savedInstanceState.getDouble(AppConstants.TIME, 0);
        // Zero is the Bundle default, meaning nothing was saved, so the labels keep their text.
        if (distanceMeters != 0) {
            setDistanceLabel(distanceMeters);
        }
        if (timeSeconds != 0) {
            setTimeLabel(timeSeconds);
        }
        expectedTime = savedInstanceState.getString("expectedTime");
        // The voucher comes back as a pointer from its saved id, and the discount is restored only
        // when it was saved (not -1).
        if (hasPromotion) {
            voucher = ParseObject.createWithoutData(AppConstants.VOUCHER_CLASS, savedInstanceState.getString(AppConstants.VOUCHER_ID_KEY));
            methodPaymentText.setText(getString(R.string.confirm_request_promotion_in_app, getString(PaymentMethod.type.getNameRes(paymentMethodId))));
            if (savedInstanceState.containsKey(DISCOUNT_KEY))
                discountValue = savedInstanceState.getDouble(DISCOUNT_KEY);
        }
        if (savedInstanceState.containsKey(POLYLINE_KEY) && savedInstanceState.getString(POLYLINE_KEY) != null) {
            polylinePoints = PolyUtil.decode(savedInstanceState.getString(POLYLINE_KEY));
        }
        // Missing key defaults to clickable; onActivityResult makes it clickable again after the
        // method screen returns.
        methodPayLayout.setClickable(savedInstanceState.getBoolean("isClickMethodPay", true));
        voucherCode = savedInstanceState.getString(AppConstants.VOUCHER_CODE_KEY, "");
        // A non-empty voucher code forces the voucher payment method and its icon, overriding the
        // restored method id.
        applyVoucherIfPresent();
        pendingPayment = savedInstanceState.getDouble("pendencia");
        // A saved positive debit re-opens the pending-payment panel on the UI thread.
        if (pendingPayment > 0) {
            showPendingPaymentUi();
        }
        Log.d(LOG_TAG, "isMeetingRequest:" + app.getPreferences().isMeetingRequest() + " status:" + app.getPreferences().getRideStatus());
        if (app.getPreferences().isMeetingRequest() && app.getPreferences().getRideStatus().equalsIgnoreCase(RideStatus.ACCEPTED)) {
            currentRace = (Ride) ParseObject.createWithoutData(AppConstants.RIDE_CLASS, app.getPreferences().getLastRideId());
            startTrafficActivity();
        }
        // A request still pending resumes polling the last saved ride id and keeps the saved
        // pending-race flag, so a later expiry can navigate home.
        if (app.getPreferences().isRequestingRide()) {
            currentRace = (Ride) ParseObject.createWithoutData(AppConstants.RIDE_CLASS, app.getPreferences().getLastRideId());
            hasPendingRace = savedInstanceState.getBoolean(AppConstants.HAS_PENDING_RACE_KEY);
            recoverOngoingRace();
        }
    }

    /**
     * Reads the coupon chosen in preferences. A non-empty id sets hasPromotion and rebuilds the
     * voucher pointer and label; null or empty clears only the flag and leaves voucher as it was.
     */
    private void loadVoucher() {
        voucherId = app.getPreferences().getCouponSelected();
        if (voucherId != null && !voucherId.isEmpty()) {
            hasPromotion = true;
            applyVoucher(voucherId);
        } else {
            hasPromotion = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the coupon on every resume so a coupon picked on another screen shows up. It
        // cancels the notification whose id is R.drawable.ic_notification, and the inherited
        // observePaymentMethod feeds each reported id to onPaymentMethodChanged.
        loadVoucher();
        notificationManager.cancel(R.drawable.ic_notification);
        // observar troca de metodo de pagamento de forma reativa
        observePaymentMethod(app.getPreferences().getPaymentMethodActive(), methodId -> onPaymentMethodChanged(methodId));
    }

    @Override
    protected void onSaveInstanceState(Bundle saveState) {
        // Request state goes into the Bundle only while a request is active;
        // onRestoreInstanceState re-reads the ride id from preferences anyway.
        if (app.getPreferences().isRequestingRide()) {
            saveState.putBoolean(AppConstants.WAS_RESUMING_KEY, true);
            if (currentRace != null) saveState.putString(AppConstants.RIDE_ID_KEY, currentRace.getObjectId());
            saveState.putBoolean(AppConstants.HAS_PENDING_RACE_KEY, hasPendingRace);
        }

        if (selectedService != null && selectedService.getId() != null) {
            saveState.putString("selectServiceId", selectedService.getId());
        }

        saveState.putBoolean("isClickMethodPay", methodPayLayout.isClickable());
        saveState.putBoolean("PAYMENT_CARD_ACTIVITY", isPaymentCardReturn);
        saveState.putDouble(AppConstants.DISTANCE, distanceMeters);
        saveState.putDouble(AppConstants.TIME, timeSeconds);
        saveState.putString(AppConstants.PAYMENT_METHOD_FIELD, paymentMethodId);
        saveState.putString("expectedTime", expectedTime);
        // Encoding is wrapped in a try so that a failure there does not stop the rest of the state
        // from being saved.
        try {
            if (polylinePoints != null)
                saveState.putString(POLYLINE_KEY, PolyUtil.encode(polylinePoints));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // cupons
        if (hasPromotion) {
            saveState.putBoolean(AppConstants.VOUCHER_APPLIED, true);
            saveState.putString(AppConstants.VOUCHER_ID_KEY, voucher.getObjectId());
            if (discountValue != -1)
                saveState.putDouble(DISCOUNT_KEY, discountValue);
        }
        saveState.putString(AppConstants.VOUCHER_CODE_KEY, voucherCode);

        //pendencia corrida anterior
        saveState.putDouble("pendencia", pendingPayment);

        // salva estado
        super.onSaveInstanceState(saveState);
    }

    /**
     * Opens the wallet as a method picker with request code 2. onActivityResult re-estimates when
     * the result reports PAYMENT_CHANGE or no services are loaded yet. Origin coordinates are
     * added only when known.
     */
    public void openMethodPayment(View view) {
        Intent openPaymentActivity = new Intent(this, WalletActivity.class);

        LatLng originLatLng = origin.getLatLng();
        if (originLatLng != null) {
            openPaymentActivity.putExtra("lat", originLatLng.latitude);
            openPaymentActivity.putExtra("lng", originLatLng.longitude);
        }
        openPaymentActivity.putExtra("backToSelect", true);
        startActivityForResult(openPaymentActivity, 2);
    }

    @Override
    public void onRideStopped() {
        cancelTasksRace();
    }

    /**
     * navegar para a home
     * e fechar a activity
     */

    @Override
    public void navigateHome() {
        // Polling is stopped first so the static timer does not keep firing after this instance
        // finishes. CLEAR_TOP reuses an existing MainActivity on the back stack.
        cancelTasksRace();

        Intent intentHome = new Intent(this, MainActivity.class);
        intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentHome);
        this.finish();
    }

    /**
     * cancelar todas atividades associadas a realizacao da corrida
     */

    public void cancelTasksRace() {
        // Undoes showSearchingState and stops the static task and timer. Both are nulled because a
        // cancelled java.util.Timer cannot be scheduled again, and setupServices treats a non-null
        // task as an active search.
        Log.d(LOG_TAG, "cancelTasksRace:");
        btnBack.setVisibility(View.VISIBLE);

        //ocultar cancelar
        cancelSearchLayout.setVisibility(LinearLayout.GONE);
        continueLayoutRoot.setVisibility(LinearLayout.GONE);
        newRaceAnimation.setVisibility(LinearLayout.GONE);
        // View changes are skipped on a finishing or destroyed activity; the accelerate container
        // is only looked up and shown from onSearchTick.
        if (!isFinishing() && !isDestroyed()) {
            if (accelerateSearchContainer != null) {
                accelerateSearchContainer.setVisibility(View.GONE);
                searchingDriverText.setGravity(Gravity.CENTER);
                searchInfoContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }

        // A fade color of 0 removes the grey overlay set by showSearchingState before the panel is
        // hidden and disabled.
        slidingPanel.setCoveredFadeColor(0);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        slidingPanel.setEnabled(false);
        searchChronometer.stop();
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();
            searchDialog = null;
        }

        if (raceStatusTask != null) {
            Log.d(LOG_TAG, "taskRequestAceitar is not null");
            raceStatusTask.cancel();
            raceStatusTask = null;
        }

        if (statusTimer != null) {
            Log.d(LOG_TAG, "scheduleStatusRace is not null");
            statusTimer.purge();
            statusTimer.cancel();
            statusTimer = null;
        }
        // A finishing activity returns before clearing notifications, so a notification posted for
        // the handed-over ride is left alone.
        if (isFinishing()) return;
        // cancelar todas notificações
        notificationManager.cancelAll();

    }

    /**
     * inicia a activity da corrida em andamento
     * e fecha a activity de solicitacao de corrida
     */

    public void startTrafficActivity() {
        Log.d(LOG_TAG, "startTrafficActivity:");
        // Polling is stopped before anything else so the timer callback cannot start this
        // hand-over a second time.
        cancelTasksRace();

        // Only one traffic screen is kept: a running one is finished before the new one starts.
        if (TrafficCorrida.isActive) {
            TrafficCorrida.instance.finish();
        }

        if (currentRace != null) {

            if (currentRace.isAccelerated()) {
                LogManager.INSTANCE.logEvent("ride_accelerate_accepted", new HashMap<>());
            }
            Log.d(LOG_TAG, "startTrafficActivity rideId:" + currentRace.getObjectId());
            Intent openTrafficActivity = new Intent(this, TrafficCorrida.class);
            openTrafficActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The ride id travels as "idCorrida", the same extra name startRatingActivity uses for
            // RatingActivity.
            openTrafficActivity.putExtra("idCorrida", currentRace.getObjectId());
            openTrafficActivity.putExtra("finishRace", false);
            // a partir de agora o app não será responsável
            // pela corrida em andamento
            app.getPreferences().setRequestingRide(false);
            app.getPreferences().setCurrentRidePayment(true);
            app.getPreferences().setRideStatus(RideStatus.ACCEPTED);
            app.getPreferences().setMeetingRequest(false);
            // The traffic screen starts inside the pin callback whatever its error, so it opens
            // after the pin attempt, whether or not it succeeded.
            currentRace.pinInBackground(e -> {
                super.prepareRaceStart();
                startActivity(openTrafficActivity);
                finish();
            }); // armazenando para uso offline.

        }
    }

    /**
     * Sends origin, optional destination, waypoints, coupon, client and method to the
     * fareEstimateNew cloud function; onFareEstimateResult handles the reply. Without an origin
     * nothing is sent and the continue controls are hidden.
     */
    public void fareEstimate() {
        Log.d(LOG_TAG, "fareEstimateRace  methodPaymentID:" + paymentMethodId);
        if (this.origin.getLatLng() != null) {
            toggleServicesProgress();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("lat1", origin.getLatLng().latitude);
            params.put("lng1", origin.getLatLng().longitude);

            if (destination.getLatLng() != null) {
                params.put("lat2", destination.getLatLng().latitude);
                params.put("lng2", destination.getLatLng().longitude);
            }

            if (stops.size() > 0) {
                params.put("waypoints", super.buildWaypointsJson(stops));
            }
            // When a coupon is active its id is also stored as the old coupon in preferences
            // before it is sent as cupomId.
            if (hasPromotion == true) {
                app.getPreferences().setOldCoupon(voucher.getObjectId());
                params.put("cupomId", voucher.getObjectId());
            }

            params.put("clienteId", app.getPreferences().getClientId());

            params.put("methodPaymentID", paymentMethodId);
            // -1 marks an unknown value; time and distance are sent only as a pair. For example
            // time 600 with distance 4200 sends both, while time 600 with distance -1 sends
            // neither.
            if (timeSeconds != -1 && distanceMeters != -1) {
                params.put("time", timeSeconds);
                params.put("distance", distanceMeters);
            }

            ParseCloud.callFunctionInBackground("fareEstimateNew", params, (HashMap result, ParseException e) -> onFareEstimateResult(result, e));
        } else {
            btnContinue.setVisibility(View.GONE);
            changePassengerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * resetar todas as informacoes associadas com uma nova corrida
     */

    @Override
    public void resetRideUi() {
        // Clears the requesting flag and flips the search panel back to the services card through
        // toggleSearchingPanel.
        app.getPreferences().setRequestingRide(false);
        toggleSearchingPanel();
    }

    /**
     * Cancelar solicitação
     */

    @Override
    public void onCancelSuccess() {
        // needsNewRace makes the next CreateRaceTask build a fresh Ride instead of re-saving the
        // cancelled one.
        super.showSuccessMessage(R.string.confirm_request_successful_cancel);
        needsNewRace = true;
        super.dismissAll();
        stopLoading();
        resetRideUi();
    }


    @Override
    public void onCancelNotAllowed() {
        // The cancel request was refused, so the screen treats the ride as taken and moves to the
        // traffic screen after the toast.
        String statusErrorMSG = serviceMessages.getMessage(R.array.confirm_request_cant_cancel_multi);
        Toast.makeText(getBaseContext(), statusErrorMSG, Toast.LENGTH_LONG).show();
        // a corrida foi aceita, mudar de activity
        startTrafficActivity();
    }

    /**
     * método override que captura quando um serviço foi selecionado
     * por parte do cliente
     *
     * @param item item associado ao serviço/prestador
     */

    @Override
    public void accept(RideService item) {
        // Compared by reference: picking the already selected instance again opens its summary,
        // while a first pick only selects it. The estimate JSON is then rebuilt for non-fixed
        // prices and emptied for fixed ones.
        if (selectedService == item){
            super.showServiceSummary(item.getName(), item.getDescription(), item.getFinalPrice(), item.isFixedPrice(), item.getIconUrl());
        }
        selectedService = item;

        if (item != null) {
            serviceMessages = AppUtils.getServiceHandler(getBaseContext(), item);
            if (!item.isFixedPrice()) {
                updateEstimateFromService(item);
            } else {
                resetEstimate();
            }
            // The searching text is refreshed now so that it uses the new service's message
            // category if a search starts.
            TextView txtviewpedidomsg = findViewById(R.id.searching_driver);
            if (txtviewpedidomsg != null)
                txtviewpedidomsg.setText(serviceMessages.getMessage(R.array.confirm_request_searching_drivers_hold_message_multi));
        }

    }

    /**
     * criar canal de entrega de notificacao (para versoes superiores a oreo)
     */

    @TargetApi(26)
    public void createNotificationChannel(Context context) {
        // Channels exist only from API 26. The "default" id is used on every call, so calling this
        // again does not add a second channel.
        if (Build.VERSION.SDK_INT < 26) return;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String id = "default";
        CharSequence name = "Channel name";
        String description = "Channel description";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(description);

        notificationManager.createNotificationChannel(channel);
    }


    /**
     * Abrir carteira
     */
    public void openWallet() {
        // Opens the wallet in pending-payment mode. isPaymentCardReturn keeps the continue button
        // hidden during the next setupServices, and the WALLET_REQUEST_CODE result rebinds the
        // card.
        Intent openWalletActivity = new Intent(this, WalletActivity.class);
        openWalletActivity.putExtra("payment_pendent", true);
        isPaymentCardReturn = true;
        startActivityForResult(openWalletActivity, WALLET_REQUEST_CODE);
    }

    /**
     * Voltar da busca de motorista para a etapa de confirmação
     */

    public void returnToConfirmStep() {
        // Used when the server rejects the request (no drivers, service or method not accepted):
        // polling stops, the services card returns and the next request builds a new Ride.
        Log.d(LOG_TAG, "returnToConfirmStep:");
        cancelTasksRace();
        toggleSearchingPanel();
        app.getPreferences().setRequestingRide(false);
        super.setMapInteractive(true);
        needsNewRace = true;
    }

    /**
     * Capturar evento de uma tela que outrora tenha sido aberta
     * e finalizada e consequentemente repassado dados para esta activity
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) { //seleção de método de pagamento
            methodPayLayout.setClickable(true);
            // && binds before ||, so this reads (data present and PAYMENT_CHANGE) or no services
            // loaded. A plain back from the method screen with services already shown does not
            // re-estimate.
            if (data != null && data.getBooleanExtra("PAYMENT_CHANGE", false) || serviceList == null) {
                // mudanca valida
                paymentMethodId = app.getPreferences().getPaymentMethodActive();
                loadVoucher();
                fareEstimate();
            }
        } else if (requestCode == WALLET_REQUEST_CODE) {
            // Any returned data from the wallet rebinds the card views from the card digits in
            // preferences.
            if (data != null) {
                // carregar dados do cartao de credito salvo
                bindCardInfo();
            }
        } else if (requestCode == DELIVERIES_REQUEST_CODE) {
            if (data != null) {
                // The delivery form returns its fields and contacts, then the normal validation
                // and request path runs as if continue had been pressed on the confirmation step.
                whatToGet = data.getStringExtra("whatToGet");
                whatToLeave = data.getStringExtra("whatToLeave");
                requestingName = data.getStringExtra("namePassenger");
                requestingPhone = data.getStringExtra("phonePassenger");
                isSending = data.getBooleanExtra("isSending", false);
                isReceiving = data.getBooleanExtra("isReceiving", false);

                if (validateBeforeRequest()) {
                    createRaceOrProceed();
                }

            } else {
                // No data means the form was left without confirming, so the selection is dropped
                // and the screen returns to the services step the same way onBackPressed does.
                selectedService = null;
                findViewById(R.id.originMaker).setVisibility(View.GONE);
                findViewById(R.id.cardCurrentLocationInfo).setVisibility(View.INVISIBLE);
                if (originMarker != null) origin.setLatLng(originMarker.getPosition());
                if (oldRoutePolyline != null) oldRoutePolyline.remove();
                if (destinationMarker != null) destinationMarker.remove();
                super.drawRoute(null);
                btnContinue.setText(R.string.acativity_confirm_continue_btn_label_step1);
                clearRoute();
                continueLayout.setVisibility(View.GONE);
                servicesLayout.setVisibility(View.VISIBLE);
                changePassengerLayout.setVisibility(View.VISIBLE);

                servicesLayout.animate()
                        .alpha(1)
                        .setDuration(animationDuration)
                        .setListener(null);
                pagerServices.setVisibility(View.VISIBLE);
                if (CloudConfig.getInstance(this).showDistanceTimeToClient) {
                    distanceTimeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void bindViews() {
        // Looks up every view field used elsewhere; it must run before any listener or visibility
        // change in onCreate.
        btnBack = findViewById(R.id.btBack);
        debitText = findViewById(R.id.debitText);
        cancelButtonLayout = findViewById(R.id.cancelButton);
        cancelSearchLayout = findViewById(R.id.cancel_search);
        continueLayoutRoot = findViewById(R.id.continue_layout);
        newRaceAnimation = findViewById(R.id.newRaceAnimation);
        searchChronometer = findViewById(R.id.time_searching);
        methodPaymentText = findViewById(R.id.methPayment);
        higherPricesText = findViewById(R.id.higherPrices);
        slidingPanel = findViewById(R.id.container);

        accelerateSearchContainer = findViewById(R.id.accelerateSearchContainer);
        searchInfoContainer = findViewById(R.id.searchInfoContainer);
        searchingDriverText = findViewById(R.id.searching_driver);
        searchingDriverText.setGravity(Gravity.CENTER);
        searchInfoContainer.setGravity(Gravity.CENTER_HORIZONTAL);


        methodPayLayout = findViewById(R.id.linearMethodPay);
        iconPayment = findViewById(R.id.iconPayment);
        btnContinue = findViewById(R.id.btnContinue);
        continueLayout = findViewById(R.id.continueLayout);
        servicesLayout = findViewById(R.id.ServicesLayout);
        complementInput = findViewById(R.id.txtComplementInput);
        whatToGetInput = findViewById(R.id.txtWhatToGetInput);
        whatToLeaveInput = findViewById(R.id.txtWhatToLeaveInput);
        whatToGetLayout = findViewById(R.id.txtWhatToGetLayout);
        whatToLeaveLayout = findViewById(R.id.txtWhatToLeaveLayout);
        progressServices = findViewById(R.id.progressbarServices);
        cardServices = findViewById(R.id.cardServices);
        pagerServices = findViewById(R.id.pagerServices);
        tabLayout = findViewById(R.id.tab_layout);


        addressText = findViewById(R.id.txtAddress);
        transportMessageText = findViewById(R.id.transportMessage);
        transportMessageTitle = findViewById(R.id.transportMessageTitle);
        estimatedTimeText = findViewById(R.id.estimatedTime);
        estimatedDistanceText = findViewById(R.id.estimatedDistance);
        distanceTimeLayout = findViewById(R.id.distanceTimeLayout);

        changePassengerLayout = findViewById(R.id.changePassenger);
        passengerLabel = findViewById(R.id.labelPassenger);

        // Runs last because it attaches listeners to the input fields looked up above.
        setupFocusListeners();
    }


    private void setupFocusListeners() {
        // Each input shows its hint only while focused and an empty hint otherwise.
        whatToGetInput.setOnFocusChangeListener(this::onWhatToGetHintFocus);
        whatToLeaveInput.setOnFocusChangeListener(this::onLeaveHintFocus);
        complementInput.setOnFocusChangeListener(this::onComplementHintFocus);
    }

    private void onWhatToGetHintFocus(View v, boolean hasFocus) {
        whatToGetInput.setHint(hasFocus ? getString(R.string.activity_confirm_what_to_get_hint) : "");
    }

    private void onLeaveHintFocus(View v, boolean hasFocus) {
        whatToLeaveInput.setHint(hasFocus ? getString(R.string.activity_confirm_what_to_leave) : "");
    }

    private void onComplementHintFocus(View v, boolean hasFocus) {
        complementInput.setHint(hasFocus ? getString(R.string.confirma_pedido_complement_hint) : "");
    }


    public class CardViewHolder {
        /**
         * Field initialisers run findViewById on the activity's content view at construction, so
         * each new holder looks up the current card views; bindCardInfo creates one per call.
         */
        final TextView labelCardNumber = findViewById(R.id.labelCardFinalNumber);
        final ImageView iconCard = findViewById(R.id.iconCard);
        final CardView cardContainer = findViewById(R.id.cardContainer);

        CardViewHolder() {
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    private Boolean isNameFilled(TextInputEditText txtNameInput) {
        // Any non-empty text passes, including spaces only.
        if (txtNameInput.getText() != null && !txtNameInput.getText().toString().isEmpty()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    private void initAnimations() {
        // Reads the system short animation time and hides the confirmation step and both delivery
        // fields until they are needed.
        animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        continueLayout.setVisibility(View.GONE);
        whatToLeaveLayout.setVisibility(View.GONE);
        whatToGetLayout.setVisibility(View.GONE);
    }

    private String tabTitle(int position, Boolean hasTransport) {

        // With a transport tab, position 0 is the first title, 1 the second and anything else
        // null. Without one there is only the delivery tab, so every position gets the second
        // title.
        if (hasTransport) {
            if (position == 0) {
                return getString(R.string.confirma_pedido_tab_title_1);
            } else if (position == 1) {
                return getString(R.string.confirma_pedido_tab_title_2);
            } else {
                return null;
            }
        } else {
            return getString(R.string.confirma_pedido_tab_title_2);
        }
    }

    private void onContinueClick(View view) {
        // Routing: no service shows a toast; a required card payment shows the pay-in-app dialog;
        // method "VD5cfPDBvE" with no stored card shows an error; a visible confirmation step
        // means a second press, which validates and requests; otherwise the confirmation step
        // opens.
        if (selectedService != null) {
            if (isCardPaymentPending()) {
                showPayInAppDialog();
            } else if (app.getPreferences().getCreditCard() == null && paymentMethodId.equals("VD5cfPDBvE")) {
                showErrorDialog(getString(R.string.activity_confirm_no_card_added));
            } else if (continueLayout.getVisibility() == View.VISIBLE) {
                if (validateBeforeRequest()) {
                    createRaceOrProceed();
                }
            } else {
                // desabilita a exibição da bottom bar
                super.hideBottomBar();
                //ocultar a rota anterior caso exista
                if (routePolyline != null) routePolyline.remove();
                //limpar seleção de lugar no mapa
                clearSelection();

                showConfirmStep();

                String lastRide = app.getPreferences().getLastRideId();
                // The spotlight screen event is logged only when the feature is on and the user
                // has no stored last ride id.
                if (app.getCloudConfig().isShowSpotlight() && (lastRide == null || lastRide.equals(""))) {
                    logScreenEvent("RideRequestActivityConfirm");
                }
                // Sempre verificar para cada "alteração" de serviço.
                if (selectedService != null && selectedService.getCategory().toUpperCase().equals(AppConstants.DELIVERY_CATEGORY_TYPE)) {
                    isDeliveryRequest = true;
                    transportMessageTitle.setVisibility(View.GONE);
                    transportMessageText.setVisibility(View.GONE);
                    openDeliveries();
                } else {
                    isDeliveryRequest = false;
                    whatToGetLayout.setVisibility(View.GONE);
                    whatToLeaveLayout.setVisibility(View.GONE);
                }
            }
        } else {
            Toast.makeText(getBaseContext(), "Selecione um Serviço!", Toast.LENGTH_LONG).show();
        }

    }

    private void onChangePassengerClick(View view) {
        showChangePassengerDialog();
    }

    private void openDeliveries() {
        // Passes origin, destination, the Client's "nome" and "telefone", and the selected
        // service's limits. The form's result comes back through DELIVERIES_REQUEST_CODE in
        // onActivityResult.
        Intent deliveriesActivity = new Intent(this, DeliveriesActivity.class);
        deliveriesActivity.putExtra("endereco_origem", origin.getText());
        deliveriesActivity.putExtra("descricao_origem", origin.getAddress());

        deliveriesActivity.putExtra("endereco_destino", destination.getText());
        deliveriesActivity.putExtra("descricao_destino", destination.getAddress());

        deliveriesActivity.putExtra("nome", clientObject.get("nome").toString());
        deliveriesActivity.putExtra("telefone", clientObject.get("telefone").toString());

        deliveriesActivity.putExtra("showMessage", selectedService.isShowMessage());
        deliveriesActivity.putExtra("maximumValue", selectedService.getMaxValue());
        deliveriesActivity.putExtra("maximumWeight", selectedService.getMaxWeight());
        deliveriesActivity.putExtra("maximumWidth", selectedService.getMaxWidth());
        deliveriesActivity.putExtra("maximumHeight", selectedService.getMaxHeight());
        startActivityForResult(deliveriesActivity, DELIVERIES_REQUEST_CODE);
    }


    private void showConfirmStep() {
        // Crossfade into the confirmation step: continueLayout fades from 0 to 1 while services
        // fade to 0 and are set GONE when that animation ends.
        changePassengerLayout.setVisibility(View.GONE);
        String formattedPrice = "";
        // A price suffix is added only when the service has no fixed price. It is formatted with
        // the country's currency symbol.
        if (!selectedService.isFixedPrice()) {
            formattedPrice = " - " + CurrencyFormatKt.formatCurrency(selectedService.getFinalPrice(), app.getPreferences().getCountryConfig().getCurrencySymbol(), this);
        }
        btnContinue.setText(getString(R.string.activity_confirm_continue_btn_label_step2, formattedPrice));
        addressText.setText(origin.getText());

        continueLayout.setAlpha(0f);
        continueLayout.setVisibility(View.VISIBLE);
        continueLayout.animate()
                .alpha(1)
                .setDuration(animationDuration)
                .setListener(null);

        servicesLayout.animate()
                .alpha(0f)
                .setDuration(animationDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        servicesLayout.setVisibility(View.GONE);
                    }
                });


    }

    private void showPayInAppDialog() {
        // At most one such dialog is shown at a time; dismissPayInAppDialog nulls the field so the
        // next call builds a new one.
        if (payInAppDialog == null || !payInAppDialog.isShowing()) {
            payInAppDialog = new AlertDialog.Builder(this).create();
            payInAppDialog.setTitle(getString(R.string.payment_method_pay_in_app));
            payInAppDialog.setCancelable(false);
            payInAppDialog.setMessage(getString(R.string.payment_isnt_possible_to_select_this_method));
            payInAppDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.utils_bt_ok), (dialog, which) -> dismissPayInAppDialog(dialog, which));
            payInAppDialog.show();
        }
    }

    private void showProgressDialog(){
        // Each call makes a new dialog and keeps only the latest in progressDialog, which
        // dismissProgress then closes.
        if(isFinishing() || isDestroyed()){
            return;
        }
        progressDialog = new ProgressDialog(ConfirmarActivity.this);
        progressDialog.setTitle(R.string.confirm_request_wait);
        progressDialog.setMessage(getString(R.string.confirm_request_creating_race));
        progressDialog.show();
    }

    private void hideProgressDialog() {
        // Reached only through dismissProgress, which checks that the dialog exists and is
        // showing.
        progressDialog.dismiss();
    }

    private void showErrorDialog(String message) {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(getString(R.string.activity_confirm_error_request_race))
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(getString(R.string.confirm_request_ok), null)
                .create()
                .show();
    }

    private void showUserNotFound() {
        // Shown for error 209 and when no client id or user exists. Its button runs
        // onRaceRequestFailed, which logs out and clears caches and preferences.
        if (!isFinishing()) {
            AlertDialog alert = new AlertDialog.Builder(ConfirmarActivity.this).create();
            alert.setTitle(getString(R.string.confirm_request_ops));
            alert.setCancelable(false);
            alert.setMessage(getString(R.string.confirm_request_dialog_msg_error_user_not_find));
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.confirm_request_ok), (dialog, which) -> onRaceRequestFailed(dialog, which));
            alert.show();
        }
    }

    private void showPendingPayment() {
        // When an exception message was stored, it replaces pendingPayment as the amount owed. The
        // card box shows the stored card or an add-card button, and the debit panel replaces the
        // services card.
        findViewById(R.id.btnContinue).setVisibility(View.GONE);
        if (pendingPaymentText != null) {
            pendingPayment = Double.parseDouble(pendingPaymentText);
        }
        //find view
        Button cancelButton = findViewById(R.id.cancelar_pagamento);
        Button continueButton = findViewById(R.id.continuar_pagamento);

        //set events
        cancelButton.setOnClickListener(paymentButtonsClick);
        continueButton.setOnClickListener(paymentButtonsClick);

        // se possui cartao de credito por padrao, mostrar e ocultar botao para adicionar cartao
        if (app.getPreferences().getCreditCard() != null) {
            findViewById(R.id.noCardContainer).setVisibility(View.GONE);
            findViewById(R.id.addCardButton).setVisibility(View.VISIBLE);
            bindCardInfo();
        } else {
            findViewById(R.id.addCardButton).setVisibility(View.GONE);
            findViewById(R.id.noCardContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.addCardBtn).setOnClickListener(this::onAddCardClick);
        }

        // DecimalFormat("0.00") uses the default locale; with a "." locale 12.5 becomes "12.50",
        // and withCurrencySymbol then gives "<symbol> 12.50".
        String moneyValueDebit = new DecimalFormat("0.00").format(pendingPayment);
        String debitText = getString(R.string.confirm_request_pending_payment, withCurrencySymbol(moneyValueDebit));

        this.debitText.setText(debitText);
        findViewById(R.id.continue_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.cardServices).setVisibility(View.GONE);
        findViewById(R.id.layout_debit).setVisibility(View.VISIBLE);
    }

    /**
     * This prefixes the amount with the currency symbol and a space.
     */
    private String withCurrencySymbol(String moneyValueDebit) {
        String currencySymbol = prefs.getCountryConfig().getCurrencySymbol();
        return currencySymbol + " " + moneyValueDebit;
    }

    private void onAddCardClick(View view) {
        openWallet();
    }

    private void showCpfDialog() {
        // Shown for error 303. Numeric input masked with the country's CPF mask; confirm goes to
        // onCpfConfirm and the negative button only dismisses.
        AlertDialog.Builder inputAlert = new AlertDialog.Builder(ConfirmarActivity.this);
        final EditText userInput = new EditText(ConfirmarActivity.this);
        userInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        userInput.setHint(getString(R.string.confirm_request_cpf_hint));
        inputAlert.setMessage(getString(R.string.confirm_request_request_cpf));
        inputAlert.setTitle(getString(R.string.confirm_request_inform_cpf));
        inputAlert.setView(userInput);
        userInput.addTextChangedListener(new MaskTextWatcher(Collections.singletonList(prefs.getCountryConfig().getCpfMask())));
        inputAlert.setPositiveButton(getString(R.string.confirm_request_bt_confirm), (dialog, whichButton) -> onCpfConfirm(userInput, dialog, whichButton)).setNegativeButton(getString(R.string.confirm_request_cancel_request), (dialog, whichButton) -> dismissDialogAction(dialog, whichButton)).show();
    }

    private void showPriceErrorDialog() {
        // Skipped on a finishing or destroyed activity, and only one fare error dialog is shown at
        // a time. ErrorDialogBuilder.build can return null, in which case nothing is shown.
        if(isFinishing() || isDestroyed()){
            return;
        }
        if (fareErrorDialog == null || !fareErrorDialog.isShowing()) {
            ErrorDialogBuilder errorDialog = new ErrorDialogBuilder(this, getLayoutInflater()).create();
            View dialogView = errorDialog.setLayout(R.layout.dialog_centered_button);
            Button button = dialogView.findViewById(R.id.btnAccept);
            button.setOnClickListener(this::dismissErrorDialog);
            errorDialog.setTitle(R.string.activity_main_estimate_price_error_title);
            errorDialog.setMessage(getString(R.string.activity_main_estimate_price_error));
            errorDialog.setCancelable(false);
            fareErrorDialog = errorDialog.build();
            if (fareErrorDialog != null) {
                fareErrorDialog.setCancelable(false);
                fareErrorDialog.show();
            }
        }
    }

    private void dismissErrorDialog(View v) {
        fareErrorDialog.dismiss();
    }

    private void showCashbackNotActive() {
        // Shown for error 403; its button turns payment credits off and restores the plain method
        // label.
        if (!isFinishing()) {
            AlertDialog alert = new AlertDialog.Builder(ConfirmarActivity.this, R.style.AlertDialogTheme).create();
            alert.setTitle(getString(R.string.activity_confirm_cashback_not_active_title));
            alert.setCancelable(false);
            alert.setMessage(getString(R.string.activity_confirm_cashback_not_active_message));
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.confirm_request_ok), (dialog, which) -> onPaymentMethodReset(dialog, which));
            alert.show();
        }
    }

    private void showNoCreditDialog() {
        // Shown for error 201; its button zeroes the stored credit value and turns credits off.
        if (!isFinishing()) {
            AlertDialog alert = new AlertDialog.Builder(ConfirmarActivity.this).create();
            alert.setTitle(getString(R.string.activity_ride_request_alert_wallet_no_credit_title));
            alert.setCancelable(false);
            alert.setMessage(getString(R.string.activity_ride_request_alert_wallet_no_credit_message));
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.confirm_request_ok), (dialog, which) -> onWalletNoCreditConfirm(dialog, which));
            alert.show();
        }
    }

    private void showCardExpiredDialog() {
        // Shown for error 4998, one instance at a time; dismissCardExpiredDialog nulls the field.
        if (cardExpiredDialog == null || !cardExpiredDialog.isShowing()) {
            cardExpiredDialog = new AlertDialog.Builder(this).create();
            cardExpiredDialog.setCancelable(false);
            cardExpiredDialog.setMessage(getString(R.string.payment_card_expired_message));
            cardExpiredDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.utils_bt_ok), (dialog, which) -> dismissCardExpiredDialog(dialog, which));
            cardExpiredDialog.show();
        }
    }

    private void showNoServices() {
        // Shown when setupServices receives no services; OK calls onBackPressed, which on the
        // services step leaves to the home screen.
        if (!isFinishing()) {
            AlertDialog alert = new AlertDialog.Builder(ConfirmarActivity.this, R.style.AlertDialogTheme).create();
            alert.setTitle(getString(R.string.activity_no_services_title));
            alert.setCancelable(false);
            alert.setMessage(getString(R.string.activity_no_services_message));
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.confirm_request_ok), (dialog, which) -> {
                onNoServicesConfirm(dialog, which);
            });
            alert.show();
        }
    }

    private void showSpecialCaseDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_request_attent)
                .setMessage(getString(R.string.confirm_request_special_case))
                .setNeutralButton(getString(R.string.confirm_request_ok), (dialog, which) -> dismissSpecialCaseDialog(dialog, which))
                .create()
                .show();
    }

    public void showMessage(int res) {
        Toast.makeText(this, getString(res), Toast.LENGTH_LONG).show();
    }

    private void onFareEstimateResult(HashMap map, ParseException error) {
        // Steps run in order: services, toll, distance, time, city, promotion, then loadVoucher,
        // so a coupon id stored from the promotion is picked up before the payment label is
        // refreshed.
        if (error == null) {
            LogManager.INSTANCE.logEvent("fare_estimate", new HashMap<>());
            if (map.containsKey(SERVICES_KEY)) {
                parseServices((ArrayList) map.get(SERVICES_KEY));
            }
            if (map.get(HAS_TOLL_KEY) != null) {
                // The value is parsed from its string form, so only "true" (any case) turns the
                // toll warning on.
                hasToll = Boolean.parseBoolean(map.get(HAS_TOLL_KEY).toString());
                if (hasToll) {
                    super.showTollWarning();
                }
            }

            if (map.get(DISTANCE_KEY) != null) {
                // Metres, going by setDistanceLabel's division by 1000: 5400 becomes 5.4 km in the
                // label.
                distanceMeters = Double.parseDouble(map.get(DISTANCE_KEY).toString());
                setDistanceLabel(distanceMeters);
            }

            if (map.get(TIME_KEY) != null) {
                timeSeconds = Double.parseDouble(map.get(TIME_KEY).toString());
                setTimeLabel(timeSeconds);
            }

            if (map.get(CITY_KEY) != null) {
                city = (String) map.get(CITY_KEY);
            }
            // Verificar promoções
            if (map.get(PROMOTION_KEY) != null) {
                // A promotion stores its id as the selected coupon and marks it for removal in
                // onDestroy. The dialog wording depends on whether it is limited per destination,
                // compared as the string "true".
                HashMap<String, String> promotion = (HashMap<String, String>) map.get(PROMOTION_KEY);

                if (promotion != null) {
                    app.getPreferences().setCouponSelected(promotion.get(ID_KEY));
                    voucherId = promotion.get(ID_KEY);
                    promotionApplied = true;

                    if (Objects.equals(promotion.get(IS_LIMITED_PER_DESTINATIONS_KEY), "true")) {
                        super.showInfoDialog(R.string.activity_ride_request_coupon_active_title, R.string.activity_ride_request_coupon_active_message);
                    } else {
                        super.showInfoDialog(R.string.main_promotions_available_title, R.string.main_promotions_available_body);
                    }
                }
            }

            loadVoucher();
            updatePaymentMethodUi(paymentMethodId);

            // Zero written as "0" or "0.0" is ignored, so a previous non-zero pending amount is
            // kept. "12.5" stores 12.5 and passes the raw string to the base class.
            if (map.get(PENDING_KEY) != null && !map.get(PENDING_KEY).toString().equals("0") && !map.get(PENDING_KEY).toString().equals("0.0")) {
                pendingAmount = Double.parseDouble(map.get(PENDING_KEY).toString());
                super.setPendingAmount(map.get(PENDING_KEY).toString());
            }

            // Route source by priority: a points list, then an encoded polyline, otherwise the
            // previous polylineString or a cleared route. Drawing happens only once the map is
            // loaded and mapRoute exists.
            if (map.containsKey(POINTS_LOCATIONS_KEY)) {
                polylinePoints = AppUtils.toLatLngList((ArrayList) map.get(POINTS_LOCATIONS_KEY));
                if (polylinePoints != null && isMapLoaded && mapRoute != null) {
                    super.drawRoute(null);
                }
            } else if (map.containsKey(POLYLINE_KEY)) {
                if (map.get(POLYLINE_KEY) != null) {
                    polylineString = map.get(POLYLINE_KEY).toString();
                    if (isMapLoaded && mapRoute != null) {
                        super.drawRoute(polylineString);
                    }
                }
            } else {
                if (isMapLoaded && mapRoute != null) {
                    if (polylineString != null) {
                        super.drawRoute(polylineString);
                    } else {
                        super.clearRoute();
                    }
                }
            }

        } else {
            error.printStackTrace();
            // An invalid coupon is dropped and the estimate is sent again. hasPromotion is now
            // false, so the retry carries no cupomId and cannot loop on the same error.
            if (error.getCode() == CODE_INVALID_VOUCHER) {
                app.getPreferences().clearCouponSelection();
                hasPromotion = false;
                voucher = null;

                super.showInfoDialog(R.string.activity_ride_request_invalid_voucher_title, R.string.activity_ride_request_invalid_voucher_description);
                fareEstimate();
            } else {
                // Any other error shows the fare error and falls back to the single service
                // flagged default in the services class.
                showPriceErrorDialog();
                ParseQuery<ParseObject> queryDefaultService = ParseQuery.getQuery(SERVICES_CLASS);
                queryDefaultService.whereEqualTo(DEFAULT_SERVICE, true);
                queryDefaultService.getFirstInBackground((service, e) -> onDefaultServiceFound(service, e));
            }
        }
        // Flips the spinner once more, on success and on failure alike.
        toggleServicesProgress();
    }

    private void onWalletClick(View view) {
        openWallet();
    }

    private void onPaymentClick(View view) {
        openMethodPayment(view);
    }

    private void onCancelSearch(View view) {
        // Delegates cancellation of the current search to the base class.
        super.cancelRideSearch();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void toggleServicesProgress() {
        // Null-checked because it can run before bindViews. The pager is visible exactly when the
        // spinner is hidden.
        if (progressServices != null) {
            progressServices.setVisibility((progressServices.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
            if (progressServices.getVisibility() == View.VISIBLE) {
                pagerServices.setVisibility(View.GONE);
            } else {
                pagerServices.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setDistanceLabel(Double meters) {
        // Metres to kilometres before formatting: 2500 gives 2.5 passed to
        // AppUtils.formatDistance.
        Double distKms = meters / 1000;
        estimatedDistanceText.setText(getString(R.string.confirma_pedido_distance_label, AppUtils.formatDistance(distKms).toString()));
    }

    private void setTimeLabel(Double timeSeconds) {
        // Seconds to minutes, printed with String.valueOf and no rounding: 750 s shows "12.5" and
        // 600 s shows "10.0".
        Double timeMinutos = timeSeconds / 60;
        estimatedTimeText.setText(getString(R.string.confirma_pedido_time_label, String.valueOf(timeMinutos)));
    }

    private void showChangePassengerDialog() {
        // One sheet at a time. The country starts as the first configured entry (the list must not
        // be empty), and a one-element array holds the choice so the listeners below can change
        // it.
        if (changePassengerDialog == null || !changePassengerDialog.isShowing()) {
            changePassengerDialog = new BottomSheetDialog(this);
            changePassengerDialog.setContentView(R.layout.activity_change_passenger);
            ImageButton backIcon = changePassengerDialog.findViewById(R.id.backPress);

            TextInputEditText txtPhoneInput = changePassengerDialog.findViewById(R.id.txtPhoneInput);
            TextInputEditText txtNameInput = changePassengerDialog.findViewById(R.id.txtNameInput);


            AutoCompleteTextView countryInput = changePassengerDialog.findViewById(R.id.autoCompleteCountry);

            CardView changePassengerBtn = changePassengerDialog.findViewById(R.id.btnConfirm);

            List<CountryConfig> countryConfigs = prefs.getAppConfig().getCountries();

            ArrayList<String> dataArrayCountry = new ArrayList<>();
            CountryConfig[] selectedCountry = new CountryConfig[1];
            selectedCountry[0] = countryConfigs.get(0);
            if (txtPhoneInput != null) {
                applyPhoneMask(selectedCountry[0].getPhoneMask(), txtPhoneInput);
            }


            for (CountryConfig country : countryConfigs) {
                dataArrayCountry.add(country.getName());
            }

            ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.dropdown_item_country, dataArrayCountry);


            if (countryInput != null) {
                countryInput.setAdapter(adapter);
                // Passing false stops AutoCompleteTextView from filtering, so the dropdown keeps
                // listing every country after the text is set.
                countryInput.setText(selectedCountry[0].getName(), false);
                countryInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // Picking a country reapplies its mask, which also clears any phone number
                        // typed so far.
                        selectedCountry[0] = countryConfigs.get(pos);
                        applyPhoneMask(selectedCountry[0].getPhoneMask(), txtPhoneInput);
                    }
                });


                countryInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        countryInput.showDropDown();
                    }
                });
            }

            if (backIcon != null) {
                backIcon.setOnClickListener(this::dismissChangePassengerDialog);
            }
            // Only the phone field is null-checked here; an empty number gets focus.
            if (txtPhoneInput.length() == 0) {
                txtPhoneInput.requestFocus();
            }
            if (changePassengerBtn != null) {
                changePassengerBtn.setOnClickListener(v -> onChangePassengerConfirm(txtPhoneInput, txtNameInput, selectedCountry, v));
            }
            changePassengerDialog.show();
        }
    }

    private void onChangePassengerConfirm(TextInputEditText txtPhoneInput, TextInputEditText txtNameInput, CountryConfig[] selectedCountry, View view) {
        // The phone stored is the chosen country's dial prefix followed by the input with
        // StringUtils.stripFormatting applied. createRace sends name and phone as
        // otherInfos.requestingSomeone only when both are set.
        if (isPassengerFormValid(txtPhoneInput, txtNameInput)) {
            passengerName = txtNameInput.getText().toString();
            passengerPhone = selectedCountry[0].getDialPrefix() + StringUtils.stripFormatting(txtPhoneInput.getText().toString());
            passengerLabel.setText(txtNameInput.getText().toString());
            changePassengerDialog.dismiss();
        } else {
            showMessage(R.string.activity_change_passenger_message_error);
        }
    }

    private Boolean isPassengerFormValid(TextInputEditText txtPhoneInput, TextInputEditText txtNameInput) {
        // Null text on either field fails; otherwise the name must be non-empty and isPhoneValid
        // must pass.
        if (txtNameInput.getText() == null || txtPhoneInput.getText() == null) {
            return false;
        }
        return isNameFilled(txtNameInput) && isPhoneValid(txtPhoneInput);
    }


    private void applyPhoneMask(String phoneMask, TextInputEditText txtPhoneInput) {
        // Text is cleared first so the old mask's format does not stay under the new one. The
        // previous watcher is removed so only one mask is active.
        if(txtPhoneInput.getText() != null) {
            txtPhoneInput.getText().clear();
        }
        if (phoneMaskWatcher != null) txtPhoneInput.removeTextChangedListener(phoneMaskWatcher);
        phoneMaskWatcher = new MaskTextWatcher(Arrays.asList(phoneMask));
        txtPhoneInput.addTextChangedListener(phoneMaskWatcher);
        InputFilter[] filters = new InputFilter[1];
        // Maximum length equals the mask length, and the hint shows the mask with '#' as '0'. For
        // "(##) #####-####" the limit is 15 and the hint reads "(00) 00000-0000".
        filters[0] = new InputFilter.LengthFilter(phoneMask.length());
        txtPhoneInput.getText().setFilters(filters);
        txtPhoneInput.setHint(getString(R.string.sign_up_type_your_phone_number_hint, phoneMask.replace("#", "0")));
    }

    private void dismissChangePassengerDialog(View view) {
        changePassengerDialog.dismiss();
    }

    private Boolean isPhoneValid(TextInputEditText txtPhoneInput) {
        // A required phone that is non-empty and passes the toast validator is accepted outright.
        // Otherwise FormValidator checks the user's own country prefix (from preferences, not the
        // sheet's country) plus the raw text.
        if (txtPhoneInput.getText() == null) {
            return false;
        }
        if (prefs.getCountryConfig().isPhoneRequired() && !StringUtils.stripFormatting(txtPhoneInput.getText().toString()).isEmpty() && phoneValidator.validateRequiredField(txtPhoneInput)) {
            return true;
        }
        return FormValidator.INSTANCE.isValidPhoneNumber(prefs.getCountryConfig().getDialPrefix() + txtPhoneInput.getText().toString(), prefs.getCountryConfig().getIsoCode());
    }

    private void updateEstimateFromService(RideService item) {
        // Copies the service's fare fields into both the fields and a fresh estimateJson, using
        // the latest time, distance and pending amount. The fee string is parsed, with null
        // meaning 0.0. Any exception leaves estimateJson with only the keys written so far.
        try {
            estimateJson = new JSONObject();
            priceValue = item.getPrice();
            finalPriceValue = item.getFinalPrice();
            taxValue = item.getTax();
            farePerStopValue = item.getFarePerStop();
            discountValue = item.getDiscount();
            if (item.getFlags() != null) {
                this.flagsMap = flagsToMap(item.getFlags());
            } else {
                this.flagsMap = null;
            }
            stopsCount = item.getStops();
            returnToOriginValue = item.getReturnToOriginTax();
            appFeeValue = item.getAppFee();
            if (item.getFee() != null) {
                feeValue = Double.parseDouble(item.getFee());
            } else {
                feeValue = 0.0;
            }

            estimateJson.put("time", timeSeconds);
            estimateJson.put("distance", distanceMeters);
            estimateJson.put("price", priceValue);
            estimateJson.put("finalPrice", finalPriceValue);
            estimateJson.put("desconto", discountValue);
            estimateJson.put("tax", taxValue);
            estimateJson.put("farePerStop", farePerStopValue);
            estimateJson.put("returnToOriginTax", returnToOriginValue);
            estimateJson.put("appFee", appFeeValue);
            estimateJson.put("pending", pendingAmount);
            estimateJson.put("fee", feeValue);
            estimateJson.put("stops", stopsCount);
            if (flagsMap != null) {
                estimateJson.put("flags", flagsMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FlagPair buildFlagPair(HashMap<String, Integer> flagMap) {
        // Missing "tipo" or "horario" entries default to 0, so {"tipo": 2} becomes FlagPair(2, 0).
        // A null map throws.
        Integer typeFlag = flagMap.get("tipo");
        Integer scheduleFlag = flagMap.get("horario");
        if (typeFlag == null) {
            typeFlag = 0;
        }
        if (scheduleFlag == null) {
            scheduleFlag = 0;
        }
        return new FlagPair(typeFlag, scheduleFlag);
    }

    private RideFlags buildRideFlags(HashMap<String, HashMap<String, Integer>> flags) {
        // A flags map without "next" or "current" makes buildFlagPair throw. parseServices catches
        // that, leaving that service's flags, return-to-origin tax and stops unset.
        FlagPair next = buildFlagPair(flags.get("next"));
        FlagPair current = buildFlagPair(flags.get("current"));
        return new RideFlags(next, current);
    }

    private void parseServices(ArrayList servicesParse) {
        // Each entry pairs a "service" ParseObject with its pricing keys. Entries become
        // RideService items, are stored locally as entities, and are then shown through
        // setupServices.
        ArrayList<ServiceEntity> servicesToLocal = new ArrayList<>();
        ArrayList<RideService> servicesThis = new ArrayList<>();
        for (int i = 0; i < servicesParse.size(); i++) {
            RideService rideService = new RideService();
            HashMap resultMap = (HashMap) servicesParse.get(i);
            ParseObject service = (ParseObject) resultMap.get("service");
            if (service.has("icone")) {
                rideService.setIconUrl(service.getParseFile("icone").getUrl());
            }
            try {
                // Flags, return-to-origin tax and stops share one try block, so a failure in one
                // skips the ones after it for this service.
                HashMap flags = (HashMap) resultMap.get(FLAGS_KEY);
                if (flags != null) {
                    rideService.setFlags(buildRideFlags(flags));
                }

                Object returnToOrigin = resultMap.get(RETURN_TO_ORIGIN_TAX_KEY);

                if (returnToOrigin != null) {
                    rideService.setReturnToOriginTax(Double.parseDouble(returnToOrigin.toString()));
                }

                Object stops = resultMap.get(STOPS_KEY);
                if (stops != null) {
                    rideService.setStops(Integer.parseInt(stops.toString()));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (resultMap.get(APP_FEE_KEY) != null) {
                // A comma decimal separator is turned into a dot before parsing: "2,50" becomes
                // 2.5.
                String appFeeValue = resultMap.get(APP_FEE_KEY).toString().replace(",", ".");

                rideService.setAppFee(Double.parseDouble(appFeeValue));
            }

            // Transport limits default to 0.00 and are written only when the service has an
            // objectTransport map.
            Double maximumHeight = 0.00;
            Double maximumValue = 0.00;
            Double maximumWeight = 0.00;
            Double maximumWidth = 0.00;
            Boolean showMessage = false;
            if (service.has("objectTransport")) {
                Map transport = service.getMap("objectTransport");

                if (transport != null) {

                    Object maximumHeightObj = transport.get("maximumHeight");

                    if (maximumHeightObj != null) {
                        maximumHeight = Double.parseDouble(maximumHeightObj.toString());
                    }

                    Object maximumWeightObj = transport.get("maximumWeight");

                    if (maximumWeightObj != null) {
                        maximumWeight = Double.parseDouble(maximumWeightObj.toString());
                    }

                    Object maximumWidthObj = transport.get("maximumWidth");

                    if (maximumWidthObj != null) {
                        maximumWidth = Double.parseDouble(maximumWidthObj.toString());
                    }

                    Object maximumValueObj = transport.get("maximumValue");

                    if (maximumValueObj != null) {
                        maximumValue = Double.parseDouble(maximumValueObj.toString());
                    }

                    Object showMessageObj = transport.get("showMessage");

                    if (showMessageObj != null) {
                        showMessage = Boolean.parseBoolean(showMessageObj.toString());
                    }

                    rideService.setMaxHeight(maximumHeight);
                    rideService.setMaxWeight(maximumWeight);
                    rideService.setMaxWidth(maximumWidth);
                    rideService.setMaxValue(maximumValue);
                    rideService.setShowMessage(showMessage);
                }
            }

            if (service.containsKey("iconBase64")) {
                rideService.setIconBase64(service.getString("iconBase64"));
            }

            // An empty mapIcon string is treated as absent.
            if (service.containsKey("mapIcon") && !"".equals(service.getString("mapIcon"))) {
                rideService.setMapIcon(service.getString("mapIcon"));
            }

            if (service.containsKey("description")) {
                rideService.setDescription(service.getString("description"));
            }

            rideService.setName(service.getString("nome"));
            rideService.setActive(service.getBoolean("ativo"));
            // The service's "tipo" value is itself a map holding "tipo" and "veiculo".
            HashMap tipo = (HashMap) service.get("tipo");
            rideService.setType((String) tipo.get("tipo"));
            rideService.setVehicle((String) tipo.get("veiculo"));

            if (resultMap.get(FEE_KEY) != null) {
                rideService.setFee(resultMap.get(FEE_KEY).toString());
                // A fee above 1 shows the higher-prices text: "1.2" shows it and "1" does not.
                // Nothing here hides it again once it is shown.
                if (Double.parseDouble(resultMap.get(FEE_KEY).toString()) > 1d) {
                    higherPricesText.setVisibility(View.VISIBLE);
                }
            }

            // Entries marked "manual" carry no price fields and are flagged manual instead.
            if (!resultMap.containsKey("manual")) {
                if (resultMap.get(FINAL_PRICE_KEY) != null) {
                    // Integer prices are widened: 30 becomes 30.0; any other type goes through its
                    // string form.
                    if (resultMap.get(FINAL_PRICE_KEY) instanceof Integer) {
                        rideService.setFinalPrice(new Double((Integer) resultMap.get(FINAL_PRICE_KEY)));
                    } else {
                        rideService.setFinalPrice(Double.valueOf(resultMap.get(FINAL_PRICE_KEY).toString()));
                    }

                }

                if (resultMap.containsKey(TAX_KEY)) {
                    rideService.setTax(Double.valueOf(resultMap.get(TAX_KEY).toString()));
                }

                if (resultMap.containsKey(FARE_PER_STOP_KEY)) {
                    rideService.setFarePerStop(Double.valueOf(resultMap.get(FARE_PER_STOP_KEY).toString()));
                }

                if (resultMap.containsKey(DISCOUNT_KEY)) {
                    rideService.setDiscount(Double.valueOf(resultMap.get(DISCOUNT_KEY).toString()));
                }
                // The price is cast to String, so a numeric price value would throw
                // ClassCastException here.
                rideService.setPrice(Double.valueOf((String) resultMap.get(PRICE_KEY)));
            } else {
                rideService.setManual(true);
            }

            rideService.setId(service.getObjectId());
            servicesThis.add(rideService);
            servicesToLocal.add(rideService.toEntity());
        }

        saveServicesLocally(servicesToLocal);
        setupServices(servicesThis);
    }

    private HashMap<String, HashMap<String, Integer>> flagsToMap(RideFlags flags) {
        // Inverse of buildRideFlags, using the same "tipo"/"horario" and "next"/"current" keys, so
        // updateEstimateFromService can put the flags into estimateJson.
        HashMap<String, Integer> next = new HashMap<String, Integer>();
        next.put("tipo", flags.getNext().getType());
        next.put("horario", flags.getNext().getSchedule());

        HashMap<String, Integer> current = new HashMap<String, Integer>();
        current.put("tipo", flags.getCurrent().getType());
        current.put("horario", flags.getCurrent().getSchedule());

        HashMap<String, HashMap<String, Integer>> map = new HashMap<String, HashMap<String, Integer>>();

        map.put("next", next);
        map.put("current", current);
        return map;
    }

    private void saveServicesLocally(ArrayList<ServiceEntity> serviceItems) {
        // Clears the table before inserting, so the stored services are only those of the latest
        // list.
        AppRoomDatabase.Companion.getInstance(this).serviceDao().clear();
        AppRoomDatabase.Companion.getInstance(this).serviceDao().insertAll(serviceItems);
    }

    private void resetEstimate() {
        // An empty estimate for fixed-price services; createRace only sends estimateJson for
        // services without a fixed price.
        estimateJson = new JSONObject();
    }

    private static boolean isTransporte(RideService service) {
        // Unlike isTransportService these ignore case and call getCategory() directly, so a null
        // category throws. setupServices uses them to decide which tabs exist.
        return service.getCategory().equalsIgnoreCase("transporte");
    }

    private static boolean isPrestador(RideService service) {
        return service.getCategory().equalsIgnoreCase("prestador-de-servico");
    }

    private static boolean isEntrega(RideService service) {
        return service.getCategory().equalsIgnoreCase("entrega");
    }

    private RideService findServiceForPosition(int position, Boolean hasTransport) {
        // Tab 0 with transport maps to the first transport or provider service; every other case
        // maps to the first delivery service, or null when there is none.
        if (position == 0 && hasTransport) {
            return serviceList.stream().filter(service -> isTransportService(service)).findFirst().orElse(null);
        } else {
            return serviceList.stream().filter(service -> isDeliveryService(service)).findFirst().orElse(null);
        }
    }

    private void setupServices(ArrayList<RideService> services) {
        // An empty list shows the no-services dialog and leaves the pager as it was.
        if (services.isEmpty()) {
            showNoServices();
            return;
        }

        boolean hasTransport = services.stream().anyMatch(service -> isTransporte(service)) || services.stream().anyMatch(service -> isPrestador(service));
        Boolean hasDelivery = services.stream().anyMatch(service -> isEntrega(service));

        // The first service is selected by default and its estimate is prepared before the pager
        // is built.
        selectedService = services.get(0);
        serviceMessages = AppUtils.getServiceHandler(getBaseContext(), services.get(0));
        if (!selectedService.isFixedPrice()) {
            updateEstimateFromService(selectedService);
        } else {
            resetEstimate();
        }

        serviceList = services;

        servicesPagerAdapter = new ServicesPagerAdapter(this);
        servicesPagerAdapter.addServiceTabs(hasTransport, hasDelivery);
        pagerServices.setAdapter(servicesPagerAdapter);
        // The pager does not restore its own state; the selection is restored through
        // "selectServiceId" instead.
        pagerServices.setSaveEnabled(false);
        pagerServices.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Once a drag starts, swiping is turned off for the pager, leaving the tabs to
                // switch pages.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    pagerServices.setUserInputEnabled(false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change selects the service behind that tab and rebuilds or empties the
                // estimate; a null result empties it.
                selectedService = findServiceForPosition(position, hasTransport);
                if (selectedService != null && !selectedService.isFixedPrice()) {
                    updateEstimateFromService(selectedService);
                } else {
                    resetEstimate();
                }

                super.onPageSelected(position);
            }
        });

        tabLayout.setVisibility(View.VISIBLE);
        // Tab titles come from tabTitle, using whether any transport service exists.
        new TabLayoutMediator(tabLayout, pagerServices, (tab, position) -> {
            tab.setText(tabTitle(position, hasTransport));
        }).attach();

        // Continue and change-passenger are shown only when no polling task is active and the
        // screen is not returning from the wallet.
        if (raceStatusTask == null && !isPaymentCardReturn) {
            btnContinue.setVisibility(View.VISIBLE);
            changePassengerLayout.setVisibility(View.VISIBLE);
        }
        if (pagerServices.getAdapter() != null) pagerServices.getAdapter().notifyDataSetChanged();

        isPaymentCardReturn = false;


        String lastRide = app.getPreferences().getLastRideId();
        if (app.getCloudConfig().isShowSpotlight() && (lastRide == null || lastRide.equals(""))) {
            logScreenEvent("RideRequestActivityStart");
        }

        if (CloudConfig.getInstance(this).showDistanceTimeToClient) {
            distanceTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onDefaultServiceFound(ParseObject service, ParseException e) {
        // Fallback after a failed estimate: the default service is marked manual, replaces the
        // stored services and becomes the only one shown. A null service or an error changes
        // nothing.
        if (e == null) {
            if (service != null) {
                ArrayList<RideService> services = new ArrayList<>();
                ArrayList<ServiceEntity> serviceEntities = new ArrayList<>();
                RideService defaultService = AppUtils.toServiceItem(service);
                defaultService.setManual(true);
                services.add(defaultService);
                serviceEntities.add(defaultService.toEntity());
                saveServicesLocally(serviceEntities);

                setupServices(services);
            }
        } else {
            e.printStackTrace();
        }
    }

    private void recoverOngoingRace() {
        Log.d(LOG_TAG, "recuperarPedidoemAndamento:");
        // Shows the searching UI, then replaces any previous task and timer with new ones, so only
        // one poller runs. The first poll comes 30 s later.
        showSearchingState();

        if (raceStatusTask != null) {
            raceStatusTask.cancel();
            raceStatusTask = null;
        }
        // criar task de verificar status da corrida
        raceStatusTask = new RaceStatusTask();
        if (statusTimer != null) statusTimer.cancel();
        statusTimer = new Timer();
        statusTimer.schedule(raceStatusTask, statusPollIntervalMs, statusPollIntervalMs);
    }

    private void showSearchingState() {
        // The panel is toggled only the first time, guarded by the animation's visibility, so a
        // second call does not flip it back. The chronometer restarts from now on every call.
        if (newRaceAnimation.getVisibility() != View.VISIBLE) {
            btnBack.setVisibility(View.GONE);
            newRaceAnimation.setVisibility(View.VISIBLE);
            toggleSearchingPanel();
        }
        super.setMapInteractive(false);
        cancelSearchLayout.setVisibility(View.VISIBLE);
        slidingPanel.setEnabled(true);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        slidingPanel.setCoveredFadeColor(AppUtils.applyAlpha(Color.GRAY, 0.4f));

        searchChronometer.setBase(SystemClock.elapsedRealtime());
        searchChronometer.start();
        searchChronometer.setOnChronometerTickListener((timer) -> onSearchTick(timer));

        cancelButtonLayout.setOnClickListener((view) -> onCancelSearch(view));
    }

    private void onSearchTick(Chronometer chronometer) {
        // Runs on every chronometer tick. From 20 s the accelerate box is posted to the map when
        // enabled and hidden; at 900000 ms (15 min) the search is stopped and the ride re-fetched.
        long timeInMilis = SystemClock.elapsedRealtime() - chronometer.getBase();
        if (timeInMilis >= 20000 && app.getCloudConfig().accelerateSearchEnabled && !isFinishing() && !isDestroyed() && accelerateSearchContainer != null && accelerateSearchContainer.getVisibility() == View.GONE) {
            super.postToMap(this::showAccelerateContainer);
        }
        if (timeInMilis >= 900000) {
            Log.d(LOG_TAG, "timeInMilis>900000");
            cancelTasksRace();
            toggleSearchingPanel();

            // The re-fetch only happens when this ride is still the last one saved in preferences.
            if (currentRace != null && currentRace.getObjectId().equalsIgnoreCase(app.getPreferences().getLastRideId())) {
                AppUtils.showAlertDialog(this, getString(R.string.confirm_request_try_again), serviceMessages.getMessage(R.array.confirm_request_try_again_message_multi));
                currentRace.fetchInBackground((ride, e) -> onRaceRefetched(ride, e));
            }
        }
    }

    private Unit showAccelerateContainer() {
        // Returns Unit because postToMap takes a Kotlin function; null is returned as its value.
        Log.d(LOG_TAG, "accelerateSearchContainer Show!");

        accelerateSearchContainer.setVisibility(View.VISIBLE);
        searchingDriverText.setGravity(Gravity.START);
        searchInfoContainer.setGravity(Gravity.START);
        return null;
    }

    private void onRaceRefetched(ParseObject currentRaceResult, ParseException currentRaceException) {
        // needsNewRace is set first so that any later request builds a fresh Ride whatever the
        // fetch returns.
        needsNewRace = true;

        if (currentRaceException == null && currentRaceResult != null) {
            String statusID = currentRaceResult.getParseObject(AppConstants.STATUS_FIELD).getObjectId();
            // A driver arrived during the timeout, so the screen moves to the traffic screen
            // instead of expiring the ride.
            if (currentRaceResult.getParseObject(AppConstants.DRIVER_FIELD) != null && (!statusID.equals(RideStatus.CANCELED_BY_DRIVER) && !statusID.equals(RideStatus.CANCELED))) {
                String statusErrorMSG = serviceMessages.getMessage(R.array.confirm_request_cant_cancel_multi);
                Toast.makeText(getBaseContext(), statusErrorMSG, Toast.LENGTH_LONG).show();
                Log.d(LOG_TAG, "statusID:" + statusID);
                startTrafficActivity();
            } else {
                ForegroundService.Companion.stop(this);
                // The ride gets an ACL for the current user only, then the expired status, and is
                // saved.
                currentRace.setACL(new ParseACL(ParseUser.getCurrentUser()));
                currentRace.put("status", RideStatus.expiredStatus());
                currentRace.saveInBackground(e -> onRaceSaved(e));
            }
        }

    }

    private void onRaceSaved(ParseException e) {
        // The save error is not checked: preferences are reset and, on a recovered search, the
        // screen goes home.
        app.getPreferences().setRequestingRide(false);
        app.getPreferences().setRideStatus(RideStatus.EXPIRED);
        if (hasPendingRace) {
            navigateHome();
        }
    }

    private void toggleSearchingPanel() {
        // The direction is chosen by cardServices' current visibility. Hiding fades it out and
        // sets it GONE at the end; showing restores it and reopens the deliveries form for
        // delivery requests.
        if (cardServices.getVisibility() == View.VISIBLE) {
            btnContinue.setVisibility(View.GONE);
            changePassengerLayout.setVisibility(View.GONE);
            cardServices.animate().alpha(0f).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    cardServices.setVisibility(View.GONE);
                }
            });
        } else {
            btnContinue.setVisibility(View.VISIBLE);
            changePassengerLayout.setVisibility(View.GONE);
            cardServices.setVisibility(View.VISIBLE);
            cardServices.animate().alpha(1f).setDuration(animationDuration).setListener(null);
            if (isDeliveryRequest) {
                openDeliveries();
            }
        }
    }

    /**
     * monta uma nova corrida a partir dos dados atuais da tela
     */
    private void createRace() throws ParseException {
        Log.d(LOG_TAG, "createRace:");
        // This stamp lets CreateRaceTask skip a rebuild within 20 s and save this Ride again.
        lastCreateAttemptTime = SystemClock.elapsedRealtime();
        currentRace = new Ride();
        JSONObject otherInfos = new JSONObject();
        JSONObject deliveryInfo = new JSONObject();
        JSONObject requestingInfo = new JSONObject();
        if (clientObject == null) {
            clientObject = ParseObject.createWithoutData(AppConstants.CLIENT_CLASS, app.getPreferences().getClientId());
        }
        // A fresh pointer is built from the client id, so only the id of clientObject is needed.
        currentRace.put(AppConstants.CLIENT_FIELD, ParseObject.createWithoutData(AppConstants.CLIENT_CLASS, clientObject.getObjectId()));
        if (hasPromotion) {
            if (voucher != null) {
                currentRace.put(AppConstants.VOUCHER_FIELD, voucher);
            }
        }
        if (origin.getName() != null) {
            currentRace.put(AppConstants.ORIGIN_ADDRESS_NAME, origin.getName());
        }
        if (origin.getComplement() != null) {
            currentRace.put(AppConstants.ORIGIN_COMPLEMENT, origin.getComplement());
        }
        if (origin.getReference() != null) {
            currentRace.put(AppConstants.ORIGIN_REFERENCE, origin.getReference());
        }
        // Delivery fields are written only when the delivery form was used. The messages also go
        // into requestingInfo, which is attached only when a name and phone are present.
        if (isDeliveryRequest) {
            if (whatToGet != null && whatToGet.length() > 0) {
                currentRace.put(AppConstants.WHAT_TO_GET_FIELD, whatToGet);
            }
            if (whatToLeave != null && whatToLeave.length() > 0) {
                currentRace.put(AppConstants.WHAT_TO_LEAVE_FIELD, whatToLeave);
            }
            try {
                deliveryInfo.put("isReceiving", isReceiving);
                deliveryInfo.put("isSending", isSending);
                requestingInfo.put("message_origin", whatToGet);
                requestingInfo.put("message_destiny", whatToLeave);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String complement = complementInput.getText().toString();
        if (!complement.isEmpty()) {
            currentRace.put(AppConstants.COMPLEMENT_FIELD, complement);
        }
        currentRace.put(AppConstants.SERVICE_FIELD, ParseObject.createWithoutData(AppConstants.SERVICE_CLASS, selectedService.getId()));
        if (origin.getAddress() != null) {
            currentRace.put(AppConstants.ORIGIN_ADDRESS, origin.getAddress());
        } else if (origin.getText() != null) {
            currentRace.put(AppConstants.ORIGIN_ADDRESS, origin.getText());
        }
        // The estimate is attached only for non-fixed prices, and a price of 0.0 is not sent as
        // ESTIMATED_PRICE.
        if (!selectedService.isFixedPrice()) {
            if (selectedService.getPrice() != 0.0) {
                currentRace.put(AppConstants.ESTIMATED_PRICE, String.valueOf(selectedService.getPrice()));
            }
            currentRace.put("resultEstimatedPrice", estimateJson);
        }
        if (selectedService.getFee() != null) {
            currentRace.put(AppConstants.FEE, Double.valueOf(selectedService.getFee()));
        }
        // The city id from the estimate becomes a pointer to the "Cidade" class.
        if (city != null && city.length() > 0) {
            currentRace.put("city", ParseObject.createWithoutData("Cidade", city));
        }
        if (distanceMeters != -1) {
            currentRace.put(AppConstants.DISTANCE, distanceMeters);
        }
        if (destination.getAddress() != null && !destination.getAddress().equals("")) {
            currentRace.put(AppConstants.DESTINATION_ADDRESS, destination.getAddress());
        }
        if (!stops.isEmpty()) {
            currentRace.put("waypoints", super.buildWaypointsJson(stops));
        }
        // With payment credits on, a paymentVariation with credits 0 is attached.
        if (app.getPreferences().hasPaymentCredits()) {
            try {
                JSONObject paymentVariation = new JSONObject();
                paymentVariation.put("credits", 0);
                currentRace.put("paymentVariation", paymentVariation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (passengerName != null && passengerPhone != null) {
            try {
                JSONObject requestingSomeone = new JSONObject();
                requestingSomeone.put("name", passengerName);
                requestingSomeone.put("phone", passengerPhone);
                otherInfos.put("requestingSomeone", requestingSomeone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestingName != null && !requestingName.equals("")) {
            if (requestingPhone != null && !requestingPhone.equals("")) {
                try {
                    requestingInfo.put("name", requestingName);
                    requestingInfo.put("phone", requestingPhone);
                    deliveryInfo.put("requestingInfo", requestingInfo);
                    otherInfos.put("delivery", deliveryInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (hasToll) {
            try {
                otherInfos.put("hasToll", hasToll);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentRace.put("otherInfos", otherInfos);
        LatLng originLatLng = origin.getLatLng();
        if (originLatLng != null) {
            double longitude = originLatLng.longitude;
            // A longitude of exactly 0.0 is treated as a missing origin and ends in the
            // ParseException 1001 below.
            if (longitude != 0.0) {
                currentRace.put(AppConstants.ORIGIN_LOCATION, new ParseGeoPoint(originLatLng.latitude, originLatLng.longitude));
                LatLng destinationLatLng = destination.getLatLng();
                if (destinationLatLng != null) {
                    FavoriteAddress favoriteAddress = new FavoriteAddress();
                    favoriteAddress.setDestinationAddress(destination.getAddress());
                    favoriteAddress.setDestinationLat(destinationLatLng.latitude);
                    favoriteAddress.setDestinationLng(destinationLatLng.longitude);
                    favoriteAddress.setOriginAddress(origin.getAddress());
                    favoriteAddress.setOriginLat(originLatLng.latitude);
                    favoriteAddress.setOriginLng(originLatLng.longitude);
                    super.saveFavoriteAddress(favoriteAddress);
                    // add appends to an array field, so DESTINATION_LOCATION holds [lat, lng]
                    // pairs; restoreRaceState reads the first pair back.
                    currentRace.add(AppConstants.DESTINATION_LOCATION, Arrays.asList(destinationLatLng.latitude, destinationLatLng.longitude));
                }
                currentRace.put(AppConstants.STATUS_FIELD, RideStatus.searchingStatus());
                // Checked after the other fields are set, so error 1010 reaches CreateRaceTask's
                // catch block.
                if (app.getPreferences().getCreditCard() == null && paymentMethodId.equals("VD5cfPDBvE")) {
                    throw new ParseException(1010, "card not found");
                }
                currentRace.put(AppConstants.PAYMENT_METHOD_FIELD, ParseObject.createWithoutData(AppConstants.PAYMENT_METHOD_CLASS, paymentMethodId));
                currentRace.put(AppConstants.APP_FIELD, ParseObject.createWithoutData(AppConstants.APP_CLASS, "YOUR_APP_OBJECT_ID"));
                // The ride code is unique per attempt (see generateRideCode). A 4-digit PIN is
                // added, and also stored in preferences, only when confirmation codes are enabled.
                currentRace.put(AppConstants.RIDE_CODE_FIELD, generateRideCode());
                if (app.getPreferences().isUseOfConfirmationCode()) {
                    String pinCode = randomDigits(4);
                    app.getPreferences().setRideConfirmationCode(pinCode);
                    currentRace.put("pinCode", pinCode);
                }
                return;
            }
        }
        throw new ParseException(1001, "origin location not found");
    }

    private void restoreRaceState(ParseObject auxRace) {
        //recuperando do ultimo estado:
        currentRace = new Ride();
        if (clientObject == null) {
            clientObject = ParseObject.createWithoutData(AppConstants.CLIENT_CLASS, app.getPreferences().getClientId());
        }

        currentRace.put(AppConstants.CLIENT_FIELD, ParseObject.createWithoutData(AppConstants.CLIENT_CLASS, clientObject.getObjectId()));

        voucher = auxRace.getParseObject(AppConstants.VOUCHER_FIELD);
        if (voucher != null) {
            hasPromotion = true;
            currentRace.put(AppConstants.VOUCHER_FIELD, voucher);

        }


        origin.setName(auxRace.getString(AppConstants.ORIGIN_ADDRESS_NAME));
        if(origin.getName() != null){
            currentRace.put(AppConstants.ORIGIN_ADDRESS_NAME, origin.getName());
        }

        origin.setComplement(auxRace.getString(AppConstants.ORIGIN_COMPLEMENT));
        if(origin.getComplement() != null){
            currentRace.put(AppConstants.ORIGIN_COMPLEMENT, origin.getComplement());
        }

        origin.setReference(auxRace.getString(AppConstants.ORIGIN_REFERENCE));
        if(origin.getReference() != null){
            currentRace.put(AppConstants.ORIGIN_REFERENCE, origin.getReference());
        }

        // For delivery requests both notes are copied. Otherwise the "what to get" note is treated
        // as the complement and put back into the input.
        if (isDeliveryRequest) {
            String whatToGet = auxRace.getString(AppConstants.WHAT_TO_GET_FIELD);
            if(whatToGet != null){
                currentRace.put(AppConstants.WHAT_TO_GET_FIELD, whatToGet);
            }

            deliveryNote = auxRace.getString(AppConstants.WHAT_TO_LEAVE_FIELD);
            if(deliveryNote != null){
                currentRace.put(AppConstants.WHAT_TO_LEAVE_FIELD, deliveryNote);
            }

        } else {
            deliveryNote = auxRace.getString(AppConstants.WHAT_TO_GET_FIELD);
            if (deliveryNote != null && !deliveryNote.isEmpty()) {
                complementInput.setText(deliveryNote);
                currentRace.put(AppConstants.WHAT_TO_GET_FIELD, deliveryNote);
            }
        }


        String originAddress = auxRace.getString(AppConstants.ORIGIN_ADDRESS);
        if (originAddress != null) {
            origin.setAddress(originAddress);
            currentRace.put(AppConstants.ORIGIN_ADDRESS, originAddress);
        }


        String newPriceEstimated = auxRace.getString(AppConstants.ESTIMATED_PRICE);
        if (newPriceEstimated != null) {
            currentRace.put(AppConstants.ESTIMATED_PRICE, newPriceEstimated);
        }

        if (auxRace.getNumber(AppConstants.DISTANCE) != null) {
            distanceMeters = Double.valueOf(auxRace.getNumber(AppConstants.DISTANCE).toString());
            if (distanceMeters != -1)
                currentRace.put(AppConstants.DISTANCE, distanceMeters);
        }

        if (auxRace.getNumber(AppConstants.FEE) != null) {
            String newFee = auxRace.getNumber(AppConstants.FEE).toString();
            currentRace.put(AppConstants.FEE, Double.valueOf(newFee));
        }


        destination.setAddress(auxRace.getString(AppConstants.DESTINATION_ADDRESS));
        if (destination.getAddress() != null && !destination.getAddress().equals("")) {
            currentRace.put(AppConstants.DESTINATION_ADDRESS, destination.getAddress());
        }

        if (auxRace.getParseGeoPoint(AppConstants.ORIGIN_LOCATION) != null) {
            origin.setLatLng(new LatLng(auxRace.getParseGeoPoint(AppConstants.ORIGIN_LOCATION).getLatitude(), auxRace.getParseGeoPoint(AppConstants.ORIGIN_LOCATION).getLongitude()));

            currentRace.put(AppConstants.ORIGIN_LOCATION, auxRace.getParseGeoPoint(AppConstants.ORIGIN_LOCATION));
        }

        if (auxRace.getJSONArray(AppConstants.DESTINATION_LOCATION) != null) {
            try {
                // Only the first [lat, lng] pair is read, matching what createRace appends.
                JSONArray latLng = auxRace.getJSONArray(AppConstants.DESTINATION_LOCATION).getJSONArray(0);
                LatLng destinationGeoPoint = new LatLng(latLng.getDouble(0), latLng.getDouble(1));
                destination.setLatLng(destinationGeoPoint);
                currentRace.add(AppConstants.DESTINATION_LOCATION, Arrays.asList(destinationGeoPoint.latitude, destinationGeoPoint.longitude));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ParseObject paymentMethod = auxRace.getParseObject(AppConstants.PAYMENT_METHOD_FIELD);

        if (paymentMethod != null) {
            currentRace.put(AppConstants.PAYMENT_METHOD_FIELD, paymentMethod);
        }

        currentRace.put(AppConstants.SERVICE_FIELD, auxRace.getParseObject(AppConstants.SERVICE_FIELD));
        currentRace.put(AppConstants.STATUS_FIELD, RideStatus.searchingStatus());
        currentRace.put(AppConstants.APP_FIELD, ParseObject.createWithoutData(AppConstants.APP_CLASS, "YOUR_APP_OBJECT_ID"));
        currentRace.put(AppConstants.RIDE_CODE_FIELD, generateRideCode());
    }

    private void applyVoucherIfPresent() {
        // A voucher code forces the method "qJ6dyVVMcC" and its icon.
        if (voucherCode != null && !voucherCode.isEmpty()) {
            paymentMethodId = "qJ6dyVVMcC";
            updatePaymentMethodUi("qJ6dyVVMcC");
        }
    }

    private boolean isCardPaymentPending() {
        // True only for method "VD5cfPDBvE" when the current client requires payment; no current
        // client counts as not required.
        Client client = ClientManager.INSTANCE.currentClient();
        boolean paymentRequired = false;
        if (client != null) {
            paymentRequired = client.isPaymentRequired();
        }
        return paymentMethodId.equals("VD5cfPDBvE") && paymentRequired;
    }

    private boolean validateBeforeRequest() {
        // Checks run in order: network, then fixed-price services with method "VD5cfPDBvE"
        // (rejected), then that method alone, which goes through capturePendingPayment and returns
        // false, then a visible continue_layout.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showSnackbar(this, getString(R.string.confirm_request_no_connection), ContextCompat.getColor(getBaseContext(), R.color.vermelho_bootstrap), ContextCompat.getColor(getBaseContext(), R.color.black));
            return false;
        }
        if (paymentMethodId.equals("VD5cfPDBvE") && selectedService.isFixedPrice()) {
            Toast.makeText(getBaseContext(), getString(R.string.confirm_request_valid_price), Toast.LENGTH_LONG).show();
            return false;
        }
        if (paymentMethodId.equals("VD5cfPDBvE")) {
            // Returns false because capturePendingPayment calls createRaceOrProceed itself,
            // directly or after a successful capture.
            capturePendingPayment();
            return false;
        }
        if (findViewById(R.id.continue_layout).getVisibility() == View.VISIBLE) {
            Toast.makeText(getBaseContext(), getString(R.string.activity_confirm_request_ride_in_progress_message), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void createRaceOrProceed() {
        if (loadingHelper != null) {
            loadingHelper.hide();
        }
        // A client with a non-empty "taxistaId" sees the merge dialog until onMergeConfirm marks
        // it shown; otherwise the request goes ahead.
        if (clientObject != null && clientObject.containsKey("taxistaId") && !clientObject.getString("taxistaId").isEmpty() && !app.getPreferences().hasDriverRideNotification()) {
            new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle(R.string.activity_confirm_has_merge_account_dialog_title)
                    .setMessage(R.string.activity_confirm_has_merge_account_dialog_message)
                    .setPositiveButton(R.string.master_ok, (dialog, which)  -> onMergeConfirm(dialog, which))
                    .setCancelable(false)
                    .show();
        } else {
            requestRace();
        }
    }

    private void requestRace() {
        // evita solicitar corridas em sequência
        if (SystemClock.elapsedRealtime() - lastRaceRequestTime < 20000) {
            Toast.makeText(getBaseContext(), getString(R.string.confirm_request_wait_to_create_race), Toast.LENGTH_LONG).show();
            return;
        }
        // The foreground service starts before the task runs, and CreateRaceTask stops it again on
        // failure.
        ForegroundService.Companion.start(app, null);
        lastRaceRequestTime = SystemClock.elapsedRealtime();
        LogManager.INSTANCE.logEvent("race_requested", new HashMap<>());
        new CreateRaceTask().execute();
    }

    private void onCpfSaved(DialogInterface dialog, ParseException e) {
        // A successful save marks the CPF as stored and closes the dialog; on failure the dialog
        // stays with a snackbar.
        if (e == null) {
            app.getPreferences().setCpfSaved(true);
            dialog.dismiss();
        } else {
            AppUtils.showSnackbar(this, getString(R.string.main_cant_save_cpf), ContextCompat.getColor(getBaseContext(), R.color.vermelho_bootstrap), ContextCompat.getColor(getBaseContext(), R.color.black));
        }
    }

    private void applyVoucher(String voucherId) {
        // The label uses the current paymentMethodId, so that field must already be set when this
        // runs.
        voucher = ParseObject.createWithoutData(AppConstants.VOUCHER_CLASS, voucherId);
        methodPaymentText.setText(getString(R.string.confirm_request_promotional_code, getString(PaymentMethod.type.getNameRes(paymentMethodId))));
    }

    private static void dismissDialogAction(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    private static void dismissSpecialCaseDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    private void onMergeConfirm(DialogInterface dialog, int which) {
        // Marks the notification as shown so the merge dialog appears only once, then requests the
        // ride.
        app.getPreferences().markDriverRideNotification();
        requestRace();
    }

    private void dismissPayInAppDialog(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
            payInAppDialog = null;
        }
    }

    private void dismissCardExpiredDialog(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
            cardExpiredDialog = null;
        }
    }

    private void onRaceRequestFailed(DialogInterface dialog, int which) {
        // Logs out and clears the cache and every preference; the activity itself stays open.
        if (dialog != null) {
            LogManager.INSTANCE.logEvent("race_request_failed", new HashMap<>());
            dialog.dismiss();
            AppUtils.logout(getBaseContext());
            AppUtils.clearCache(getBaseContext());
            app.getPreferences().clearAll();
        }
    }

    private void onNoServicesConfirm(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
            onBackPressed();
        }
    }

    private void onWalletNoCreditConfirm(DialogInterface dialog, int which) {
        if (dialog != null) {
            app.getPreferences().setPaymentCreditsValue("0.0");
            app.getPreferences().setPaymentCredits(false);
            methodPaymentText.setText(getString(R.string.traffic_race_method_payment, getString(PaymentMethod.type.getNameRes(paymentMethodId))));
            dialog.dismiss();
        }
    }

    private void onPaymentMethodReset(DialogInterface dialog, int which) {
        if (dialog != null) {
            app.getPreferences().setPaymentCredits(false);
            methodPaymentText.setText(getString(R.string.traffic_race_method_payment, getString(PaymentMethod.type.getNameRes(paymentMethodId))));
            dialog.dismiss();
        }
    }

    private void dismissProgress() {
        // Can be called from CreateRaceTask's worker thread, so the dismissal is posted to the UI
        // thread.
        if (isFinishing() || isDestroyed()) return;
        if (progressDialog != null && progressDialog.isShowing()) {
            runOnUiThread(this::hideProgressDialog);
        }
    }

    private void showPendingPaymentUi() {
        // runOnUiThread lets these be called from CreateRaceTask's threads as well as the main
        // thread.
        runOnUiThread(this::showPendingPayment);
    }

    private void showProgressDialogOnUi() {
        runOnUiThread(this::showProgressDialog);
    }

    private void capturePendingPayment() {
        // The capture call runs only with a positive debit while the debit panel is showing;
        // otherwise the request proceeds directly.
        if (pendingPayment > 0 && findViewById(R.id.layout_debit).getVisibility() == View.VISIBLE) {
            showProgressDialogOnUi();
            // corrida pendente, capturar antes de criar nova corrida
            HashMap<String, Object> params = new HashMap<>();
            params.put("clientId", clientObject.getObjectId());
            params.put("cardId", app.getPreferences().getCreditCard());

            ParseCloud.callFunctionInBackground("capturePaymentPendent", params, (result, e) -> onCapturePayment(result, e));
        } else {
            createRaceOrProceed();
        }
    }

    private void onCapturePayment(Object result, ParseException e) {
        // Success clears the debit and resets the throttle so the request that follows is not
        // blocked. Error 667 shows the server's message, and any other error a generic one.
        dismissProgress();
        if (e == null) {
            pendingPayment = 0;
            findViewById(R.id.layout_debit).setVisibility(View.GONE);
            cardServices.setVisibility(View.VISIBLE);
            findViewById(R.id.btnContinue).setVisibility(View.VISIBLE);

            lastRaceRequestTime = 0;
            createRaceOrProceed();
        } else {
            if (e.getCode() == 667) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.activity_confirm_capture_payment_pendent_message_error), Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void onCpfConfirm(EditText userInput, DialogInterface dialog, int whichButton) {
        // The CPF is stripped of formatting and validated before being saved on the client,
        // fetched from the app when no client object exists yet.
        String cpf = StringUtils.stripFormatting(userInput.getText().toString());
        if(!ToastFormValidator.isValidCpf(cpf)) {
            AppUtils.showSnackbar(this, getString(R.string.main_inform_valid_cpf), ContextCompat.getColor(getBaseContext(), R.color.vermelho_bootstrap), ContextCompat.getColor(getBaseContext(), R.color.black));
        } else {
            if (clientObject == null) {
                clientObject = app.getClient();
            }
            clientObject.put(AppConstants.CPF_FIELD, cpf);
            clientObject.saveInBackground(e -> onCpfSaved(dialog, e));
        }
    }

    private void onLastRaceFound(ParseObject ride, ParseException e) {
        Log.d(LOG_TAG, "getFirstInBackground:");
        // Only a ride created today counts. Accepted, arrived or boarded goes to traffic,
        // searching resumes polling, and other statuses only update preferences. No ride or an
        // error marks the save failed and goes home.
        if (e == null && ride != null && DateUtils.isToday(ride.getCreatedAt().getTime())) {
            currentRace = (Ride) ride;
            String status = currentRace.getParseObject(AppConstants.STATUS_FIELD).getObjectId();
            app.getPreferences().setRideStatus(status);
            Log.d(LOG_TAG, "status:" + status);
            if (status.equalsIgnoreCase(RideStatus.ACCEPTED) || status.equalsIgnoreCase(RideStatus.DRIVER_ARRIVED) || status.equalsIgnoreCase(RideStatus.BOARDED)) {
                startTrafficActivity();
            } else if (status.equals(RideStatus.SEARCHING)) {
                recoverOngoingRace();
            }
        } else {
            app.getPreferences().setRideStatus(RideStatus.SAVE_FAILED);
            app.getPreferences().setRequestingRide(false);
            navigateHome();
        }
    }

    private void verifyLastRace() {
        Log.d(LOG_TAG, "verifyLastRace:");
        ParseQuery<ParseObject> q = ParseQuery.getQuery(AppConstants.RIDE_CLASS);
        // The client's latest ride by createdAt, used after an interrupted save and as the default
        // after a failed save.
        q.whereEqualTo(AppConstants.CLIENT_FIELD, ParseObject.createWithoutData(AppConstants.CLIENT_CLASS, app.getPreferences().getClientId()));
        q.setLimit(1);
        q.orderByDescending("createdAt");
        q.getFirstInBackground((ride, e) -> onLastRaceFound(ride, e));
    }

    private void handleIntentAction(String action) {
        Log.d(LOG_TAG, "handleIntentAction: " + action);
        if (action != null && !action.isEmpty()) {
            // An accepted ride is fetched first so that onRaceFetched can confirm a driver before
            // leaving.
            if (action.equals("racingAccepted") || action.equals(AppConstants.RACING_ACCEPTED)) {
                if (currentRace == null) {
                    // cria referência
                    currentRace = (Ride) ParseObject.createWithoutData(AppConstants.RIDE_CLASS, app.getPreferences().getLastRideId());
                }
                currentRace.fetchInBackground((ride, e) -> onRaceFetched(ride, e));
            } else if (action.equals(AppConstants.ACTION_MEETING_REQUEST)) {
                Log.d(LOG_TAG, "isMeetingRequest:" + app.getPreferences().isMeetingRequest());
                if (app.getPreferences().isMeetingRequest()) {
                    startTrafficActivity();
                }
            } else if (action.equals("doesNotAcceptPaymentMethod") || action.equals("doesNotAcceptService") || action.equals("hasNoDrivers")) {
                // The message depends on the action: the service name for a rejected service, the
                // method name for a rejected method, and a blank extra for no drivers. The search
                // then returns to the confirmation step.
                int messageRes = R.string.activity_ride_request_not_started_has_no_drivers;
                String extra = " ";
                if (action.equals("doesNotAcceptService")) {
                    messageRes = R.string.activity_ride_request_not_started_service_message;
                    extra = selectedService.getName();
                } else if (action.equals("doesNotAcceptPaymentMethod")) {
                    messageRes = R.string.activity_ride_request_not_started_payment_message;
                    extra = getString(PaymentMethod.type.getNameRes(paymentMethodId));
                }
                ForegroundService.Companion.stop(this);
                showAlertMessage(messageRes, extra);
                returnToConfirmStep();
            }
        }
    }


    private void onClientFetched(ParseObject object, ParseException e) {
        // With no error the found Client's id is cached and used as the pointer.
        if (e == null) {
            // clienteid em cache
            app.getPreferences().setObjectId(object.getObjectId());
            clientObject = ParseObject.createWithoutData(AppConstants.CLIENT_CLASS, object.getObjectId());
        }
    }


    private void handleIntents(Intent intent) {
        Log.d(LOG_TAG, "handleIntents:");
        // A service stored from an earlier request becomes the selection before the intent is
        // read, so the searching text uses its messages.
        RideService currentRideService = app.getPreferences().getCurrentRideService();
        if (currentRideService != null) {
            selectedService = currentRideService;
            serviceMessages = AppUtils.getServiceHandler(getBaseContext(), selectedService);
            searchingDriverText = findViewById(R.id.searching_driver);

            if (searchingDriverText != null)
                searchingDriverText.setText(serviceMessages.getMessage(R.array.confirm_request_searching_drivers_hold_message_multi));
        }

        // Resume (without a new-race extra) polls the last ride. A "race" extra rebuilds that ride
        // and requests it again. Anything else goes to the base handler and then the voucher
        // check.
        if (intent.hasExtra(AppConstants.EXTRA_RESUME) && intent.getBooleanExtra(AppConstants.EXTRA_RESUME, false) && !intent.hasExtra(AppConstants.EXTRA_NEW_RACE)) {
            String lastRide = app.getPreferences().getLastRideId();
            currentRace = (Ride) ParseObject.createWithoutData(AppConstants.RIDE_CLASS, lastRide);
            recoverOngoingRace();
        } else if (intent.hasExtra("race")) {
            needsNewRace = false;
            restoreRaceState((ParseObject) intent.getParcelableExtra("race"));
            createRaceOrProceed();
        } else {
            super.handleIntentExtras(intent);
            applyVoucherIfPresent();
        }
    }

    /**
     * Chamado quando o motorista aceita a corrida.
     */
    private void onRaceFetched(ParseObject currentRaceObject, ParseException e) {
        if (e == null && currentRaceObject != null) {
            String statusID = currentRaceObject.getParseObject(AppConstants.STATUS_FIELD).getObjectId();
            Log.d(LOG_TAG, "currentRace.fetchInBackground:"+"  Status:" + statusID);
            // Same test as RaceStatusTask, but a driver cancellation here resets the UI instead of
            // re-requesting.
            if (currentRaceObject.getParseObject(AppConstants.DRIVER_FIELD) != null && !statusID.equals(RideStatus.CANCELED_BY_DRIVER) && !statusID.equals(RideStatus.CANCELED)) {
                startTrafficActivity();

            } else if (statusID.equals(RideStatus.CANCELED_BY_DRIVER)) {

                // motorista cancelou
                LogManager.INSTANCE.logEvent("race_canceled_driver", new HashMap<>());
                app.getPreferences().setRideStatus(RideStatus.CANCELED_BY_DRIVER);
                resetRideUi();
            }
        }
    }

    private void bindCardInfo() {
        // The brand comes from the stored first digits; anything other than VISA gets the
        // Mastercard icon. Tapping the card opens the wallet.
        CardViewHolder cardViewHolder = new CardViewHolder();
        String digitsCard = app.getPreferences().getCreditCardFirstDigits();
        String lastDigitsCard = app.getPreferences().getCreditCardLastDigits();
        CardBrand cardBrand = CardBrand.fromDigits(digitsCard);

        cardViewHolder.labelCardNumber.setText(lastDigitsCard);
        if (cardBrand == CardBrand.VISA) {
            cardViewHolder.iconCard.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.icon_visa));
        } else if (cardBrand == CardBrand.MASTERCARD) {
            cardViewHolder.iconCard.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.icon_master));
        } else {
            cardViewHolder.iconCard.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.icon_master));
        }
        cardViewHolder.cardContainer.setOnClickListener(this::onWalletClick);
    }

    private void onPaymentButtonsClick(View view) {
        // Continue captures the debit when a card is stored; any other button closes the debit
        // panel and shows the services card.
        if (view.getId() == R.id.continuar_pagamento) {
            if (app.getPreferences().getCreditCard() != null) {
                capturePendingPayment();
            } else {
                Toast.makeText(this, R.string.activity_confirm_no_card_select_message, Toast.LENGTH_LONG).show();
            }
        } else {
            findViewById(R.id.continue_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.cardServices).setVisibility(View.VISIBLE);
            findViewById(R.id.btnContinue).setVisibility(View.VISIBLE);

            findViewById(R.id.continue_layout).setVisibility(View.GONE);
            findViewById(R.id.layout_debit).setVisibility(View.GONE);
        }
    }

    private String generateRideCode() {
        // Current time in millis, then the client id, then 3 random alphanumerics, e.g.
        // "<millis><clientId>x7k".
        String timeInMillis = String.valueOf(Calendar.getInstance().getTimeInMillis());
        String suffix = AppUtils.randomAlphanumeric(3);
        return timeInMillis + app.getPreferences().getClientId() + suffix;
    }

    public static String randomDigits(int length) {
        // Each position is drawn independently from SecureRandom; the result is a string, so
        // leading zeros stay, e.g. "0381" for length 4.
        StringBuilder ret = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            ret.append(DIGITS.charAt(random.nextInt(10)));
        }
        return ret.toString();
    }

    public static Intent getIntent(Context context, String action) {
        // SINGLE_TOP lets a running instance receive the action in onNewIntent. A null or empty
        // action is left unset.
        Intent intent = new Intent(context, ConfirmarActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (action != null && !action.isEmpty()) {
            intent.setAction(action);
        }
        return intent;
    }

    private void stopLoading() {
        // Restores map interaction and closes the base class's wait dialog when it is showing.
        super.setMapInteractive(true);
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    private Unit onPaymentMethodChanged(String methodId) {
        // Kotlin callback from observePaymentMethod: stores the id, refreshes the label and icon,
        // and returns null as its Unit value.
        paymentMethodId = methodId;
        updatePaymentMethodUi(paymentMethodId);
        return null;
    }

    private void updatePaymentMethodUi(String methodPaymentID) {
        // The label gets a promotional suffix when a coupon id is set, and uses the credits
        // wording when credits are on.
        String promocode = (voucherId != null && !voucherId.isEmpty()) ? " + " + getString(R.string.payment_promotional_code) : "";
        if (app.getPreferences().hasPaymentCredits()) {
            methodPaymentText.setText(getString(R.string.traffic_race_method_payment_using_credits, (getString(PaymentMethod.type.getNameRes(methodPaymentID)) + promocode)));
        } else {
            methodPaymentText.setText(getString(R.string.traffic_race_method_payment, (getString(PaymentMethod.type.getNameRes(methodPaymentID)) + promocode)));
        }
        // For "VD5cfPDBvE" without a stored card, the money icon, a generic label and a toast
        // replace the method text. With a card but no digits a generic card icon is used. Unlisted
        // ids keep the current icon.
        if (methodPaymentID.equals("VD5cfPDBvE")) {
            String card = app.getPreferences().getCreditCard();
            String digitsCard = app.getPreferences().getCreditCardFirstDigits();
            if (card == null) {
                iconPayment.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_money));
                iconPayment.setVisibility(View.VISIBLE);
                methodPaymentText.setText(R.string.confirma_pedido_payment_met);
                Toast.makeText(this, getString(R.string.confirm_request_couldnt_get_card), Toast.LENGTH_LONG).show();
            } else {
                if (digitsCard == null || digitsCard.isEmpty()) {
                    iconPayment.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_credit_card));
                } else {
                    CardBrand cardBrand = CardBrand.fromDigits(digitsCard);
                    if (cardBrand == CardBrand.VISA) {
                        iconPayment.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_visa));
                    } else if (cardBrand == CardBrand.MASTERCARD) {
                        iconPayment.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_master));
                    } else {
                        iconPayment.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_master));
                    }
                    iconPayment.setVisibility(View.VISIBLE);
                }
            }
        } else if (methodPaymentID.equals("f42a780b3c")) {
            iconPayment.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_pix));
            iconPayment.setVisibility(View.VISIBLE);
        } else if (methodPaymentID.equals("KKmNHsKvow")) {
            iconPayment.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_money));
            iconPayment.setVisibility(View.VISIBLE);
        } else if (methodPaymentID.equals("Au76Z7CsIT") || methodPaymentID.equals("QPwr0Un2Qr")) {
            iconPayment.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_maquina));
            iconPayment.setVisibility(View.VISIBLE);
        } else if (methodPaymentID.equals("qJ6dyVVMcC")) {
            iconPayment.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_voucher));
            iconPayment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startRatingActivity() {
        Log.d(LOG_TAG, "startRatingActivity:");
        // Stops polling, then opens rating for the current ride with CLEAR_TOP and finishes;
        // without a ride nothing else happens.
        cancelTasksRace();
        if (currentRace != null && getApplicationContext() != null) {
            Intent intent = new Intent(this, RatingActivity.class);
            intent.putExtra("idCorrida", currentRace.getObjectId());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public ConfirmarActivity() {
        // Built in the constructor so the final listener fields are set before onCreate. The
        // receiver routes every broadcast action to handleIntentAction.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(LOG_TAG, "broadcastReceiver:");
                handleIntentAction(intent.getAction());
            }
        };
        continueClick = this::onContinueClick;
        changePassengerClick = this::onChangePassengerClick;
        paymentClick = this::onPaymentClick;
        paymentButtonsClick = this::onPaymentButtonsClick;

    }

    private String buildTransportMessage(Double maximunValue, Double maximunWeight, Double maximunWidth, Double maximunHeight) {
        // Adds one line per non-null limit, in the order value, weight, width, height, and joins
        // them with LinkTextUtils.joinStrings.
        ArrayList<String> format = new ArrayList<String>();

        if (maximunValue != null) {
            format.add(getString(R.string.transport_max_value, maximunValue.toString()));
        }

        if (maximunWeight != null) {
            format.add(getString(R.string.transport_max_weight, maximunWeight.toString()));
        }

        if (maximunWidth != null) {
            format.add(getString(R.string.transport_max_width, maximunWidth.toString()));
        }

        if (maximunHeight != null) {
            format.add(getString(R.string.transport_max_height, maximunHeight.toString()));
        }

        return LinkTextUtils.INSTANCE.joinStrings(format);
    }

    /**
     * cria e salva a corrida em segundo plano
     */
    private class CreateRaceTask extends AsyncTask<String, String, Boolean> {
        private void showPromotionNotValid() {
            Snackbar.make(findViewById(R.id.container),
                    getString(R.string.confirm_request_promotion_not_valid),
                    Snackbar.LENGTH_LONG).show();
        }

        @Override
        protected Boolean doInBackground(String... args) {
            Log.d(LOG_TAG, "doInBackground:");
            if (!app.getPreferences().isRequestingRide()) {
                try {
                    // A Ride from restoreRaceState (needsNewRace false), or one built less than 20
                    // s ago, is saved again as it is.
                    if (needsNewRace && (lastCreateAttemptTime == 0 || SystemClock.elapsedRealtime() - lastCreateAttemptTime > 20000)) {
                        createRace();
                    }
                    // SAVING is written before the blocking save, so a process ending mid-save is
                    // detected in onCreate and checked with verifyLastRace.
                    app.getPreferences().setRideStatus(RideStatus.SAVING);
                    prepareRaceToSave();
                    currentRace.save();
                    app.getPreferences().setRequestingRide(true);
                    app.getPreferences().setCurrentRideService(selectedService);
                    app.getPreferences().setRideStatus(RideStatus.SEARCHING);
                    app.getPreferences().setLastRideId(currentRace.getObjectId());
                    if (raceStatusTask != null) {
                        raceStatusTask.cancel();
                        raceStatusTask = null;
                    }
                    raceStatusTask = new RaceStatusTask();
                    if (statusTimer != null) statusTimer.cancel();
                    statusTimer = new Timer();
                    statusTimer.schedule(raceStatusTask, statusPollIntervalMs, statusPollIntervalMs);
                    dismissProgress();
                    Intent intent = new Intent("ACTION_NEW_RIDE_REQUEST");
                    intent.putExtra("rideId", currentRace.getObjectId());
                    LocalBroadcastManager.getInstance(ConfirmarActivity.this).sendBroadcast(intent);
                    return Boolean.TRUE;
                } catch (ParseException e) {
                    // The code and message are kept for onPostExecute and for showPendingPayment's
                    // amount; the request flags are reset to failed.
                    errorCode = e.getCode();
                    pendingPaymentText = e.getMessage();
                    dismissProgress();
                    app.getPreferences().setRequestingRide(false);
                    app.getPreferences().setRideStatus(RideStatus.SAVE_FAILED);
                    return Boolean.FALSE;
                }
            }
            // Skipped because a request is active; errorCode keeps its last value, 0 by default,
            // which leads to verifyLastRace.
            return Boolean.FALSE;
        }

        @Override
        protected void onPostExecute(Boolean res) {
            super.onPostExecute(res);
            // Success shows the searching panel; failure stops the foreground service and maps
            // errorCode to a dialog.
            if (res) {
                showSearchingState();
            } else {
                ForegroundService.Companion.stop(ConfirmarActivity.this);
                switch (errorCode) {
                    case 201:
                        showNoCreditDialog();
                        break;
                    case 209:
                        showUserNotFound();
                        break;
                    case CODE_INVALID_VOUCHER:
                        app.getPreferences().clearCouponSelection();
                        runOnUiThread(this::showPromotionNotValid);
                        break;
                    case 266:
                        showErrorDialog(getString(R.string.activity_confirm_user_block_message) + app.getCloudConfig().getPhoneNumber());
                        break;
                    case 269:
                        showErrorDialog(getString(R.string.activity_confirm_payment_reproved));
                        break;
                    case 303:
                        showCpfDialog();
                        break;
                    case 403:
                        showCashbackNotActive();
                        break;
                    case 666:
                        showPendingPaymentUi();
                        break;
                    case 1001:
                        showErrorDialog(getString(R.string.activity_confirm_origin_location_not_found_message));
                        break;
                    case 1010:
                        showErrorDialog(getString(R.string.activity_confirm_no_card_added));
                        break;
                    case 3001:
                        // The origin's flag changed: the error dialog shows, back steps out of the
                        // current stage and a new estimate is requested.
                        showErrorDialog(getString(R.string.activity_confirm_origin_flag_has_changed));
                        onBackPressed();
                        fareEstimate();
                        break;
                    case 4998:
                        showCardExpiredDialog();
                        break;
                    case 4999:
                        showPayInAppDialog();
                        break;
                    default:
                        // Any unlisted code checks the client's latest ride; if none from today
                        // exists the save is marked failed and the screen goes home.
                        verifyLastRace();
                        break;
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the creating-ride progress dialog that doInBackground and the error paths
            // later dismiss.
            showProgressDialogOnUi();
        }
    }
}
