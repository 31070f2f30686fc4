/*
 * Keeps a process-wide cache of the last fetched ride and its driver, and uploads a ride's locally
 * recorded position tracks to a cloud function. Callers get the single implementation through
 * getInstance. getDriverByRide goes through getRideById, so the cached ride is refreshed before
 * its driver is compared with the cached driver. saveTrackingLog runs detached on an IO coroutine:
 * it reads two named track series, turns each non-empty one into a polyline entry, sends them in
 * one call and then clears the track table. Fetch failures are printed and reported as null rather
 * than thrown.
 */
package com.galnodor.core

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.galnodor.data.db.AppRoomDatabase
import com.galnodor.models.DriverInfo
import com.galnodor.models.Ride
import com.parse.ParseCloud
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

interface RideManager {


    suspend fun getDriverByRide(id: String): DriverInfo?
    fun saveTrackingLog(rideId: String, database: AppRoomDatabase)
    suspend fun getCurrentRide(): Ride?
    suspend fun getRideById(id: String): Ride?

    class RideManagerImpl : RideManager {

        // Last ride returned by getRideById, also served by getCurrentRide; it is replaced only
        // when a different id is requested.
        private var currentRide: Ride? = null
        // Driver belonging to currentRide, matched by the driver's objectId.
        private var currentDriver: DriverInfo? = null

        override suspend fun getDriverByRide(id: String): DriverInfo? {
            try {
                // A ride that cannot be fetched has no driver; otherwise currentRide holds it.
                getRideById(id) ?: return null
                // Refetches the driver only when the cached one does not match the ride's driver
                // (none for a ride without one); otherwise the cached driver is reused.
                if (currentDriver?.id != currentRide?.driver?.objectId) {

                    currentDriver = currentRide?.driver?.objectId?.let { driverObjId ->
                        DriverInfo.getDriverById(
                            driverObjId
                        )
                    }
                }

                return currentDriver
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun saveTrackingLog(rideId: String, database: AppRoomDatabase) {
            // A fresh scope per call, so the upload is tied to no caller's lifecycle and this
            // method returns before it finishes.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    Log.d(RideManager.TAG, "saveTrackingLog:")
                    // Tracks are read from the shared database instance; the passed one is only cleared
                    val driverPositionTracks = AppRoomDatabase.getInstance().trackDao().getTracks(rideId, "driverPosition")
                    val displayedPositionTracks = AppRoomDatabase.getInstance().trackDao().getTracks(rideId, "displayedPositions")

                    val tracks = JSONArray()
                    // Only lat and lon are kept, in the order getTracks returns them, which is the
                    // order the polyline encodes.
                    val driverPositionPath = driverPositionTracks.map { LatLng(it.lat, it.lon) }
                    val displayedPositionsPath = displayedPositionTracks.map { LatLng(it.lat, it.lon) }

                    if (driverPositionPath.isNotEmpty()) {
                        val driverPositionJson = JSONObject()
                        driverPositionJson.put("type", "driverPosition")
                        // The entry's createdAt is taken from the first record of the series.
                        driverPositionJson.put("createdAt", driverPositionTracks[0].createdAt)
                        driverPositionJson.put(
                            "polyline",
                            PolyUtil.encode(
                                driverPositionPath
                            )
                        )
                        tracks.put(driverPositionJson)
                    }

                    if (displayedPositionsPath.isNotEmpty()) {
                        val displayedPositionsJson = JSONObject()
                        displayedPositionsJson.put("type", "displayedPositions")
                        displayedPositionsJson.put("createdAt", displayedPositionTracks[0].createdAt)
                        displayedPositionsJson.put(
                            "polyline",
                            PolyUtil.encode(
                                displayedPositionsPath
                            )
                        )
                        tracks.put(displayedPositionsJson)
                    }

                    // With both series empty nothing is sent and the track table is left as it is.
                    if (tracks.length() == 0) return@launch

                    val params = mapOf("rideId" to rideId, "trackClient" to tracks.toString())

                    ParseCloud.callFunction<String>("createRideTrack", params)
                    // Reached only if callFunction returns without throwing, so a failed upload
                    // skips the clear.
                    database.trackDao().clear()
                    Log.d(RideManager.TAG, "saveTrackingLog Success!")
                } catch (e: Exception) {
                    Log.d(TAG, "saveTrackingLog ERROR:" + e.message)
                    e.printStackTrace()
                }
            }
        }

        override suspend fun getCurrentRide(): Ride? {
            return currentRide
        }

        override suspend fun getRideById(id: String): Ride? {
            try {
                // E.g. cached ride "A": asking for "A" returns it without a fetch, while asking
                // for "B" fetches it and replaces the cache. A fetch result of null also clears
                // the cache; if the fetch throws, the old ride stays and null is returned.
                if (currentRide?.objectId != id) {
                    currentRide = Ride.getRideById(id)
                }

                return currentRide
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }
    }

    companion object {
        const val TAG = "RideManager"

        private var instance: RideManagerImpl? = null

        /**
         * Synchronized so concurrent first calls still create only one RideManagerImpl.
         */
        @Synchronized
        fun getInstance(): RideManager {
            if (instance == null) {
                instance = RideManagerImpl()
            }
            return instance!!
        }
    }

}
