/*
 * Shows a notification that the passenger is heading to the destination, or the package for a
 * DefaultStrategy category. It uses the ride's service category when the ride is known and the
 * given default otherwise.
 */
package com.galnodor.core

import android.content.Context
import strategy.CategoryType
import strategy.DefaultStrategy
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida
import com.galnodor.utils.AppUtils
import com.mobapps.client.brcar.R

suspend fun passengerEmbarkedCoroutine(rideId: String, defaultCategory: CategoryType, context: Context) {
    val serviceOption = RideManager.getInstance().getRideById(rideId)?.service
    var category = serviceOption?.let{ AppUtils.getServiceHandler(context, AppUtils.toServiceItem(it))} ?: defaultCategory
    // DefaultStrategy picks the package wording, and every other category gets the passenger
    // wording.
    val messageKey = when (category) {
        is DefaultStrategy -> {
            R.string.handler_notification_package_going_to_destination
        }
        else -> {
            R.string.handler_notification_passenger_going_to_destination
        }
    }
    val message = context.getString(messageKey)
    val title = context.getString(R.string.app_name)
    val intent = TrafficCorrida.getNotificationIntent(context)
    AppNotificationManager.showNotification(context, title, message, category, intent)
}
