/*
 * Shows the driver-on-site notification for a ride. The category comes from the ride's service, or
 * from the given default, and the message is filled with the cached driver's name, phone and
 * plate.
 */
package com.galnodor.core

import android.content.Context
import strategy.CategoryType
import strategy.DefaultStrategy
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida
import com.galnodor.utils.AppUtils
import com.mobapps.client.brcar.R

suspend fun driverOnSiteCoroutine(rideId: String, defaultCategory: CategoryType, context: Context) {
    val serviceOption = RideManager.getInstance().getRideById(rideId)?.service
    var category = serviceOption?.let { AppUtils.getServiceHandler(context, AppUtils.toServiceItem(it))} ?: defaultCategory
    // A DefaultStrategy category ends here with no notification.
    if(category is DefaultStrategy) {
        return
    }
    // Driver info is fetched from the ride only when none is cached, so any info already stored is
    // kept even if it came from a different rideId.
    if(AppNotificationManager.currentDriverInfo() == null) {
        AppNotificationManager.storeDriverInfo(RideManager.getInstance().getDriverByRide(rideId))
    }
    val title = context.getString(R.string.handler_notification_driver_on_site)
    val message = context.getString(
        R.string.handler_notification_message,
        category.getLabel(R.array.category_driver),
        AppNotificationManager.currentDriverInfo()?.name,
        AppNotificationManager.currentDriverInfo()?.phone,
        AppNotificationManager.currentDriverInfo()?.plate
    )
    val intent = TrafficCorrida.getNotificationIntent(context)
    AppNotificationManager.showNotification(context, title, message, category, intent)
}
