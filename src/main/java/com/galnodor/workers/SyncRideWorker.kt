/*
 * Checks the last ride's status in the background. doWork moves to the IO dispatcher and calls
 * syncRideStatus, which reads the ride id from the app preferences, fetches that ride's status
 * pointer from Parse and posts a notification. The returned status then decides whether
 * WorkManager runs the check again.
 */
package com.galnodor.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galnodor.MobAppsApplication
import com.galnodor.core.AppNotificationManager
import com.galnodor.data.RideStatus
import com.galnodor.utils.AppConstants
import com.parse.ParseObject
import com.parse.ParseQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "SyncRideWorker"

class SyncRideWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Resolved lazily from the application object, so the cast only runs on first use inside
     * doWork; if it throws there, the catch turns that into failure.
     */
    private val sessionManager by lazy { (applicationContext as MobAppsApplication).preferences }

    companion object {
        const val WORK_NAME = "SyncRideWorker"
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            Log.d(TAG, "Syncing Ride Status")
            val statusCode = syncRideStatus()

            // Only a final ride status ends the sync; anything else is checked again later
            if (statusCode != RideStatus.FINISHED && statusCode != RideStatus.CANCELED && statusCode != RideStatus.EXPIRED) {
                // A null status also lands here, so a ride whose status pointer is missing keeps
                // being retried under WorkManager's backoff.
                Result.retry()
            } else {
                Result.success()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error syncing ride status", e)
            // Failure schedules no retry, so a failed query stops the sync until the work is
            // enqueued again.
            Result.failure()
        }
    }

    private fun syncRideStatus(): String? {
        val rideId = sessionManager.getLastRideId()
        val query = ParseQuery.getQuery<ParseObject>(AppConstants.RIDE_CLASS).apply {
            whereEqualTo("objectId", rideId)
            selectKeys(listOf("status"))
        }
        // The query blocks, which is why doWork runs on Dispatchers.IO. Status is a pointer, and
        // its objectId is the code compared with the RideStatus values.
        val statusCode = query.first.getParseObject("status")?.objectId
        if (statusCode != null) {
            Log.d(TAG, "Updating ride status $statusCode")
            AppNotificationManager.notifyRideStatus(applicationContext, statusCode, rideId)
        }
        return statusCode
    }
}
