/*
 * Shows a "driver on the way" notification titled with the app name. The driver is labelled by the
 * ride's service category, or by the given default when the ride or its service is not found.
 */
package com.galnodor.core

import android.content.Context
import strategy.CategoryType
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida
import com.galnodor.utils.AppUtils
import com.mobapps.client.brcar.R

suspend fun driverOnTheWayCoroutine(rideId: String, context: Context, defaultCategory: CategoryType) {
    val serviceOption = RideManager.getInstance().getRideById(rideId)?.service
    // Unlike the on-site event, a DefaultStrategy category still gets this notification.
    var category = serviceOption?.let {
        AppUtils.getServiceHandler(context, AppUtils.toServiceItem(it))
    } ?: defaultCategory
    val title = context.getString(R.string.app_name)
    val message = context.getString(
        R.string.handler_notification_driver_on_the_way,
        category.getLabel(R.array.category_driver)
    )
    val intent = TrafficCorrida.getNotificationIntent(context)
    AppNotificationManager.showNotification(context, title, message, category, intent)
}
