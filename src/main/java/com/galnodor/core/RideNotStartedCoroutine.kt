/*
 * Reports a ride that has not started, using the ride's service category or the default. It either
 * shows an action notification leading to the confirmation screen for requestId, or shows a plain
 * notification and opens the ride screen at once.
 */
package com.galnodor.core

import android.content.Context
import android.content.Intent
import android.os.Build
import strategy.CategoryType
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida
import com.galnodor.ui.riderequest.ConfirmarActivity
import com.galnodor.utils.AppUtils
import com.galnodor.utils.AppConstants
import com.mobapps.client.brcar.R

suspend fun rideNotStartedCoroutine(rideId: String, context: Context, defaultCategory: CategoryType, requestId: String) {
    val serviceOption = RideManager.getInstance().getRideById(rideId)?.service
    var category = serviceOption?.let { AppUtils.getServiceHandler(context, AppUtils.toServiceItem(it))} ?: defaultCategory
    val title = context.getString(R.string.handler_notification_action_ride_not_started_title)
    val message = context.getString(R.string.handler_notification_action_ride_not_started_message)
    // This intent carries the from-notification and ride-not-started flags, and it is only started
    // in the else branch below.
    val intentTraffic = Intent(context, TrafficCorrida::class.java)
    // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP brings an
    // existing ride screen in the task to the front instead of stacking a new one.
    intentTraffic.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    intentTraffic.putExtra(AppConstants.EXTRA_FROM_NOTIFICATION, true)
    intentTraffic.putExtra(AppConstants.EXTRA_RIDE_NOT_STARTED, true)
    // Xiaomi devices and Android 10+ only get the notification; older devices also open the ride screen directly
    if (Build.MANUFACTURER.equals("xiaomi", ignoreCase = true) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val nextIntent = ConfirmarActivity.getIntent(context, requestId)
        AppNotificationManager.showActionNotification(context, title, message, category, nextIntent)
    } else {
        val nextIntent = TrafficCorrida.getNotificationIntent(context)
        AppNotificationManager.showNotification(context, title, message, category, nextIntent)
        context.startActivity(intentTraffic)
    }

}
