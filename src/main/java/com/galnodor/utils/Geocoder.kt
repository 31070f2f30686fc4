package com.galnodor.utils

import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.galnodor.core.LogManager

fun Geocoder.getFirstAddress(latitude: Double, longitude: Double, address: (Address?) -> Unit) {
    // On API 33+ the lookup is asynchronous and the result, or null on a failure, arrives through
    // the listener. Older APIs use a blocking call on the current thread.
    if (Build.VERSION.SDK_INT >= 33) {
        getFromLocation(latitude, longitude, 1, object : Geocoder.GeocodeListener {
            override fun onGeocode(addressList: MutableList<Address>) {
                address(addressList.firstOrNull())
            }

            override fun onError(errorMessage: String?) {
                LogManager.logToCrashlytics(errorMessage)
                address(null)
            }
        })
    } else {
        // On the blocking path a failure is logged and the callback still receives null, so the
        // caller always gets an answer.
        try {
            @Suppress("DEPRECATION")
            address(getFromLocation(latitude, longitude, 1)?.firstOrNull())
        } catch (ex: Exception) {
            ex.printStackTrace()
            LogManager.logToCrashlytics(ex.message)
            address(null)
        }
    }
}
