package com.galnodor.ui.main

import android.util.Log
import com.galnodor.utils.runOnMain
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The main screen's presenter: looks up the drivers around the position the map shows.
 */
class MainPresenter(private val view: MainActivity) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The position the nearby drivers are looked up around. */
    var driverSearchPosition: LatLng? = null
        private set

    /**
     * Looks up the drivers around the position and hands them to the map; a failed lookup leaves
     * the markers shown as they are.
     */
    fun updateDriverPosition(position: LatLng) {
        Log.d(TAG, "updateDriverPosition: $position")
        driverSearchPosition = position
        scope.launch {
            try {
                val drivers = DriverMarkerSource.fetchNear(view.applicationContext, position)
                runOnMain { view.showNearbyDrivers(drivers) }
            } catch (e: Exception) {
                Log.e(TAG, "updateDriverPosition: nearby drivers not loaded", e)
            }
        }
    }

    fun onDestroy() {
        scope.cancel()
    }

    companion object {
        const val TAG = "MainPresenter"
    }
}
