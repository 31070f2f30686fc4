/*
 * Holds the passenger app's remote settings in one process-wide instance and fills it from three
 * Parse sources: the first row of the config class (fetched online and pinned, or read from the
 * pin when offline), a cloud function for integrations, and per-city JSON. loadAllConfig runs the
 * global fetch, then the integrations call, then writes a chosen subset to PassengerPreferences as
 * one JSON string, so that order decides what is stored. The global row and city JSON both go
 * through applyCloudConfig, which overwrites only keys that are present, so city values sit on top
 * of the global ones until the next full load. getFirst and callFunction are synchronous Parse
 * calls, and other code reads the results through public fields and getters.
 */
package com.galnodor.data;

import static com.galnodor.utils.Constants.APP_CONFIG_KEY;
import static com.galnodor.utils.Constants.AVAILABLE_SERVICES_FLAG;
import static com.galnodor.utils.Constants.BIRTH_DATE_IS_REQUIRED_FLAG;
import static com.galnodor.utils.Constants.CONFIG_CLASS_NAME;
import static com.galnodor.utils.Constants.CONFIG_PIN_NAME;
import static com.galnodor.utils.Constants.GENDER_IS_REQUIRED_FLAG;
import static com.galnodor.utils.Constants.HIDE_DRIVER_NUMBER_FLAG;
import static com.galnodor.utils.Constants.HIDE_DRIVER_PHONE_FLAG;
import static com.galnodor.utils.Constants.MOTHER_NAME_IS_REQUIRED_FLAG;
import static com.galnodor.utils.Constants.PHONE_NUMBER;
import static com.galnodor.utils.Constants.PHOTO_IS_REQUIRED_FLAG;
import static com.galnodor.utils.Constants.PIN_IS_REQUIRED_FLAG;
import static com.galnodor.utils.Constants.REFERRER_IS_ENABLED_FLAG;
import static com.galnodor.utils.Constants.SHOW_APP_FEATURE_FLAG;
import static com.galnodor.utils.Constants.SHOW_CANCELLATION_FLAG;
import static com.galnodor.utils.Constants.SHOW_CPF_FLAG;
import static com.galnodor.utils.Constants.SHOW_DRIVER_FLAG;
import static com.galnodor.utils.Constants.SHOW_DRIVER_PHONE_FLAG;
import static com.galnodor.utils.Constants.SHOW_LINKED_IN_FLAG;
import static com.galnodor.utils.Constants.SHOW_ONLINE_PAYMENT_FLAG;
import static com.galnodor.utils.Constants.SHOW_POLYLINE_FLAG;
import static com.galnodor.utils.Constants.SHOW_ROUTES_FLAG;
import static com.galnodor.utils.Constants.SHOW_SOCIAL_FLAG;
import static com.galnodor.utils.Constants.SHOW_SPOTLIGHT_FLAG;
import static com.galnodor.utils.Constants.SPOTLIGHT_NOTIFICATION_TEXT;

import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mobapps.client.brcar.R;
import com.galnodor.models.City;
import com.galnodor.models.CountryConfig;
import com.galnodor.models.Referral;
import com.galnodor.utils.AppUtils;
import com.galnodor.utils.CountryConfigMapper;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads write fields in place, and readers see whatever the most recent load left.
 */
public class CloudConfig {

    private static String TAG = "AppConfigCloud";

    /**
     * Shared by applyCloudConfig, which reads the flag under this key, and sendConfigJson, which
     * stores it under the same key.
     */
    public static final String HIDE_APP_REGISTRATION_KEY = "hideAppRegistration";

    private static CloudConfig instance;
    /**
     * Set only on the first getInstance call; contexts from later calls are ignored, and this one
     * backs every network check, resource lookup and the preferences store.
     */
    private static Context appContext;
    /**
     * The three searchApi values stay null until a global row carries searchApi.clientConfig, and
     * each is replaced only when its own key is present.
     */
    public String searchApiToken;
    public String searchApiEndpoint;
    public String searchApiType;
    public String passengerTermsLink;
    private strategy.CategoryType category;
    /**
     * Set first from the PHONE_NUMBER column in updateParams, then replaced by
     * contactInfo.phoneNumber when the nested app config or a city config has it.
     */
    private String phoneNumber = "";
    private boolean isWhatsapp = false;
    private boolean configLoaded = false;
    private boolean showDriverPhone = false;
    private boolean hideDriverPhone = false;
    private boolean askCpf = false;
    private boolean unusedFlag = false;
    private boolean hideDriverPhoneFlag = false;
    private boolean showDriverFlag = false;
    private boolean showSocial = false;
    private boolean showLinkedIn = false;
    private boolean notificationOnSpotlight = false;
    private boolean cancellationEnabled = false;
    private boolean polylineEnabled = false;
    private boolean onlinePaymentEnabled = false;
    /**
     * Stays null until a non-empty spotlight text arrives; while it is null, sendConfigJson leaves
     * its key out.
     */
    private String notificationAfterSignUp = null;
    private String contactEmail = null;
    private boolean deliveryEnabled = false;
    private boolean showAppFeature = true;
    private boolean showRoutes = false;
    private boolean photoRequired = false;
    private boolean birthDateRequired = false;
    private boolean smsIntegrationActive = false;
    private boolean numberMaskingActive = false;
    /**
     * True only when the integrations payment player equals "stripe" exactly, case included;
     * copied into the stored config JSON.
     */
    public boolean playerIsStripe;
    private boolean genderRequired = false;
    private boolean motherNameRequired = false;
    private boolean showSpotlight = true;
    private Boolean referrerEnabled = false;
    /**
     * Both Facebook values come only from the integrations call and are replaced only by non-null
     * entries.
     */
    private String facebookApiKey = null;
    private String facebookClientToken = null;
    /**
     * Persistence side of this class: it receives the stored config JSON, the confirmation-code
     * choice, the alternative realtime URL and the app-update version and type.
     */
    private PassengerPreferences preferences;
    private boolean pinRequired = false;
    public boolean showDriveRouteForm = false;
    /**
     * Starts true, so a realTime block without an active key leaves realtime on and still lets url
     * and the intervals be read.
     */
    public boolean realTimeEnabled = true;
    private String cityId = null;
    public String realTimeUrl = null;
    /**
     * heartbeatInterval and networkRecoveryInterval keep their defaults, 5 and 15000, unless
     * realtime is enabled when a realTime block carrying them is read.
     */
    public int heartbeatInterval = 5;
    public Long networkRecoveryInterval = 15_000L;
    public Boolean blackListDriverEnabled = false;
    public Boolean favoriteListDriverEnabled = false;
    public Boolean polylineVisibility = false;
    /**
     * Taken as whole objects from termLink.privacy and termLink.use; sendConfigJson stores them as
     * JSON text, not as nested objects.
     */
    public JSONObject privacyTerms = null;
    public JSONObject useTerms = null;
    public Boolean preApproveRegistration = false;
    public Boolean rateCancelEnabled = false;
    /**
     * Cashback values change only inside a cashback block and one key at a time; a JSON null
     * description is skipped, so the text stays a string.
     */
    public Boolean cashbackActive = false;
    public Double cashbackMinimum = 0.0;
    public Double cashbackPercent = 0.0;
    public String cashbackDescription = "";
    public Boolean showQrCodeOfflineRide = false;
    public boolean showDriverButton = false;
    public boolean payInAppEnabled;
    public boolean pinConfirmationCode = false;
    public boolean accelerateSearchEnabled = false;
    public boolean showCancellationReasonDialog = false;
    /**
     * Starts disabled with zero amount and limit, and applyBoardingFee replaces it as a whole
     * rather than merging into it.
     */
    private BoardingFeeConfig boardingFee = new BoardingFeeConfig();
    public String instagramLink = null;
    public String facebookLink = null;
    /**
     * Begins with a single default CountryConfig through an anonymous ArrayList subclass, so the
     * stored JSON holds one entry until integrations supply countriesPresent.
     */
    public ArrayList<CountryConfig> countryConfigs = new ArrayList<CountryConfig>() {{ add(new CountryConfig()); }};
    public String androidDriverAppUrl = null;
    /**
     * Null until a referral block is read; a block that fails to parse sets the field back to null
     * through parseReferral.
     */
    public Referral referred;
    public Referral referrer;
    public Boolean removeDecimalsFormat = false;
    public Boolean removeEmailOnRegister = false;
    public Boolean hideAppRegistration = false;
    /**
     * rateCancelValue and rateCancelTime are set only together with rateCancelEnabled, when a
     * rateCancel block has active true; any other block leaves all three unchanged.
     */
    public Double rateCancelValue;
    public Boolean showDistanceTimeToClient = false;
    public int rateCancelTime;
    /**
     * showDrivers and driversTotal come from the showDrivers block's active and total keys, and
     * each key is optional.
     */
    public Boolean showDrivers = false;
    public int driversTotal;
    private String unusedText;


    /**
     * Reads appContext, so it relies on getInstance assigning the context just before
     * construction.
     */
    private CloudConfig() {
        preferences = new PassengerPreferences(appContext);
    }

    /**
     * The pin callback passes null on success, hence the check.
     */
    private static void printParseError(ParseException e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    /**
     * When online, the first config row comes from the server and is pinned under CONFIG_PIN_NAME,
     * so a later offline call can read the same row from the local datastore through fromPin. Any
     * exception thrown before updateParams runs is printed and leaves every field as it was.
     */
    private void queryConfigCloud() {
        Log.d(TAG, "queryConfigCloud");
        try {
            ParseQuery<ParseObject> query = new ParseQuery<>(CONFIG_CLASS_NAME);
            if (AppUtils.isNetworkAvailable(appContext)) {
                // getFirst blocks until the server answers.
                ParseObject config = query.getFirst();
                if (config != null) {
                    // The pin runs in the background, and updateParams does not wait for it.
                    config.pinInBackground(CONFIG_PIN_NAME, e -> printParseError(e));
                    updateParams(config);
                }
            } else {
                query.fromPin(CONFIG_PIN_NAME);
                ParseObject config = query.getFirst();
                if (config != null) {
                    updateParams(config);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a snapshot of selected fields under JSON keys that differ from several field names
     * (askCpf stays askCpf, but payInAppEnabled is stored as payInAppIsEnable) and overwrites the
     * stored config JSON with it.
     */
    private void sendConfigJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("askCpf", askCpf);
            json.put("motherNameIsRequired", motherNameRequired);
            json.put("birthDateIsRequired", birthDateRequired);
            json.put("genderIsRequired", genderRequired);
            json.put("referrerIsEnabled", referrerEnabled);
            // Terms are stored only once loaded, and then as strings holding the JSON text.
            if (privacyTerms != null) {
                json.put("termsPrivacy", privacyTerms.toString());
            }
            if (useTerms != null) {
                json.put("termsUse", useTerms.toString());
            }
            if (facebookApiKey != null) {
                json.put("facebookApiKey", facebookApiKey);
            }
            json.put("photoIsRequired", photoRequired);
            json.put("smsIntegrationIsActive", smsIntegrationActive);
            json.put("numberMaskingApiIsActive", numberMaskingActive);
            json.put("preApproveRegistration", preApproveRegistration);
            // Android's JSONObject.put removes the key when the value is null, so an unset
            // notification text or social link is absent from the output rather than null.
            json.put("notificationAfterSignUp", notificationAfterSignUp);
            json.put("instagramLink", instagramLink);
            json.put("facebookLink", facebookLink);
            json.put("isWhatsapp", isWhatsapp);
            json.put("hideDriverPhone", hideDriverPhone);
            json.put("payInAppIsEnable", payInAppEnabled);
            json.put("removeEmailOnRegister", removeEmailOnRegister);
            json.put("playerIsStripe", playerIsStripe);
            json.put(HIDE_APP_REGISTRATION_KEY, hideAppRegistration);

            JSONArray countriesConfig = new JSONArray();
            Gson gson = new Gson();

            if (countryConfigs != null) {
                // Gson turns each CountryConfig into a JSON string, and that string is added as an
                // array element, so readers must parse every element a second time; a one-item
                // list gives an array of one string.
                for (CountryConfig config : countryConfigs) {
                    countriesConfig.put(gson.toJson(config));
                }
                json.put("countryConfig", countriesConfig);
            }
            preferences.setAppConfigJson(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a flat JSON of flags plus a few nested blocks, taken either from the global row's
     * APP_CONFIG_KEY object or from a city config. Keys absent from the JSON keep their current
     * values, except contactEmail, which is reset first. A JSONException stops the method at the
     * failing key: for example, a cashback value that is not an object throws, so referral,
     * rateCancel, socialNetworks, hideAppRegistration and showDrivers are skipped while every key
     * before it stays applied.
     */
    private void applyCloudConfig(JSONObject config) {
        if (config == null) {
            return;
        }

        Log.d(TAG, "updateCityParams: config: " + config);
        try {
            // getBoolean also accepts the strings true and false, but any other value throws and
            // ends the method.
            if (config.has(SHOW_ONLINE_PAYMENT_FLAG)) {
                onlinePaymentEnabled = config.getBoolean(SHOW_ONLINE_PAYMENT_FLAG);
            }
            if (config.has(SHOW_DRIVER_PHONE_FLAG)) {
                // The getters do not follow the key names. isShowHideDriverFlag returns
                // HIDE_DRIVER_PHONE_FLAG, isShowDriverFlag returns SHOW_DRIVER_FLAG, and
                // isHideDriverPhone returns HIDE_DRIVER_NUMBER_FLAG.
                showDriverPhone = config.getBoolean(SHOW_DRIVER_PHONE_FLAG);
            }
            if (config.has(SHOW_APP_FEATURE_FLAG)) {
                showAppFeature = config.getBoolean(SHOW_APP_FEATURE_FLAG);
            }
            if (config.has(HIDE_DRIVER_PHONE_FLAG)) {
                hideDriverPhoneFlag = config.getBoolean(HIDE_DRIVER_PHONE_FLAG);
            }
            if (config.has(SHOW_DRIVER_FLAG)) {
                showDriverFlag = config.getBoolean(SHOW_DRIVER_FLAG);
            }
            if (config.has(HIDE_DRIVER_NUMBER_FLAG)) {
                hideDriverPhone = config.getBoolean(HIDE_DRIVER_NUMBER_FLAG);
            }
            if (config.has(SHOW_CPF_FLAG)) {
                askCpf = config.getBoolean(SHOW_CPF_FLAG);
            }
            if (config.has(PHOTO_IS_REQUIRED_FLAG)) {
                photoRequired = config.getBoolean(PHOTO_IS_REQUIRED_FLAG);
            }
            if (config.has(SHOW_SPOTLIGHT_FLAG)) {
                notificationOnSpotlight = config.getBoolean(SHOW_SPOTLIGHT_FLAG);
            }
            if (config.has(BIRTH_DATE_IS_REQUIRED_FLAG)) {
                birthDateRequired = config.getBoolean(BIRTH_DATE_IS_REQUIRED_FLAG);
            }
            if (config.has(GENDER_IS_REQUIRED_FLAG)) {
                genderRequired = config.getBoolean(GENDER_IS_REQUIRED_FLAG);
            }
            if (config.has(REFERRER_IS_ENABLED_FLAG)) {
                referrerEnabled = config.getBoolean(REFERRER_IS_ENABLED_FLAG);
            }
            if (config.has(MOTHER_NAME_IS_REQUIRED_FLAG)) {
                motherNameRequired = config.getBoolean(MOTHER_NAME_IS_REQUIRED_FLAG);
            }
            if (config.has("blackListDriverEnable")) {
                blackListDriverEnabled = config.getBoolean("blackListDriverEnable");
            }
            if (config.has("favoriteListDriverEnable")) {
                favoriteListDriverEnabled = config.getBoolean("favoriteListDriverEnable");
            }
            if (config.has("showSpotlight")) {
                showSpotlight = config.getBoolean("showSpotlight");
            }
            if (config.has("isShowDriverButton")) {
                showDriverButton = config.getBoolean("isShowDriverButton");
            }
            if (config.has("link_termos_passageiro")) {
                passengerTermsLink = config.getString("link_termos_passageiro");
            }
            if (config.has(SPOTLIGHT_NOTIFICATION_TEXT)) {
                // An empty text is skipped, keeping whatever notification text was set before.
                if (!config.getString(SPOTLIGHT_NOTIFICATION_TEXT).equalsIgnoreCase("")) {
                    notificationAfterSignUp = config.getString(SPOTLIGHT_NOTIFICATION_TEXT);
                }
            }
            if (config.has("preApproveRegistration")) {
                preApproveRegistration = config.getBoolean("preApproveRegistration");
            }
            if (config.has("showQRCODEOfflineRide")) {
                showQrCodeOfflineRide = config.getBoolean("showQRCODEOfflineRide");
            }
            if (config.has(PIN_IS_REQUIRED_FLAG)) {
                pinRequired = config.getBoolean(PIN_IS_REQUIRED_FLAG);
            }
            if (config.has("pinConfirmationCode")) {
                pinConfirmationCode = config.getBoolean("pinConfirmationCode");
                // Persisted at once, since sendConfigJson does not carry this flag.
                preferences.setUseOfConfirmationCode(pinConfirmationCode);
            }
            if (config.has("isEnabledAccelerateSearch")) {
                accelerateSearchEnabled = config.getBoolean("isEnabledAccelerateSearch");
            }

            // Reset to the bundled string on every call, so a city config without
            // contactInfo.email replaces the global address with the default; phone number and
            // WhatsApp flag are not reset this way.
            contactEmail = appContext.getString(R.string.email_contact);
            if (config.has("contactInfo")) {
                JSONObject contactInfo = config.getJSONObject("contactInfo");
                if (contactInfo.has("email")) {
                    contactEmail = contactInfo.getString("email");
                }
                if (contactInfo.has("phoneNumber")) {
                    phoneNumber = contactInfo.getString("phoneNumber");
                }
                if (contactInfo.has("isWhatsapp")) {
                    isWhatsapp = contactInfo.getBoolean("isWhatsapp");
                }
            }

            if (config.has("termLink")) {
                JSONObject termLink = config.getJSONObject("termLink");
                if (termLink.has("privacy")) {
                    // privacy and use must be objects; a string value throws here and ends the
                    // method.
                    privacyTerms = termLink.getJSONObject("privacy");
                }
                if (termLink.has("use")) {
                    useTerms = termLink.getJSONObject("use");
                }
            }

            if (config.has("cashback")) {
                JSONObject cashBackConfig = config.getJSONObject("cashback");
                if (cashBackConfig.has("active")) {
                    cashbackActive = cashBackConfig.getBoolean("active");
                }
                if (cashBackConfig.has("minimum")) {
                    cashbackMinimum = cashBackConfig.getDouble("minimum");
                }
                if (cashBackConfig.has("percent")) {
                    cashbackPercent = cashBackConfig.getDouble("percent");
                }
                // isNull guards against a JSON null, which getString would turn into the text
                // null.
                if (cashBackConfig.has("cashBackDescription") && !cashBackConfig.isNull("cashBackDescription")) {
                    cashbackDescription = cashBackConfig.getString("cashBackDescription");
                }
            }

            if (config.has("referral")) {
                JSONObject referral = config.getJSONObject("referral");
                if (referral.has("referrer")) {
                    // parseReferral returns null when Gson fails, and that null overwrites any
                    // earlier referral.
                    referrer = parseReferral(referral.getJSONObject("referrer"));
                }
                if (referral.has("referred")) {
                    referred = parseReferral(referral.getJSONObject("referred"));
                }
            }

            if (config.has("rateCancel")) {
                JSONObject rateCancel = config.getJSONObject("rateCancel");
                // When active is true, value and time must both be present: a missing one throws
                // after rateCancelEnabled is already true and ends the method.
                if (rateCancel.has("active") && rateCancel.getBoolean("active")) {
                    rateCancelEnabled = true;
                    rateCancelValue = rateCancel.getDouble("value");
                    rateCancelTime = rateCancel.getInt("time");
                }
            }

            // Links here are taken without a URL check; for the global row, updateParams later
            // reads the row's own socialNetworks column and keeps only valid URLs from it.
            if (config.has("socialNetworks")) {
                JSONObject socialNetworks = config.getJSONObject("socialNetworks");
                if (socialNetworks.has("instagram")) {
                    instagramLink = socialNetworks.getString("instagram");
                }
                if (socialNetworks.has("facebook")) {
                    facebookLink = socialNetworks.getString("facebook");
                }
            }

            if (config.has("hideAppRegistration")) {
                // The has check uses the literal and the read uses HIDE_APP_REGISTRATION_KEY; both
                // hold the same string.
                hideAppRegistration = config.getBoolean(HIDE_APP_REGISTRATION_KEY);
            }

            if (config.has("showDrivers")) {
                JSONObject showDrivers = config.getJSONObject("showDrivers");
                if (showDrivers.has("active")) {
                    // this. is needed because the local showDrivers hides the field of the same
                    // name.
                    this.showDrivers = showDrivers.getBoolean("active");
                }
                if (showDrivers.has("total")) {
                    this.driversTotal = showDrivers.getInt("total");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the global Parse row onto fields in a fixed order: plain columns, searchApi, realtime
     * and update blocks, available services, then the nested app config through applyCloudConfig,
     * boarding fee, and last the column-level social links and three flags. Where two steps touch
     * the same field, the later step wins.
     */
    private void updateParams(ParseObject config) {
        Log.d(TAG, "updateParams");

        phoneNumber = config.getString(PHONE_NUMBER);
        // ParseObject.getBoolean yields false for a missing column, so these unconditional reads,
        // and the four further down, reset their flags when the row lacks them.
        showSocial = config.getBoolean(SHOW_SOCIAL_FLAG);
        showLinkedIn = config.getBoolean(SHOW_LINKED_IN_FLAG);

        if (config.has("searchApi")) {
            try {
                JSONObject clientConfigJsonObject = null;
                JSONObject item = config.getJSONObject("searchApi");
                // ParseObject.getJSONObject gives null for a value that is not an object, which
                // the item check covers.
                if (item != null && item.has("clientConfig")) {
                    clientConfigJsonObject = item.getJSONObject("clientConfig");
                    if (clientConfigJsonObject.has("api")) {
                        searchApiEndpoint = clientConfigJsonObject.getString("api");
                    }
                    if (clientConfigJsonObject.has("token")) {
                        searchApiToken = clientConfigJsonObject.getString("token");
                    }
                    if (clientConfigJsonObject.has("type")) {
                        searchApiType = clientConfigJsonObject.getString("type");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cancellationEnabled = config.getBoolean(SHOW_CANCELLATION_FLAG);
        polylineEnabled = config.getBoolean(SHOW_POLYLINE_FLAG);
        polylineVisibility = config.getBoolean("polylineVisibility");
        showRoutes = config.getBoolean(SHOW_ROUTES_FLAG);

        if (config.containsKey("realTime")) {
            try {
                JSONObject realTimeConfig = config.getJSONObject("realTime");
                if (realTimeConfig.has("active")) {
                    realTimeEnabled = realTimeConfig.getBoolean("active");
                }

                // With realtime inactive or no url, the stored alternative URL is cleared while
                // realTimeUrl keeps its earlier value; the intervals likewise change only while
                // realtime is on.
                if (realTimeEnabled && realTimeConfig.has("url")) {
                    realTimeUrl = realTimeConfig.getString("url");
                    preferences.setUrlRealTimeAlternative(realTimeUrl);
                } else {
                    preferences.setUrlRealTimeAlternative(null);
                }

                if (realTimeEnabled && realTimeConfig.has("heartbeatInterval")) {
                    heartbeatInterval = realTimeConfig.getInt("heartbeatInterval");
                }

                if (realTimeEnabled && realTimeConfig.has("networkRecoveryInterval")) {
                    networkRecoveryInterval = realTimeConfig.getLong("networkRecoveryInterval");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (config.containsKey("show_dialog_cancellation_reason")) {
            showCancellationReasonDialog = config.getBoolean("show_dialog_cancellation_reason");
        }

        if (config.containsKey("updateApp")) {
            try {
                JSONObject updateApp = config.getJSONObject("updateApp");
                // Needs a client object with both version and type; version is read as an int and
                // stored as text, so 42 becomes "42". A type of force stores yes, and any other
                // type stores reminder.
                if (!(updateApp == null) && updateApp.has("client") && updateApp.getJSONObject("client").has("version") && updateApp.getJSONObject("client").has("type")) {
                    preferences.setAppUpdateVersion(String.valueOf(updateApp.getJSONObject("client").getInt("version")));
                    if ("force".equals(updateApp.getJSONObject("client").getString("type"))) {
                        preferences.setAppUpdateType("yes");
                    } else {
                        preferences.setAppUpdateType("reminder");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A missing column gives null and skips the block. Matching ignores case, so ["delivery"]
        // sets deliveryEnabled; nothing in this class sets it back to false.
        if (config.getJSONArray(AVAILABLE_SERVICES_FLAG) != null) {
            try {
                JSONArray feature = config.getJSONArray(AVAILABLE_SERVICES_FLAG);
                for (int i = 0; i < feature.length(); i++) {
                    if (feature.get(i).toString().equalsIgnoreCase("DELIVERY")) {
                        deliveryEnabled = true;
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (config.containsKey("showDriveRouteForm")) {
            showDriveRouteForm = config.getBoolean("showDriveRouteForm");
        }

        // A row without the APP_CONFIG_KEY object passes null, and applyCloudConfig returns at
        // once on null.
        applyCloudConfig(config.getJSONObject(APP_CONFIG_KEY));


        if (config.has("configuracoes_app_motorista")) {
            // The boarding fee sits under the driver-app settings column of the same row.
            applyBoardingFee(config.getJSONObject("configuracoes_app_motorista"));
        }

        // Redes sociais
        if (config.containsKey("socialNetworks")) {
            // Runs after applyCloudConfig, so a valid URL here wins over a link from the nested
            // config, while an invalid one leaves that earlier link in place.
            JSONObject socialNetworks = config.getJSONObject("socialNetworks");
            try {
                if (socialNetworks != null && socialNetworks.has("instagram")) {
                    String instagram = socialNetworks.getString("instagram");
                    if (URLUtil.isValidUrl(instagram)) {
                        instagramLink = instagram;
                    }
                }
                if (socialNetworks != null && socialNetworks.has("facebook")) {
                    String facebook = socialNetworks.getString("facebook");
                    if (URLUtil.isValidUrl(facebook)) {
                        facebookLink = facebook;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // These three flags change only when the row has the column, unlike the unconditional
        // getBoolean reads above.
        if (config.has("removeDecimalsFormat")) {
            removeDecimalsFormat = config.getBoolean("removeDecimalsFormat");
        }

        if (config.has("removeEmailOnRegister")) {
            removeEmailOnRegister = config.getBoolean("removeEmailOnRegister");
        }

        if (config.has("showDistanceTimeToClient")) {
            showDistanceTimeToClient = config.getBoolean("showDistanceTimeToClient");
        }
    }

    /**
     * Swaps in a new object that Gson parses from the boardingFee value; a bad value is printed
     * and the current object is kept.
     */
    private void applyBoardingFee(JSONObject boardingFeeConfig) {
        try {
            if (boardingFeeConfig.has("boardingFee")) {
                boardingFee = new Gson().fromJson(boardingFeeConfig.get("boardingFee").toString(), BoardingFeeConfig.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized makes concurrent first calls create a single instance; the context is taken
     * only when that instance is created.
     */
    public static synchronized CloudConfig getInstance(Context context) {
        if (instance == null) {
            appContext = context;
            instance = new CloudConfig();
        }
        return instance;
    }

    /**
     * Returns null instead of throwing when Gson cannot map the object.
     */
    private Referral parseReferral(JSONObject obj) {
        try {
            return new Gson().fromJson(obj.toString(), Referral.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isPinRequired() {
        return pinRequired;
    }

    public boolean isPhotoRequired() {
        return photoRequired;
    }

    /**
     * Unboxes the Boolean field, which is only ever assigned primitive values, so it is not null
     * here.
     */
    public boolean isReferrerEnabled() {
        return referrerEnabled;
    }

    public boolean isCancellationEnabled() {
        return cancellationEnabled;
    }

    public boolean isShowSpotlight() {
        return showSpotlight;
    }

    public boolean isSmsIntegrationActive() {
        return smsIntegrationActive;
    }

    public void markConfigLoaded() {
        configLoaded = true;
    }

    /**
     * Skipped when offline, when the id is null or empty, or when it matches the last city.
     * cityId is recorded before fetching, so a city whose fetch returned null is not fetched again
     * until another city comes in between. Boarding-fee config is applied even when the city JSON
     * is null.
     */
    public void queryCityConfigCloud(String newCityId) {
        Log.d(TAG, "queryCityConfigCloud: cityId: " + newCityId);
        if (!AppUtils.isNetworkAvailable(appContext) || newCityId == null || newCityId.isEmpty()) {
            return;
        }
        if (cityId == null || !cityId.equals(newCityId)) {
            cityId = newCityId;
            City.Companion repo = City.Companion;
            JSONObject json = repo.fetchCityConfig(newCityId);
            // The driver-app config takes no city id and is fetched again on each city change.
            JSONObject boardingFeeConfig = repo.fetchDriverAppConfig();
            Log.d(TAG, "queryCityConfigCloud: response: " + json);
            if (json != null) {
                applyCloudConfig(json);
                Log.d(TAG, "queryCityConfigCloud: updated!");
            }
            if (boardingFeeConfig != null) {
                applyBoardingFee(boardingFeeConfig);
            }
        }
    }

    public void loadAllConfig() {
        // The global values replace the city's, so the next queryCityConfigCloud applies the
        // city again.
        cityId = null;
        queryConfigCloud();
        queryIntegrationsConfig();
        // Runs last so the snapshot includes values set by both queries above.
        sendConfigJson();
    }

    /**
     * Calls the getIntegrationsConfig cloud function synchronously with the package name and
     * signature hash, then reads each optional block from the returned map. Values are cast
     * directly, so a value of an unexpected type throws, is printed and skips every block after
     * it: a numberMaskingApi sent as the string true stops the method before smsAPI.
     */
    public void queryIntegrationsConfig() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("pacote", "com.example.client.app");
            params.put("hashkey", AppUtils.getSignatureSha1(appContext));
            HashMap<String, Object> config = ParseCloud.callFunction("getIntegrationsConfig", params);
            if (config != null) {
                if (config.containsKey("numberMaskingApi")) {
                    numberMaskingActive = (boolean) config.get("numberMaskingApi");
                }

                if (config.containsKey("smsAPI")) {
                    HashMap<String, Object> smsAPI = (HashMap<String, Object>) config.get("smsAPI");
                    if (smsAPI.containsKey("active")) {
                        smsIntegrationActive = (boolean) smsAPI.get("active");
                    }
                }

                if (config.containsKey("payment")) {
                    HashMap<String, Object> payment = (HashMap<String, Object>) config.get("payment");
                    if (payment.containsKey("status")) {
                        // Comparing through toString means a status of 1 as a number or "1" as a
                        // string enables payment, while 1.0 does not.
                        payInAppEnabled = payment.get("status").toString().equals("1");
                    }
                    if (payment.containsKey("player")) {
                        playerIsStripe = payment.get("player").toString().equals("stripe");
                    }
                }

                if (config.containsKey("integrations")) {
                    HashMap<String, Object> integrations = (HashMap<String, Object>) config.get("integrations");
                    if (integrations != null && integrations.containsKey("facebook")) {
                        Log.d(TAG, "facebook:");
                        HashMap<String, Object> facebook = (HashMap<String, Object>) integrations.get("facebook");
                        if (facebook.containsKey("facebookApiKey") && facebook.get("facebookApiKey") != null) {
                            facebookApiKey = facebook.get("facebookApiKey").toString();
                        }
                        if (facebook.containsKey("facebookClientToken") && facebook.get("facebookClientToken") != null) {
                            facebookClientToken = facebook.get("facebookClientToken").toString();
                        }
                    }
                }

                if (config.containsKey("store")) {
                    HashMap<String, Object> store = (HashMap<String, Object>) config.get("store");
                    if (store.containsKey("androidDriverApp")) {
                        String androidDriverApp = store.get("androidDriverApp").toString();
                        androidDriverAppUrl = androidDriverApp;
                    }
                }

                if (config.containsKey("countriesPresent")) {
                    // A null value returns early and keeps the current list; this is the last
                    // block, so nothing else is skipped.
                    if (config.get("countriesPresent") == null) return;
                    ArrayList countriesList = (ArrayList) config.get("countriesPresent");
                    if (countriesList == null) return;
                    // The raw countriesPresent list goes to CountryConfigMapper, and its result
                    // replaces the whole list.
                    countryConfigs = CountryConfigMapper.Companion.fromCountryCodes(countriesList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCategory(strategy.CategoryType item) {
        category = item;
    }

    public boolean isAskCpf() {
        return askCpf;
    }

    public boolean isHideDriverPhone() {
        return hideDriverPhone;
    }

    public BoardingFeeConfig getBoardingFee() {
        return boardingFee;
    }

    /**
     * Returns a new CarStrategy built with the shared context on every call.
     */
    public strategy.CategoryType createCategory() {
        return new strategy.CarStrategy(appContext);
    }

    public String getFacebookApiKey() {
        return facebookApiKey;
    }

    public String getFacebookClientToken() {
        return facebookClientToken;
    }

    public boolean isWhatsapp() {
        return this.isWhatsapp;
    }

    public String getNotificationAfterSignUp() {
        return notificationAfterSignUp;
    }

    public boolean isNumberMaskingActive() {
        return numberMaskingActive;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public boolean isBirthDateRequired() {
        return birthDateRequired;
    }

    /**
     * Returns polylineEnabled, read from SHOW_POLYLINE_FLAG, not the public polylineVisibility
     * field.
     */
    public boolean isPolylineVisible() {
        return polylineEnabled;
    }

    public boolean isOnlinePaymentEnabled() {
        return onlinePaymentEnabled;
    }

    /**
     * Boxed return of a primitive field, so it is never null.
     */
    public Boolean isGenderRequired() {
        return genderRequired;
    }

    public boolean isLinkedFlag() {
        return showLinkedIn;
    }

    public boolean isSocialFlag() {
        return showSocial;
    }

    public boolean isShowAppFeature() {
        return showAppFeature;
    }

    public boolean isShowHideDriverFlag() {
        return hideDriverPhoneFlag;
    }

    public boolean isShowDriverFlag() {
        return showDriverFlag;
    }

    public boolean isNotificationOnSpotlight() {
        return notificationOnSpotlight;
    }

    public Boolean isMotherNameRequired() {
        return motherNameRequired;
    }

    /**
     * Non-static inner class filled by Gson in applyBoardingFee; JSON keys must match the
     * SerializedName values, not the field names.
     */
    public class BoardingFeeConfig {
        @SerializedName("a")
        public Boolean enabled = false;
        @SerializedName("b")
        public Double amount = 0.0;
        @SerializedName("c")
        public int limit = 0;
    }
}
