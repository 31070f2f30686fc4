package com.galnodor.core

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import com.galnodor.data.CloudConfig
import com.galnodor.utils.getFirstAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.resume

/**
 * The device's position and address lookups, and the place-search source the app's config names.
 * [init] hands it the application context; before that every call answers null.
 */
object LocationProvider {

    private var context: Context? = null

    /** The device's geocoder, made by [init]. */
    var geocoder: Geocoder? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
        geocoder = Geocoder(context.applicationContext, Locale.getDefault())
    }

    /**
     * The place-search service the app's config names (its "searchApi" api, the base URL of the
     * Google-shaped search), or null when none is set.
     */
    fun currentSource(): String? {
        val ctx = context ?: return null
        return CloudConfig.getInstance(ctx).searchApiEndpoint
    }

    /**
     * The first address the device's geocoder finds at the point (its getFirstAddress), or null.
     */
    suspend fun reverseGeocode(latitude: Double, longitude: Double): Address? = withContext(Dispatchers.IO) {
        val geocoder = geocoder ?: return@withContext null
        suspendCancellableCoroutine { continuation ->
            geocoder.getFirstAddress(latitude, longitude) { continuation.resume(it) }
        }
    }

    /**
     * The newest last-known device location of the GPS, network and passive providers, or null
     * without one or without the location permission.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentPosition(): Location? {
        val ctx = context ?: return null
        val manager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return null
        var best: Location? = null
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)) {
            try {
                val location = manager.getLastKnownLocation(provider) ?: continue
                if (best == null || location.time > best.time) {
                    best = location
                }
            } catch (e: Exception) {
                // No permission or no such provider.
            }
        }
        return best
    }
}
