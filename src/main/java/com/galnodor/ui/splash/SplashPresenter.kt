/*
 * Runs the splash screen's startup flow and decides whether the user arrives signed in.
 * checkSession branches on whether a Parse user exists and on the session check result. A valid
 * session loads the client, stores it in preferences, syncs data and sets push topics. An invalid
 * session clears local data. No user resets topics to the signed-out set. Every path except a
 * failed session check loads the cloud config, runs Facebook setup and then hands a result to the
 * view.
 */
package com.galnodor.ui.splash

import android.util.Log
import base.BasePresenter
import base.BasePresenter.SessionResult
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.mobapps.client.brcar.R
import com.galnodor.core.ClientManager
import com.galnodor.data.CloudConfig
import com.galnodor.data.PassengerPreferences
import com.galnodor.data.db.AppRoomDatabase
import com.galnodor.models.Client
import com.galnodor.utils.AppConstants
import com.galnodor.utils.CoroutineUtils
import com.galnodor.utils.DataSyncManager
import com.parse.ParseException
import com.parse.ParseUser
import kotlinx.coroutines.launch

class SplashPresenter(
    private val view: SplashView,
    private val configApp: CloudConfig,
    private val sessionManager: PassengerPreferences,
    private val database: AppRoomDatabase
) : BasePresenter() {

    /**
     * gendersCode fixes which gender topics are subscribed or dropped, so adding a code here makes
     * both topic methods handle it.
     */
    companion object {
        private const val TAG = "SplashPresenter"
        private val gendersCode = listOf("1", "2", "3", "4")
    }

    /**
     * Facebook is set up only when both the key and the client token are non-blank; otherwise the
     * view is never asked to init it.
     */
    private fun initFacebook() {
        if (!configApp.facebookApiKey.isNullOrBlank() && !configApp.facebookClientToken.isNullOrBlank()) {
            view.initFacebookApi(configApp.facebookApiKey, configApp.facebookClientToken)
        }
    }

    /**
     * The credits flag is reset first, and any failure (no wallet, no matching wallet, or any
     * exception from the lookup) leaves the stored balance as "0.0" rather than the previous
     * client's value.
     */
    private fun loadWalletBalance(client: Client) {
        sessionManager.setPaymentCredits(false)
        try {
            val clientWallet = client.wallet ?: throw Exception("User no have Wallet")
            val wallet = clientWallet.findByOwnerId(client.objectId) ?: throw Exception("No wallet Result")
            sessionManager.paymentCreditsValue = wallet.balance.toString()
        } catch (e: Exception) {
            sessionManager.paymentCreditsValue = "0.0"
        }
    }

    /**
     * Moves the device from the all-users topic to the client topics, adding city variants when a
     * city id is stored. storeClient runs before this in checkSession, so the id is the current
     * client's city.
     */
    private fun subscribeNotificationTopics(genderCode: String?) {
        val paxTopic = FirebaseMessaging.getInstance()
        paxTopic.unsubscribeFromTopic("com.mobapps.client.brcar" + AppConstants.TOPIC_ALL_SUFFIX)
        paxTopic.subscribeToTopic("com.mobapps.client.brcar" + AppConstants.TOPIC_CLIENT_SUFFIX)

        val cityId = sessionManager.cityId
        if (cityId != null) {
            paxTopic.subscribeToTopic("com.mobapps.client.brcar" + AppConstants.TOPIC_CLIENT_SUFFIX + "_" + cityId)
            paxTopic.subscribeToTopic("com.mobapps.client.brcar" + AppConstants.TOPIC_CITY_SUFFIX + "_" + cityId)
        }

        // Only the client's own gender topic stays subscribed; the others are dropped
        if (genderCode != null) {
            // With genderCode "2" and city "X", this subscribes gender_2 and gender_2_cidade_X and
            // unsubscribes those topics for 1, 3 and 4. A code outside the list unsubscribes all
            // four, and a null code leaves gender topics as they were.
            for (gender in gendersCode) {
                if (genderCode == gender) {
                    val genderTopic = "com.mobapps.client.brcar_gender_" + gender
                    paxTopic.subscribeToTopic(genderTopic)
                    Log.d(TAG, "subscribeNotificationTopics: subscribeToTopic:$genderTopic")
                    val genderCityId = sessionManager.cityId
                    if (genderCityId != null) {
                        val genderCityTopic = genderTopic + "_cidade_" + genderCityId
                        paxTopic.subscribeToTopic(genderCityTopic)
                        Log.d(TAG, "subscribeNotificationTopics: subscribeToTopic:$genderCityTopic")
                    }
                } else {
                    val genderTopic = "com.mobapps.client.brcar_gender_" + gender
                    paxTopic.unsubscribeFromTopic(genderTopic)
                    Log.d(TAG, "subscribeNotificationTopics: unsubscribeFromTopic:$genderTopic")
                    val genderCityId = sessionManager.cityId
                    if (genderCityId != null) {
                        val genderCityTopic = genderTopic + "_cidade_" + genderCityId
                        paxTopic.unsubscribeFromTopic(genderCityTopic)
                        Log.d(TAG, "subscribeNotificationTopics: unsubscribeFromTopic:$genderCityTopic")
                    }
                }
            }
        }
    }

    /**
     * Reverses subscribeNotificationTopics for a signed-out device. City topics are dropped only
     * if a city id is still stored from an earlier session.
     */
    private fun resetNotificationTopics() {
        val paxTopic = FirebaseMessaging.getInstance()
        paxTopic.subscribeToTopic("com.mobapps.client.brcar" + AppConstants.TOPIC_ALL_SUFFIX)
        paxTopic.unsubscribeFromTopic("com.mobapps.client.brcar" + AppConstants.TOPIC_CLIENT_SUFFIX)
        paxTopic.unsubscribeFromTopic("com.mobapps.client.brcar_gender_1")
        paxTopic.unsubscribeFromTopic("com.mobapps.client.brcar_gender_2")
        paxTopic.unsubscribeFromTopic("com.mobapps.client.brcar_gender_3")
        paxTopic.unsubscribeFromTopic("com.mobapps.client.brcar_gender_4")

        val cityId = sessionManager.cityId
        if (cityId != null) {
            Log.d(TAG, "cityId:$cityId")
            paxTopic.unsubscribeFromTopic("com.mobapps.client.brcar" + AppConstants.TOPIC_CLIENT_SUFFIX + "_" + cityId)
            paxTopic.unsubscribeFromTopic("com.mobapps.client.brcar" + AppConstants.TOPIC_CITY_SUFFIX + "_" + cityId)
            paxTopic.unsubscribeFromTopic("com.mobapps.client.brcar_gender_1_cidade_" + cityId)
            paxTopic.unsubscribeFromTopic("com.mobapps.client.brcar_gender_2_cidade_" + cityId)
            paxTopic.unsubscribeFromTopic("com.mobapps.client.brcar_gender_3_cidade_" + cityId)
            paxTopic.unsubscribeFromTopic("com.mobapps.client.brcar_gender_4_cidade_" + cityId)
        }
    }

    /**
     * clientStringFlag is only ever set to true here, so a client without the string keeps
     * whatever value was stored before.
     */
    private fun storeClient(client: Client) {
        sessionManager.clientFlag = client.getBoolean(AppConstants.KEY_BOOLEAN_FLAG)
        val storedCity = client.getParseObject(AppConstants.KEY_PARENT_OBJECT)
        storedCity?.let {
            sessionManager.cityId = it.objectId
        }
        val coupon = client.getString(AppConstants.KEY_STRING_FLAG)
        if (coupon != null) {
            sessionManager.clientStringFlag = true
        }
        sessionManager.setObjectId(client.objectId)
        // Pinning keeps a copy of the client in the Parse local datastore.
        client.pinInBackground()
    }

    /**
     * Without a Parse user, the session check is skipped and the device is treated as signed out.
     */
    fun checkSession() {
        val user = ParseUser.getCurrentUser()
        if (user != null) {
            super.verifySession { result ->
                when (result) {
                    // Order matters: storeClient writes the city id before the data sync and the
                    // topic update read preferences.
                    SessionResult.SUCCESS -> launch {
                        try {
                            ClientManager.initializeAsync()
                            ClientManager.currentClient()?.let { client ->
                                client.objectId?.let { clientId ->
                                    sessionManager.setObjectId(clientId)
                                }
                                loadWalletBalance(client)
                                storeClient(client)
                                DataSyncManager.syncData(client.objectId, database, sessionManager)
                            }

                            // Called even when currentClient is null, in which case the gender
                            // topics are left untouched.
                            subscribeNotificationTopics(ClientManager.currentClient()?.gender)

                            // The token listener runs when the instance id resolves, so the save
                            // and the lastRideId copy may happen after the view has already
                            // received the client.
                            FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener {
                                ClientManager.updateDeviceToken(it.token)
                                // Save the client once per installed app version
                                if (sessionManager.version != "3.22.13") {
                                    ClientManager.currentClient()?.saveThen {
                                        sessionManager.version = "3.22.13"
                                    }
                                }
                                // A stored lastRideId is never overwritten; the remote value is
                                // copied only when it is non-empty and the local one is empty.
                                ClientManager.currentClient()?.getString("lastRideId")?.let {
                                    if (it.isNotEmpty()) {
                                        if (sessionManager.lastRideId.isNullOrEmpty()) {
                                            sessionManager.lastRideId = it
                                        }
                                    }
                                }

                            }
                        } catch (exception: ParseException) {
                            // Only OBJECT_NOT_FOUND signs the user out; other Parse errors are
                            // just printed. The flow then continues and still loads the config and
                            // notifies the view.
                            if (exception.code == ParseException.OBJECT_NOT_FOUND) {
                                ParseUser.logOut()
                            }
                            exception.printStackTrace()
                        }
                        configApp.loadAllConfig()
                        // With no client or no city object, null is passed to the city config
                        // query.
                        val city = ClientManager.currentClient()?.cityObject?.objectId
                        configApp.queryCityConfigCloud(city)
                        CoroutineUtils.awaitAction {
                            initFacebook()
                            view.onClientResult(ClientManager.currentClient())
                        }
                    }
                    // Local session data is cleared before the login screen is shown, so nothing
                    // from the rejected session carries over; the app's config is stored after it.
                    SessionResult.INVALID_SESSION_TOKEN -> launch {
                        ParseUser.logOut()
                        sessionManager.clearAllStored()
                        sessionManager.removeStoredData()
                        configApp.loadAllConfig()
                        CoroutineUtils.awaitAction {
                            initFacebook()
                            view.logOutFacebook()
                            view.showSessionInvalidDialog()
                        }
                    }
                    else -> {
                        // Any other session result only shows the error dialog. The config is not
                        // loaded, Facebook is not set up, and the view gets no client result.
                        view.showErrorDialog(R.string.activity_splash_io_exception_title,
                                R.string.activity_splash_io_exception_message)
                    }
                }
            }
        } else {
            launch {
                configApp.loadAllConfig()
                resetNotificationTopics()
                CoroutineUtils.awaitAction {
                    initFacebook()
                    view.onClientResult(null)
                }
            }
        }
    }

    /**
     * Nothing here waits for the session callback or the launched coroutines, so the coupon
     * selection is cleared before that work is known to have finished.
     */
    fun start() {
        checkSession()
        sessionManager.clearCouponSelection()
    }
}
