/*
 * Handles a ride that has been accepted. It resolves the ride's category, stores the PIX
 * preference and makes sure driver info is cached. It then builds the notification text and
 * broadcasts the in-progress event. Depending on whether the app is in the foreground, the device
 * manufacturer and the Android version, it then either only broadcasts the accepted action or
 * shows a notification. The category argument is only a fallback, which a ride with a service
 * overrides. Driver info goes through AppNotificationManager, so a value cached by an earlier call
 * is reused instead of being fetched again.
 */
package com.galnodor.core

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import strategy.CategoryType
import com.mobapps.client.brcar.R
import com.galnodor.MobAppsApplication
import com.galnodor.models.PaymentMethod
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida
import com.galnodor.ui.riderequest.ConfirmarActivity
import com.galnodor.utils.AppConstants
import com.galnodor.utils.AppUtils

suspend fun rideAcceptCoroutine(
    rideId: String,
    context: Context,
    application: MobAppsApplication,
    applicationForPrefs: MobAppsApplication,
    category: CategoryType
) {
    var currentCategory = category
    val ride = RideManager.getInstance().getRideById(rideId)

    if(ride != null){
        // The handler for the ride's own service replaces the caller's category, so the labels
        // match that service.
        ride.service?.let {
            currentCategory = AppUtils.getServiceHandler(
                context,
                AppUtils.toServiceItem(it)
            )
        }
        // Preferences are written through applicationForPrefs, while application is used later
        // only to start an activity.
        applicationForPrefs.preferences.setUsePixInRide(ride.paymentMethod?.objectId == PaymentMethod.PaymentMethodType.PIX)
    }

    val handlerNotificationText: String

    // The driver is fetched and cached only when nothing is cached yet. The result may still be
    // null, and the next check handles that.
    if (AppNotificationManager.currentDriverInfo() == null) {
        val driver = RideManager.getInstance().getDriverByRide(rideId)
        AppNotificationManager.storeDriverInfo(driver)
    }

    // With driver info, the message carries the category label, the driver name and the plate.
    // Without it, the text has only the category label.
    handlerNotificationText = if (AppNotificationManager.currentDriverInfo() != null) {
        context.getString(
            R.string.handler_notification_message_accepted,
            currentCategory.getLabel(R.array.category_driver),
            AppNotificationManager.currentDriverInfo()?.name,
            AppNotificationManager.currentDriverInfo()?.plate
        )
    } else {
        context.getString(
            R.string.handler_notification_accepted,
            currentCategory.getLabel(R.array.category_driver)
        )
    }

    // This broadcast is sent on every path, before the foreground check.
    val intent = Intent("ACTION_RIDE_IN_PROGRESS")
    intent.putExtra("rideId", rideId)
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

    // In the foreground, only the accepted broadcast goes out and no notification is shown.
    if (MobAppsApplication.isForeground) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(AppConstants.RACING_ACCEPTED))
    } else {
        if (!Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
            // Below Android 10 (Q), the notification opens TrafficCorrida, and ConfirmarActivity
            // is also started directly through application.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                val notificationIntent: Intent = TrafficCorrida.getNotificationIntent(context)
                notificationIntent.putExtra("finishRace", false)
                val title =  context.getString(R.string.handler_notification_action_ride_accept)

                AppNotificationManager.showNotification(
                    context,
                    title,
                    handlerNotificationText,
                    currentCategory,
                    notificationIntent
                )

                val openDriverListIntent = ConfirmarActivity.getIntent(context, AppConstants.RACING_ACCEPTED)
                application.startActivity(openDriverListIntent)

            }else{
                // From Q onward, no activity is started. The notification carries the
                // ConfirmarActivity intent, and the accepted action is broadcast as well.
                val title =  context.getString(R.string.handler_notification_action_ride_accept)

                val notificationIntent = ConfirmarActivity.getIntent(context, AppConstants.RACING_ACCEPTED)

                AppNotificationManager.showNotificationWithId(
                    context,
                    title,
                    handlerNotificationText,
                    currentCategory,
                    notificationIntent
                )

                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(AppConstants.RACING_ACCEPTED))
            }
        }else{
            // This is the same handling as the Q-and-later branch, applied on this manufacturer
            // whatever the Android version.
            val title =  context.getString(R.string.handler_notification_action_ride_accept)

            val notificationIntent = ConfirmarActivity.getIntent(context, AppConstants.RACING_ACCEPTED)

            AppNotificationManager.showNotificationWithId(
                context,
                title,
                handlerNotificationText,
                currentCategory,
                notificationIntent
            )

            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(AppConstants.RACING_ACCEPTED))
        }
    }
}
