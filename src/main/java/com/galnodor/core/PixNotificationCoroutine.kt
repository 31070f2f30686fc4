/*
 * Looks up the ride by id and, only when it exists, stores in the application preferences whether
 * its payment method is PIX; a missing ride leaves the preference unchanged.
 */
package com.galnodor.core

import android.content.Context
import strategy.CategoryType
import com.galnodor.MobAppsApplication
import com.galnodor.models.PaymentMethod
import com.galnodor.utils.AppUtils

suspend fun pixNotificationCoroutine(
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
        // A null payment method makes the comparison false, so a ride without one stores false.
        application.preferences.setUsePixInRide(ride.paymentMethod?.objectId == PaymentMethod.PaymentMethodType.PIX)
    }
}
