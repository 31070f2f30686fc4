/*
 * Copies the server's top destinations into the local favorites table once, using a preferences
 * flag to skip later runs.
 */
package com.galnodor.utils

import android.util.Log
import com.galnodor.data.PassengerPreferences
import com.galnodor.data.db.AppRoomDatabase

internal class SyncFromServerTask(
    private val prefs: PassengerPreferences,
    private val passengerId: String,
    private val database: AppRoomDatabase
) {
    suspend fun execute() {
        Log.d("FavoriteUtils", "syncFromServer:")
        // Once the flag is set, later calls return without any network or database work.
        if (prefs.isFavoritesSynced()) {
            Log.d("FavoriteUtils", "syncFromServer: Complete!")
            return
        } else {
            // Get top destinations favorites
            val topDestinations = FavoriteUtils.getPassengerTopDestinations(passengerId)
            // An empty result keeps the existing local rows, yet the flag is still set below, so
            // no later call fetches again.
            if (topDestinations.isNotEmpty()) {
                val dao = database.favoriteAddressDao()

                // Remove old to replace with fresh data
                dao.clear()

                // Insert remote values to local
                dao.insertAll(*topDestinations.toTypedArray())
            }
            // This line is reached only if the fetch and database calls did not throw, so a failed
            // run leaves the flag unset and the next call retries.
            prefs.setSyncedFavorites(true)
        }
    }

}
