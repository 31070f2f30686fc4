/*
 * Keeps the passenger's local state in two places: a private SharedPreferences file, and
 * KeyValueEntry or DriverVehicle rows in the shared LocalDatabase. Most getters read one
 * preference key with a fixed default, and most setters write it with apply(), which saves in the
 * background; the few using the shared editor call commit(), which writes before returning.
 * Structured values such as the ride service, country config, ad popups and coupon list are stored
 * as JSON text through Gson. A few methods migrate older entries, and clearAll empties both stores
 * but keeps the app configuration.
 */
package com.galnodor.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galnodor.models.CountryConfig;
import com.galnodor.models.LocalConfigDeserializer;
import com.galnodor.models.Ride;
import com.galnodor.models.RideService;
import com.galnodor.models.UserProfile;
import com.galnodor.utils.AppConstants;
import com.galnodor.utils.AppUtils;
import com.parse.ParseObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PassengerPreferences {
    /**
     * Name of the preference file; changing it would leave every value already saved behind in the
     * old file.
     */
    private static final String PREFS_NAME = "passageiroSharedPreferences";

    /**
     * Set only by markDriverRideNotification and cleared only when the whole file is emptied.
     */
    private static String notificationRideKey = "NOTIFICATION_DRIVER_RIDE";
    SharedPreferences prefs;
    /**
     * Created once in the constructor and reused by setStoredI, removeStoredI and
     * setRateAppCalled, which commit; the other setters open a new editor per call.
     */
    SharedPreferences.Editor editor;
    /**
     * The LocalDatabase singleton, so these rows share one store with every other cached model.
     */
    private LocalDatabase localDb;
    Context context;

    /**
     * Building any PassengerPreferences also opens the local store if it is not open yet.
     */
    public PassengerPreferences(Context context) {
        this.localDb = LocalDatabase.getInstance(context);
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Only setObjectId calls this; the copy it writes is the fallback getClientId reads when the
     * database row is empty.
     */
    private void saveClientId(String clientId) {
        prefs.edit().putString("clientId", clientId).apply();
    }

    public Boolean hasDriverRideNotification() {
        return prefs.getBoolean(notificationRideKey, false);
    }

    public void setCurrentRidePayment(boolean payStatus) {
        prefs.edit().putBoolean("currentRidePayment", payStatus).apply();
    }

    public String getExpectedTime() {
        return prefs.getString("expectedTime", null);
    }

    /**
     * Null removes the entry, so getCurrentRideService then parses its empty default.
     */
    public void setCurrentRideService(RideService rideService) {
        if (rideService != null) {
            Gson gson = new Gson();
            prefs.edit().putString("currentRideService", gson.toJson(rideService)).apply();
        } else {
            prefs.edit().remove("currentRideService").apply();
        }
    }

    /**
     * Read from the database row, not the preferences; null when no row exists or the read fails.
     */
    public String getStoredK() {
        KeyValueEntry entry = localDb.getById(KeyValueEntry.class, AppConstants.STORED_K_KEY);
        if (entry != null) {
            return entry.value;
        }
        return null;
    }

    /**
     * commit() writes before returning, unlike the apply() setters.
     */
    public void setStoredI(String value) {
        editor.putString(AppConstants.STORED_I_KEY, value).commit();
    }

    /**
     * Unlike getStoredK, returns "" rather than null when no row exists.
     */
    public String getStoredH1() {
        KeyValueEntry entry = localDb.getById(KeyValueEntry.class, AppConstants.STORED_H1_KEY);
        if (entry != null) {
            return entry.value;
        }
        return "";
    }

    public void setExpectedTime(String expectedTime) {
        prefs.edit().putString("expectedTime", expectedTime).apply();
    }

    /**
     * Treats a stored empty string the same as a missing value and returns null for both.
     */
    public String getLastCashback() {
        if (Objects.equals(prefs.getString("lastCashback", ""), "")) return null;

        return prefs.getString("lastCashback", "");
    }

    /**
     * saveModel writes under the same key each time, so this replaces any earlier value.
     */
    public void setStoredK(String value) {
        KeyValueEntry entry = new KeyValueEntry(AppConstants.STORED_K_KEY, value);
        localDb.saveModel(entry);
    }

    public String getLastRideId() {
        return prefs.getString("lastRideId", null);
    }

    public void setRateAppCalled(boolean status) {
        editor.putBoolean(AppConstants.STORED_RATE_APP_KEY, status).commit();
    }

    /**
     * Parses the JSON saved by setAppConfigJson with LocalConfigDeserializer registered for
     * UserProfile; null when nothing or an empty string is saved.
     */
    public UserProfile getAppConfig() {
        String json = prefs.getString("configInJson", "");
        if (json != null && !json.isEmpty()) {
            Gson gson = new GsonBuilder().registerTypeAdapter(UserProfile.class, new LocalConfigDeserializer()).create();
            return gson.fromJson(json, UserProfile.class);
        }

        return null;
    }
    public void setStoredH1(String value) {
        KeyValueEntry entry = new KeyValueEntry(AppConstants.STORED_H1_KEY, value);
        localDb.saveModel(entry);
    }

    public String getOldCoupon() {
        return prefs.getString("oldCoupon", null);
    }

    /**
     * The argument is cast to Ride, so it must be one. The value is saved as text only when the
     * ride data has a cashback object with a value field; otherwise the previous cashback stays.
     * Example: data {"cashback":{"value":5}} stores "5", later returned by getLastCashback.
     */
    public void saveLastCashback(ParseObject ride) {
        if (((Ride) ride).getJsonData().has("cashback")) {
            JSONObject cashbackObj;
            try {
                cashbackObj = ((Ride) ride).getJsonData().getJSONObject("cashback");
                if (cashbackObj.has("value")) {
                    prefs.edit().putString("lastCashback", cashbackObj.get("value").toString()).apply();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public Boolean hasPaymentCredits() {
        return prefs.getBoolean("paymentCredits", false);
    }

    public void setLastRideId(String rideId) {
        prefs.edit().putString("lastRideId", rideId).apply();
    }

    /**
     * Defaults to the text "0.0" when nothing is saved, so a caller parsing it as a number gets
     * zero.
     */
    public String getPaymentCreditsValue() {
        return prefs.getString("paymentCreditsValue", "0.0");
    }

    /**
     * Saved as text through AppUtils.booleanToString; isStoredB reads it back with
     * stringToBoolean, so the two conversions must stay paired.
     */
    public void setStoredB(boolean value) {
        String strVal = AppUtils.booleanToString(value);

        KeyValueEntry entry = new KeyValueEntry(AppConstants.STORED_B_KEY, strVal);
        localDb.saveModel(entry);
    }

    /**
     * Returns a built-in default id when no method has been saved.
     */
    public String getPaymentMethodActive() {
        return prefs.getString("paymentMethodActive", "KKmNHsKvow");
    }

    public void setOldCoupon(String oldCoupon) {
        prefs.edit().putString("oldCoupon", oldCoupon).apply();
    }

    /**
     * Defaults to true, so the alert stays on until set to false.
     */
    public boolean isPixAlertEnabled() {
        return prefs.getBoolean("pixAlert", true);
    }

    /**
     * Always stores true; in this class only clearAllStored, also run by clearAll, removes the
     * row.
     */
    public void setStoredN() {
        String strVal = AppUtils.booleanToString(true);

        KeyValueEntry entry = new KeyValueEntry(AppConstants.STORED_N_KEY, strVal);
        localDb.saveModel(entry);
    }

    public String getPixNotification() {
        return prefs.getString("pixNotification", null);
    }

    public void setPaymentCredits(Boolean value) {
        prefs.edit().putBoolean("paymentCredits", value).apply();
    }

    public String getReferralDialogState() {
        return prefs.getString("referralDialogState", "0");
    }

    public void setPaymentCreditsValue(String paymentValue) {
        prefs.edit().putString("paymentCreditsValue", paymentValue).apply();
    }

    public String getRideConfirmationCode() {
        return prefs.getString("rideConfirmationCode", "");
    }

    public void setPaymentMethodActive(String id) {
        prefs.edit().putString("paymentMethodActive", id).apply();
    }

    /**
     * Defaults to true when never set, the same as isExplainSpeechShown and
     * isActiveSoundNotification.
     */
    public boolean isCashbackDialogShown() {
        return prefs.getBoolean("CashbackDialog", true);
    }

    public void setPixAlert(boolean val) {
        prefs.edit().putBoolean("pixAlert", val).apply();
    }

    public Boolean isExplainSpeechShown() {
        return prefs.getBoolean("showExplainSpeech", true);
    }

    public void setPixNotification(String json) {
        prefs.edit().putString("pixNotification", json).apply();
    }

    public boolean isActiveSoundNotification() {
        return prefs.getBoolean("activeSoundNotification", true);
    }

    public void setReferralDialogState(String val) {
        prefs.edit().putString("referralDialogState", val).apply();
    }

    /**
     * Once skipSpotlight has run, this returns true for any step. Otherwise each step has its own
     * key: step "2" reads spotlightStep2, which is false until markSpotlightStep("2").
     */
    public Boolean isSpotlightStepShown(String step) {
        boolean skipSpotlight = prefs.getBoolean("skipSpotlight", false);
        if (!skipSpotlight) {
            return prefs.getBoolean("spotlightStep" + step, false);
        }
        return true;
    }

    public void setStoredC(boolean value) {
        String strVal = AppUtils.booleanToString(value);
        KeyValueEntry entry = new KeyValueEntry(AppConstants.STORED_C_KEY, strVal);
        localDb.saveModel(entry);
    }
    public boolean isFavoritesSynced() {
        return prefs.getBoolean("syncedFavorites", false);
    }

    public void setRideConfirmationCode(String code) {
        prefs.edit().putString("rideConfirmationCode", code).apply();
    }

    public String getUrlRealTimeAlternative() {
        return prefs.getString("urlRealTimeAlternative", null);
    }

    public void setCashbackDialog(Boolean value) {
        prefs.edit().putBoolean("CashbackDialog", value).apply();
    }

    public Boolean isUseOfConfirmationCode() {
        return prefs.getBoolean("useOfConfirmationCode", false);
    }

    public void setShowExplainSpeech(boolean show) {
        prefs.edit().putBoolean("showExplainSpeech", show).apply();
    }

    public boolean isUsePixInRide() {
        return prefs.getBoolean("usePixInRide", false);
    }

    public void skipSpotlight() {
        prefs.edit().putBoolean("skipSpotlight", true).apply();
    }

    public String getVersion() {
        return prefs.getString("version", "");
    }

    public void setActiveSoundNotification(boolean value) {
        prefs.edit().putBoolean("activeSoundNotification", value).apply();
    }

    /**
     * Returns the JSON array text saved by setStoredL, or null when no row exists.
     */
    public String getStoredL() {
        KeyValueEntry entry = localDb.getById(KeyValueEntry.class, AppConstants.STORED_L_KEY);
        if (entry != null) {
            return entry.value;
        }
        return null;
    }

    public void markSpotlightStep(String step) {
        prefs.edit().putBoolean("spotlightStep" + step, true).apply();
    }

    public boolean isRateAppCalled() {
        return prefs.getBoolean(AppConstants.STORED_RATE_APP_KEY, false);
    }

    public void setSyncedFavorites(boolean synced) {
        prefs.edit().putBoolean("syncedFavorites", synced).apply();
    }

    public void markDriverRideNotification() {
        prefs.edit().putBoolean(notificationRideKey, true).apply();
    }

    /**
     * Starts from 0 when absent, so the first call stores 1.
     */
    public void incrementFavoriteResetCount() {
        int count = prefs.getInt("favoriteResetCount", 0);
        count++;
        prefs.edit().putInt("favoriteResetCount", count).apply();
    }

    public void setUrlRealTimeAlternative(String url) {
        prefs.edit().putString("urlRealTimeAlternative", url).apply();
    }

    /**
     * Removes the selected and the old coupon only; couponPush and the stored coupon list stay.
     */
    public void clearCouponSelection() {
        prefs.edit().remove("couponSelected").apply();
        prefs.edit().remove("oldCoupon").apply();
    }

    // Moves a value still kept in the local database over to the shared preferences.
    public boolean syncStoredY2() {
        // While the old database row exists, its value wins over any preference value.
        KeyValueEntry entry = localDb.getById(KeyValueEntry.class, AppConstants.STORED_Y2_KEY);
        if (entry != null) {
            prefs.edit().putBoolean(AppConstants.STORED_Y2_KEY, AppUtils.stringToBoolean(entry.value)).apply();
            // Deleting the row after copying makes the move happen once; later calls read the
            // preference, which is false if never set.
            localDb.removeById(KeyValueEntry.class, AppConstants.STORED_Y2_KEY);
            return AppUtils.stringToBoolean(entry.value);
        } else {
            return prefs.getBoolean(AppConstants.STORED_Y2_KEY, false);
        }
    }

    public void setUseOfConfirmationCode(Boolean code) {
        prefs.edit().putBoolean("useOfConfirmationCode", code).apply();
    }

    /**
     * Removes every KeyValueEntry row, including the client id row, while DriverVehicle rows and
     * the preference file stay.
     */
    public void clearAllStored() {
        localDb.removeAll(KeyValueEntry.class);
    }

    /**
     * False when no row exists, as in isStoredN, isStoredC and isStoredG.
     */
    public boolean isStoredB() {
        KeyValueEntry entry = localDb.getById(KeyValueEntry.class, AppConstants.STORED_B_KEY);
        if (entry != null) {
            return AppUtils.stringToBoolean(entry.value);
        }
        return false;
    }

    public void setUsePixInRide(boolean val) {
        prefs.edit().putBoolean("usePixInRide", val).apply();
    }

    public void setStoredG(boolean value) {
        KeyValueEntry entry = new KeyValueEntry(AppConstants.STORED_G_KEY, AppUtils.booleanToString(value));
        localDb.saveModel(entry);
    }

    /**
     * Loads the row first because removeModel needs an object to build its key; nothing happens
     * when there is none.
     */
    public void removeStoredK2() {
        KeyValueEntry entry = localDb.getById(KeyValueEntry.class, AppConstants.STORED_K2_KEY);
        if (entry != null) {
            localDb.removeModel(entry);
        }
    }

    public boolean isStoredN() {
        KeyValueEntry entry = localDb.getById(KeyValueEntry.class, AppConstants.STORED_N_KEY);
        if (entry != null) {
            return AppUtils.stringToBoolean(entry.value);
        }
        return false;
    }

    /**
     * L2 lives in the preferences, whereas L is a database row.
     */
    public void removeStoredL2() {
        prefs.edit().remove(AppConstants.STORED_L2_KEY).apply();
    }

    public boolean isStoredC() {
        KeyValueEntry entry = localDb.getById(KeyValueEntry.class, AppConstants.STORED_C_KEY);
        if (entry != null) {
            return AppUtils.stringToBoolean(entry.value);
        }
        return false;
    }

    public void setVersion(String version) {
        prefs.edit().putString("version", version).apply();
    }

    /**
     * Uses the shared editor and commit(), like setStoredI.
     */
    public void removeStoredI() {
        editor.remove(AppConstants.STORED_I_KEY).commit();
    }

    public boolean isStoredG() {
        KeyValueEntry entry = localDb.getById(KeyValueEntry.class, AppConstants.STORED_G_KEY);
        if (entry != null) {
            return AppUtils.stringToBoolean(entry.value);
        }
        return false;
    }

    public void setStoredL(String jsonArray) {
        KeyValueEntry entry = new KeyValueEntry(AppConstants.STORED_L_KEY, jsonArray);
        localDb.saveModel(entry);
    }

    public int getFavoriteResetCount() {
        return prefs.getInt("favoriteResetCount", 0);
    }

    /**
     * Removes only the first entry equal to couponId and then stops; an entry that throws while
     * being read is skipped. The list is saved again even when nothing matched.
     */
    public void removeCoupon(String couponId) {
        JSONArray array = getCouponsStorage();
        for (int i = 0; i < array.length(); i++) {
            try {
                if (array.getString(i).equals(couponId)) {
                    array.remove(i);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        prefs.edit().putString("couponsStorage", new Gson().toJson(array)).apply();
    }

    public String getCityId() {
        return prefs.getString("actualCityId", null);
    }

    public void setCityId(String cityId) {
        prefs.edit().putString("actualCityId", cityId).apply();
    }

    /**
     * Returns a new empty list when nothing is saved, so callers can add to the result directly.
     */
    public ArrayList<String> getAdsPopupList() {
        Gson gson = new Gson();
        String jsonString = prefs.getString("adsPopup", null);
        if (jsonString != null) {
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            return gson.fromJson(jsonString, type);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Skips a popup whose JSON text is already in the list, so each is stored once.
     */
    public void addAdPopup(String jsonPopup) {
        ArrayList<String> adsList = getAdsPopupList();
        if (!adsList.contains(jsonPopup)) {
            adsList.add(jsonPopup);
            prefs.edit().putString("adsPopup", new Gson().toJson(adsList)).apply();
        }
    }

    /**
     * The counter belongs to one ride: after setBoardingCounter(30L, "r1"),
     * getBoardingCounter("r1") gives 30 while "r2" or a null id gives -1, as does any ride when
     * nothing is saved.
     */
    public long getBoardingCounter(String rideId) {
        String currentRideId = prefs.getString("boardingCounterRide", "");
        if (currentRideId.equals(rideId)) {
            return prefs.getLong("boardingCounter", -1);
        }
        return -1;
    }

    /**
     * Saving the ride id with the counter is what lets getBoardingCounter refuse another ride's
     * value.
     */
    public void setBoardingCounter(Long counter, String rideId) {
        prefs.edit().putString("boardingCounterRide", rideId).apply();
        prefs.edit().putLong("boardingCounter", counter).apply();
    }

    public String getStoredL2() {
        return prefs.getString(AppConstants.STORED_L2_KEY, null);
    }

    public void setStoredY2(boolean value) {
        prefs.edit().putBoolean(AppConstants.STORED_Y2_KEY, value).apply();
    }

    public String getStoredN1() {
        KeyValueEntry entry = localDb.getById(KeyValueEntry.class, AppConstants.STORED_N1_KEY);
        if (entry != null) {
            return entry.value;
        }
        return null;
    }

    public void setStoredL2(String value) {
        prefs.edit().putString(AppConstants.STORED_L2_KEY, value).apply();
    }

    public Boolean isClientEmbarked() {
        return prefs.getBoolean("clientIsEmbarked", false);
    }

    public void setStoredN1(String value) {
        KeyValueEntry entry = new KeyValueEntry(AppConstants.STORED_N1_KEY, value);
        localDb.saveModel(entry);
    }

    /**
     * Tries the database row, then the preference copy from saveClientId, then gives ""; a null or
     * empty value at either step falls through, so the result is never null.
     */
    public String getClientId() {
        KeyValueEntry entry = localDb.getById(KeyValueEntry.class, AppConstants.CLIENT_ID_KEY);
        if (entry != null && entry.value != null && !entry.value.isEmpty()) {
            return entry.value;
        }
        String clientId = prefs.getString("clientId", null);
        if (clientId != null && !clientId.isEmpty()) {
            return clientId;
        }
        return "";
    }

    /**
     * Returns a new default CountryConfig when nothing or an empty string is saved.
     */
    public CountryConfig getCountryConfig() {
        String configJson = prefs.getString("countryConfig", null);
        if (configJson != null && !configJson.isEmpty()) {
            Gson gson = new Gson();
            return gson.fromJson(configJson, CountryConfig.class);
        }

        return new CountryConfig();
    }

    public void setClientEmbarked(boolean status) {
        prefs.edit().putBoolean("clientIsEmbarked", status).apply();
    }

    public String getCouponSelected() {
        return prefs.getString("couponSelected", null);
    }

    /**
     * A null or empty id skips the preference copy but is still written to the row, so getClientId
     * then falls back to the earlier preference copy.
     */
    public void setObjectId(String objectId) {
        if (objectId != null && !objectId.isEmpty()) {
            saveClientId(objectId);
        }
        KeyValueEntry entry = new KeyValueEntry(AppConstants.CLIENT_ID_KEY, objectId);
        localDb.saveModel(entry);
    }

    public String getCouponPush() {
        return prefs.getString("couponPush", null);
    }

    public void setAppConfigJson(String configJson) {
        prefs.edit().putString("configInJson", configJson).apply();
    }

    /**
     * Reads back the text written by addCouponToStorage and removeCoupon; an empty new JSONArray
     * when nothing is saved.
     */
    public JSONArray getCouponsStorage() {
        Gson gson = new Gson();
        String jsonString = prefs.getString("couponsStorage", null);

        if (jsonString != null) {
            return gson.fromJson(jsonString, JSONArray.class);
        } else {
            return new JSONArray();
        }
    }

    public void setCountryConfig(CountryConfig config) {
        prefs.edit().putString("countryConfig", new Gson().toJson(config)).apply();
    }

    // Migrates the legacy integer card entry to the string entry.
    public String getCreditCard() {
        if (prefs.contains("creditCardMain")) {
            int creditCardMain = prefs.getInt("creditCardMain", 0);
            // A legacy value of 0 counts as no card and is not copied; the old entry is removed
            // either way, so the move runs only once.
            if (creditCardMain != 0) {
                setCreditCard(String.valueOf(creditCardMain));
            }
            prefs.edit().remove("creditCardMain").apply();
        }
        return prefs.getString("creditCard", null);
    }

    public void setCouponSelected(String coupon) {
        prefs.edit().putString("couponSelected", coupon).apply();
    }

    public String getCreditCardFirstDigits() {
        return prefs.getString("creditCardFirstDigits", "");
    }

    public void setCouponPush(String coupon) {
        prefs.edit().putString("couponPush", coupon).apply();
    }

    public String getCreditCardLastDigits() {
        return prefs.getString("creditCardLastDigits", "");
    }

    /**
     * Appends without checking for duplicates, unlike addAdPopup.
     */
    public void addCouponToStorage(String couponId) {
        JSONArray array = getCouponsStorage();
        array.put(couponId);
        prefs.edit().putString("couponsStorage", new Gson().toJson(array)).apply();
    }

    public String getCreditCardOld() {
        return prefs.getString("creditCardOld", null);
    }

    public void setCreditCard(String clientCreditCard) {
        prefs.edit().putString("creditCard", clientCreditCard).apply();
    }

    /**
     * Null when no row exists for that uid or the read fails.
     */
    public DriverVehicle getDriverVehicle(String vehicleUid) {
        return localDb.getById(DriverVehicle.class, vehicleUid);
    }

    public void setCreditCardFirstDigits(String firstDigits) {
        prefs.edit().putString("creditCardFirstDigits", firstDigits).apply();
    }

    public boolean isCurrentRidePayment() {
        return prefs.getBoolean("currentRidePayment", true);
    }

    public void setCreditCardLastDigits(String lastDigits) {
        prefs.edit().putString("creditCardLastDigits", lastDigits).apply();
    }

    /**
     * Any parse error is logged to Crashlytics with the raw JSON and turns into null.
     */
    public RideService getCurrentRideService() {
        Gson gson = new Gson();
        RideService rideService;
        String jsonString = prefs.getString("currentRideService", "");

        try {
            rideService = gson.fromJson(jsonString, RideService.class);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("GetCurrentRideService Exception - Json: " + jsonString + "\n" + e.getMessage());

            return null;
        }

        return rideService;
    }

    public void setCreditCardOld(String creditCard) {
        prefs.edit().putString("creditCardOld", creditCard).apply();
    }

    public String getStoredI() {
        return prefs.getString(AppConstants.STORED_I_KEY, null);
    }

    /**
     * Copies the driver's "modeloMoto", "nome" and "placa" fields into a row filed under uid,
     * replacing any earlier row for that uid.
     */
    public void saveDriverVehicle(ParseObject driver, String uid) {
        DriverVehicle vehicle = new DriverVehicle(DriverVehicle.class, uid);
        vehicle.setKey(uid);
        vehicle.setModel(driver.getString("modeloMoto"));
        vehicle.setName(driver.getString("nome"));
        vehicle.setPlate(driver.getString("placa"));

        localDb.saveModel(vehicle);
    }

    /**
     * True from the moment a ride is requested until it is accepted, canceled or expires.
     */
    public boolean isRequestingRide() {
        return prefs.getBoolean("requestingRide", false);
    }

    public void setRequestingRide(boolean requesting) {
        prefs.edit().putBoolean("requestingRide", requesting).apply();
    }

    /**
     * True from the driver's acceptance until the ride ends.
     */
    public boolean isRideInProgress() {
        return prefs.getBoolean("rideInProgress", false);
    }

    public void setRideInProgress(boolean inProgress) {
        prefs.edit().putBoolean("rideInProgress", inProgress).apply();
    }

    /**
     * The last known status of the current ride: a StatusCorrida id, or RideStatus.SAVING or
     * SAVE_FAILED while it is being created. "" when none is stored.
     */
    public String getRideStatus() {
        return prefs.getString("rideStatus", "");
    }

    public void setRideStatus(String status) {
        prefs.edit().putString("rideStatus", status).apply();
    }

    /**
     * True while the requested ride is a meeting (scheduled) request.
     */
    public boolean isMeetingRequest() {
        return prefs.getBoolean("meetingRequest", false);
    }

    public void setMeetingRequest(boolean meetingRequest) {
        prefs.edit().putBoolean("meetingRequest", meetingRequest).apply();
    }

    public void setCpfSaved(boolean saved) {
        prefs.edit().putBoolean("cpfSaved", saved).apply();
    }

    /**
     * The chat of the current ride.
     */
    public String getChatId() {
        return prefs.getString("chatId", null);
    }

    public void setChatId(String chatId) {
        prefs.edit().putString("chatId", chatId).apply();
    }

    public boolean isPanicWarningShown() {
        return prefs.getBoolean("panicWarningShown", false);
    }

    public void setPanicWarningShown() {
        prefs.edit().putBoolean("panicWarningShown", true).apply();
    }

    /**
     * The client's boolean flag (AppConstants.KEY_BOOLEAN_FLAG), copied at start.
     */
    public boolean getClientFlag() {
        return prefs.getBoolean("clientFlag", false);
    }

    public void setClientFlag(boolean flag) {
        prefs.edit().putBoolean("clientFlag", flag).apply();
    }

    /**
     * Set when the client's record holds a coupon string (AppConstants.KEY_STRING_FLAG).
     */
    public boolean getClientStringFlag() {
        return prefs.getBoolean("clientStringFlag", false);
    }

    public void setClientStringFlag(boolean flag) {
        prefs.edit().putBoolean("clientStringFlag", flag).apply();
    }

    /**
     * The app version and kind of update ("force" or another) the server asks for.
     */
    public void setAppUpdateVersion(String version) {
        prefs.edit().putString("appUpdateVersion", version).apply();
    }

    public void setAppUpdateType(String type) {
        prefs.edit().putString("appUpdateType", type).apply();
    }

    /**
     * Empties the preference file; the KeyValueEntry rows stay (see clearAllStored).
     */
    public void removeStoredData() {
        prefs.edit().clear().apply();
    }

    /**
     * Forgets everything stored for the passenger: the preference file and the KeyValueEntry rows.
     * The app's configuration (setAppConfigJson) is the app's, not the passenger's, and stays.
     */
    public void clearAll() {
        // Read before clearing, since removeStoredData empties the whole file.
        String config = prefs.getString("configInJson", null);
        clearAllStored();
        removeStoredData();
        // When no config was saved this puts null, which SharedPreferences treats as removing the
        // key, so nothing is left behind.
        setAppConfigJson(config);
    }
}
