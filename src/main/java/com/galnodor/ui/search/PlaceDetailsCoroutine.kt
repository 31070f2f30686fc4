/*
 * Reverse-geocodes a coordinate and copies four address fields onto the given Place in place; when
 * the lookup returns null, the Place is left untouched.
 */
package com.galnodor.ui.search

import com.google.android.gms.maps.model.LatLng
import com.galnodor.core.LocationProvider
import com.galnodor.models.Place

suspend fun fetchPlaceDetails(
    latLng: LatLng,
    place: Place
) {
    LocationProvider.reverseGeocode(latLng.latitude, latLng.longitude)?.let { address ->
        place.adminArea = address.adminArea
        place.subAdminArea = address.subAdminArea
        place.subLocality = address.subLocality
        place.subThoroughfare = address.subThoroughfare
    }
}
