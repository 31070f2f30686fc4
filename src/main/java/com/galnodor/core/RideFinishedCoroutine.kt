/*
 * Handles a finished ride. It resolves the category from the ride's service and stores whether the
 * ride is paid by PIX. It then builds one TrafficCorrida intent that carries finishRace and the
 * ride id. That same intent backs the notification on every path, and only below Q on devices not
 * matched by the manufacturer check is it also started directly.
 */
package com.galnodor.core

import android.content.Context
import android.content.Intent
import android.os.Build
import strategy.CategoryType
import com.mobapps.client.brcar.R
import com.galnodor.MobAppsApplication
import com.galnodor.models.PaymentMethod
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida
import com.galnodor.utils.AppUtils

suspend fun rideFinishedCoroutine(
    rideId: String,
    context: Context,
    application: MobAppsApplication,
    category: CategoryType
) {
    var currentCategory = category
    val ride = RideManager.getInstance().getRideById(rideId)
    if (ride != null){
        ride.service?.let {
            currentCategory = AppUtils.getServiceHandler(
               context,
                AppUtils.toServiceItem(it)
            )
        }
        application.preferences.setUsePixInRide(ride.paymentMethod?.objectId == PaymentMethod.PaymentMethodType.PIX)
    }

    val title =  context.getString(R.string.handler_notification_action_ride_finish_title)
    val handlerNotificationText =  context.getString(R.string.handler_notification_action_ride_finish_message)
    // SINGLE_TOP lets a TrafficCorrida already on top receive the intent instead of a new instance
    // being created. NEW_TASK allows the start from a non-activity context.
    val intent = Intent(context, TrafficCorrida::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        putExtra("finishRace", true)
        putExtra("idCorrida", rideId)
    }
    // The manufacturer check comes first, so on the matched manufacturer the Android version is
    // never consulted.
    if (!Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            AppNotificationManager.showNotification(
                context,
                title,
                handlerNotificationText,
                currentCategory,
                intent
            )

            context.startActivity(intent)

        }else{

            // From Q onward, no activity is started. The notification is shown with the explicit
            // id 244, the same id used in the manufacturer branch below.
            AppNotificationManager.showNotificationWithId(
                context,
                title,
                handlerNotificationText,
                currentCategory,
                intent,
                244
            )
        }

    }else{
        AppNotificationManager.showNotificationWithId(
            context,
            title,
            handlerNotificationText,
            currentCategory,
            intent,
            244
        )
    }

}
