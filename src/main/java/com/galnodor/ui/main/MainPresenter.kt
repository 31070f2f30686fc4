package com.galnodor.ui.main

import android.util.Log
import com.galnodor.MobAppsApplication
import com.galnodor.core.ClientManager
import com.galnodor.data.db.AppRoomDatabase
import com.galnodor.utils.AppUtils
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

    /**
     * Signs out as a failed ride request does (session, cache and preferences), and forgets the
     * client and the favourites synced for it, so the next passenger starts from none.
     */
    fun logout() {
        scope.launch {
            ClientManager.logout()
            AppRoomDatabase.getInstance(view.applicationContext).favoriteAddressDao().clear()
            runOnMain {
                AppUtils.logout(view)
                AppUtils.clearCache(view)
                (view.application as MobAppsApplication).preferences.clearAll()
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
