package com.galnodor.models

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

/**
 * An address the passenger picked or searched: the ride's origin, destination or a stop. A search
 * prediction is unresolved until its coordinates are loaded; error holds why loading failed.
 */
class Place : Serializable {
    var name: String? = null
    var address: String? = null
    var complement: String? = null
    var reference: String? = null
    var adminArea: String? = null
    var subAdminArea: String? = null
    var subLocality: String? = null
    var subThoroughfare: String? = null
    var isResolved: Boolean = false
    var error: String? = null
    private var latitude: Double? = null
    private var longitude: Double? = null

    var latLng: LatLng?
        get() {
            val lat = latitude ?: return null
            val lng = longitude ?: return null
            return LatLng(lat, lng)
        }
        set(value) {
            latitude = value?.latitude
            longitude = value?.longitude
        }

    /** The text shown for the place: its address, or its name when it has no address. */
    val text: String
        get() = address?.takeIf { it.isNotBlank() } ?: name ?: ""

    /** The place service's id of a search prediction, by which its details are loaded. */
    var placeId: String? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
