/*
 * Receives Firebase Cloud Messaging pushes and routes them by their content. When a "data" entry
 * is present, its JSON string is parsed first. Ride status, cancellation and ride-not-started
 * actions go to handleRideAction, a Pix payment action notifies and returns, and an "alert"
 * message opens a generic notification. The top-level entries are then checked for a forced
 * update. A message with a "body" entry is handed to AppNotificationManager.processMessage
 * together with a BodyCallback. That callback's handle shows the message, stores it in Room and
 * broadcasts it. New tokens are passed on to ClientManager.
 */
package com.galnodor.services

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galnodor.MobAppsApplication
import com.galnodor.core.AppNotificationManager
import com.galnodor.core.ClientManager
import com.galnodor.data.db.AppRoomDatabase
import com.galnodor.data.db.models.Notifications
import com.galnodor.ui.notification.NotificationActivity
import org.json.JSONException
import org.json.JSONObject

class NotificationService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "NotificationService"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(TAG, "onMessageReceived: ${remoteMessage.data}")
        remoteMessage.data?.let { data ->
            if (data.isNotEmpty() && data.containsKey("data")) {
                try {
                    // The containsKey check above makes the value present, which is what the
                    // non-null assertion on the next use relies on.
                    val json = data["data"]
                    // A malformed string throws JSONException, which is caught below. A missing
                    // key read with getString, or a total that is no number, throws the same exception.
                    val jsonObject = JSONObject(json!!)

                    // Verificar se a ação é para atualização de status da corrida ou cancelamento
                    if (jsonObject.has("action") && (jsonObject["action"].toString().equals("com.UpdateStatusRace", ignoreCase = true)
                        || jsonObject["action"].toString().equals("com.CancelamentRace", ignoreCase = true)
                        || jsonObject["action"].toString().equals("rideNotStarted", ignoreCase = true))) {
                        // The action is compared ignoring case, so "COM.UPDATESTATUSRACE" also
                        // matches. Unlike the Pix branch, this branch and the alert branch do not
                        // return, so the forceUpdate and body checks still run afterwards.
                        handleRideAction(jsonObject)
                    } else if (jsonObject.has("action") && jsonObject["action"].toString().equals("paymentPix", ignoreCase = true)) {
                        Log.d(TAG, "onMessageReceived: paymentPix ")
                        AppNotificationManager.notifyPixPayment(this, jsonObject.getString("idCorrida"), jsonObject.getDouble("total"))
                        // Returning here skips the forceUpdate and body handling below for this
                        // message.
                        return
                    }// Certifique-se de que há uma chave "alert" no JSON
                    else if (jsonObject.has("alert")) {
                        val alertMessage: String = jsonObject.getString("alert")
                        val intent =
                            NotificationActivity.createIntent(
                                this,
                                "Nova mensagem!",
                                alertMessage
                            )

                        AppNotificationManager.showNotification(
                            this,
                            "Nova mensagem!",
                            alertMessage,
                            intent = intent
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // This check reads the top-level message entries, not the parsed JSON, so it also runs
            // when there is no "data" entry at all.
            if (data.containsKey("action") && data["action"].equals("forceUpdate", ignoreCase = true)) {
                AppNotificationManager.handleForceUpdate(this, data["intensity"], data["versionCode"])
                return
            }

            if (data["body"] != null) {
                applicationContext?.let { context ->
                    val myApplication = context as MobAppsApplication
                    // Nothing is displayed here directly. Display happens only if
                    // AppNotificationManager calls handle on the BodyCallback.
                    AppNotificationManager.processMessage(myApplication.preferences.cityId, remoteMessage, BodyCallback(remoteMessage, this))
                }
            }
        }
    }

    /**
     * A ride-not-started action reads the keys "rideId" and "reason". The other ride actions read
     * "idCorrida" and "status". A missing key throws a JSONException, which the caller catches.
     */
    private fun handleRideAction(jsonObject: JSONObject) {
        if(jsonObject["action"].toString().equals("rideNotStarted", ignoreCase = true)) {
            val idCorrida = jsonObject.getString("rideId")
            val justificativa = jsonObject.getString("reason")
            AppNotificationManager.notifyRideNotStarted(this, idCorrida, justificativa)
            return
        }
        val idCorrida = jsonObject.getString("idCorrida")
        val status = jsonObject.getString("status")
        // The status is passed before the ride id, which is the reverse of the ride-not-started
        // call above.
        AppNotificationManager.notifyRideStatus(this, status, idCorrida)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "onNewToken: $token")
        // Each refreshed token is forwarded so the stored device token follows the current
        // registration.
        ClientManager.updateDeviceToken(token)
    }

    /**
     * As a nested class it can call the service's private showNotification, which is why it keeps
     * a reference to the service.
     */
    internal class BodyCallback(
        private val remoteMessage: RemoteMessage,
        private val service: NotificationService
    ) : AppNotificationManager.NotificationHandler {

        override fun handle() {
            Log.d(TAG, "Message Notification Body: ${remoteMessage.data["body"]}")
            service.showNotification(remoteMessage.data)
        }
    }

    /**
     * Missing keys become empty strings. The same values feed, in order, the shown notification,
     * the saved record and the broadcast. Note that the broadcast takes the coupon before the
     * image.
     */
    private fun showNotification(remoteMessageData: Map<String, String>) {
        val intent = NotificationActivity.createIntent(
            this,
            remoteMessageData["title"] ?: "",
            remoteMessageData["body"] ?: "",
            remoteMessageData["image"] ?: "",
            remoteMessageData["link"] ?: "",
            remoteMessageData["coupon"] ?: ""
        )

        AppNotificationManager.showNotification(
            this,
            remoteMessageData["title"] ?: "",
            remoteMessageData["body"] ?: "",
            remoteMessageData["image"] ?: "",
            remoteMessageData["link"] ?: "",
            intent
        )

        saveNotification(
            remoteMessageData["title"] ?: "",
            remoteMessageData["body"] ?: "",
            remoteMessageData["image"] ?: "",
            remoteMessageData["link"] ?: "",
            remoteMessageData["coupon"] ?: ""
        )

        AppNotificationManager.broadcastNotification(
            this,
            remoteMessageData["title"] ?: "",
            remoteMessageData["body"] ?: "",
            remoteMessageData["coupon"] ?: "",
            remoteMessageData["image"] ?: ""
        )
    }

    private fun saveNotification(title: String, body: String, image: String, link: String, coupon: String) {
        val notifications = Notifications(title = title, message = body, link = link, image = image, coupon = coupon)
        val db = AppRoomDatabase.getInstance(this)
        // The insert is a synchronous call on the thread that delivers the message.
        db.notificationsDao().insert(notifications)

        // A non-empty coupon is stored as the pushed coupon in preferences. An empty coupon leaves the
        // stored value unchanged.
        if (coupon.isNotEmpty()) {
            applicationContext?.let { context ->
                val myApplication = context as MobAppsApplication
                myApplication.preferences.setCouponPush(coupon)
            }
        }
    }
}
