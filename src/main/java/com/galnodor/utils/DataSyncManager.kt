package com.galnodor.utils

import android.util.Log
import com.galnodor.data.PassengerPreferences
import com.galnodor.data.db.AppRoomDatabase

object DataSyncManager {

    private const val TAG = "DataSyncManager"

    /**
     * Brings the signed-in client's favourite destinations from the server into the local
     * database, once until sign-out clears the preferences. Without a client id nothing is
     * synced; a failure is only logged, so it is tried again on the next start.
     */
    suspend fun syncData(clientId: String?, database: AppRoomDatabase, prefs: PassengerPreferences) {
        if (clientId.isNullOrEmpty()) return
        try {
            SyncFromServerTask(prefs, clientId, database).execute()
        } catch (e: Exception) {
            Log.e(TAG, "syncData: favourites sync failed", e)
        }
    }
}
