package com.galnodor.ui.main

import android.util.Log
import com.google.android.gms.maps.model.LatLng

/**
 * The main screen's presenter.
 */
class MainPresenter(private val view: MainActivity) {

    /** The position the nearby drivers are looked up around. */
    var driverSearchPosition: LatLng? = null
        private set

    fun updateDriverPosition(position: LatLng) {
        Log.d(TAG, "updateDriverPosition: $position")
        driverSearchPosition = position
    }

    companion object {
        const val TAG = "MainPresenter"
    }
}
