package com.galnodor.ui.main

import com.google.android.gms.maps.model.LatLng
import com.galnodor.core.LocationProvider

internal fun updateDriverPosition(activity: MainActivity) {
    // Prefer the marker position, fall back to the last known device location
    val currentPosition =
        activity.positionMarker?.position
            ?: LocationProvider.getCurrentPosition()?.let {
                LatLng(it.latitude, it.longitude)
            }
    // With neither a marker nor a device location, the presenter is never called with a position.
    if (currentPosition == null) return
    activity.presenter.updateDriverPosition(currentPosition)
}
