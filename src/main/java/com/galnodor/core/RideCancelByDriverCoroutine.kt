/*
 * Shows the notification for a ride cancelled by the driver. It uses the ride's service category
 * when the ride is known and picks the display route from the manufacturer and the Android
 * version. Only on devices not matched by the manufacturer check and below Q is TrafficCorrida
 * also started, using the cancel intent. Every other path only shows a notification that points at
 * ConfirmarActivity.
 */
package com.galnodor.core

import android.content.Context
import android.content.Intent
import android.os.Build
import strategy.CategoryType
import com.mobapps.client.brcar.R
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida
import com.galnodor.ui.riderequest.ConfirmarActivity
import com.galnodor.utils.AppConstants
import com.galnodor.utils.AppUtils

suspend fun rideCancelByDriverCoroutine(
    rideId: String,
    context: Context,
    category: CategoryType
) {
    var currentCategory = category
    // If the ride is not found, the caller's category is kept.
    val ride = RideManager.getInstance().getRideById(rideId)
    if (ride != null){
        ride.service?.let {
            currentCategory = AppUtils.getServiceHandler(
                context,
                AppUtils.toServiceItem(it)
            )
        }
    }

    val title =  context.getString(R.string.handler_notification_action_ride_cancellation_title)
    val handlerNotificationText =  context.getString(R.string.handler_notification_action_ride_cancellation_message,
        currentCategory.getLabel(R.array.category_driver))

    // NEW_TASK allows the start from a non-activity context. CLEAR_TOP closes the activities above
    // an already running TrafficCorrida, which then receives the cancel and BAIXAR_CORRIDA extras.
    val cancelIntent = Intent(context, TrafficCorrida::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        putExtra(AppConstants.RIDE_CANCELED, true)
        putExtra(AppConstants.BAIXAR_CORRIDA, true)
    }

    if (!Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            // This notification opens TrafficCorrida's notification intent. cancelIntent is used
            // only for the direct start below.
            val intent: Intent = TrafficCorrida.getNotificationIntent(context)

            AppNotificationManager.showNotification(
                context,
                title,
                handlerNotificationText,
                currentCategory,
                intent
            )

            context.startActivity(cancelIntent)

        }else{
            // Reuses the ConfirmarActivity intent built with RACING_ACCEPTED as the notification
            // target.
            val intent =  ConfirmarActivity.getIntent(context, AppConstants.RACING_ACCEPTED)

            AppNotificationManager.showNotificationWithId(
                context,
                title,
                handlerNotificationText,
                currentCategory,
                intent
            )
        }

    }else{
        val intent =  ConfirmarActivity.getIntent(context, AppConstants.RACING_ACCEPTED)

        AppNotificationManager.showNotificationWithId(
            context,
            title,
            handlerNotificationText,
            currentCategory,
            intent
        )

    }
}
