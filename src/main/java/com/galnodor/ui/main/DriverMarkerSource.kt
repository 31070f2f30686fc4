package com.galnodor.ui.main

import android.content.Context
import com.galnodor.utils.MapUtils
import com.google.android.gms.maps.model.LatLng
import com.parse.ParseCloud

/**
 * The drivers near the client that the main screen's map shows as markers
 * (MapUtils.createDriverMarkerOptions).
 */
object DriverMarkerSource {

    /**
     * A nearby driver: where it is, and its icon as Base64 or, when offline, as a drawable.
     */
    class Driver(val position: LatLng, val iconBase64: String?, val offlineIcon: OfflineIcon?)

    class OfflineIcon(val resId: Int?)

    /**
     * The available drivers around the position, from the server (cloud getNearbyDrivers). A
     * driver whose service has no map icon of its own gets the app's icon for its vehicle and
     * colour. Blocking: call it off the main thread.
     */
    fun fetchNear(context: Context, position: LatLng): List<Driver> {
        val params = hashMapOf<String, Any>("latitude" to position.latitude, "longitude" to position.longitude)
        val drivers = ParseCloud.callFunction<List<Map<String, Any?>>>("getNearbyDrivers", params) ?: return emptyList()
        return drivers.map { driver ->
            val iconBase64 = (driver["iconBase64"] as? String)?.takeIf { it.isNotEmpty() }
            val offlineIcon = if (iconBase64 == null) {
                OfflineIcon(MapUtils.getVehicleIconResId(context, "${driver["color"] ?: ""}", driver["vehicle"] == "carro"))
            } else {
                null
            }
            Driver(
                LatLng("${driver["latitude"]}".toDouble(), "${driver["longitude"]}".toDouble()),
                iconBase64,
                offlineIcon
            )
        }
    }
}
