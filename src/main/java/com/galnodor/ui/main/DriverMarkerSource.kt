package com.galnodor.ui.main

import com.google.android.gms.maps.model.LatLng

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
}
