/*
 * Schedules the ride-status sync. enqueueSyncRideWork submits a fresh SyncRideWorker request under
 * a unique name; the request waits 30 minutes and needs a connected network.
 */
package com.galnodor.workers

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object WorkHelper {

    /**
     * Shared by every request, so queued work waits while the device is offline instead of
     * failing.
     */
    private val constraints = Constraints.Builder().apply {
        setRequiredNetworkType(NetworkType.CONNECTED)
    }.build()

    /**
     * Built anew for every enqueue, so each request has its own id.
     */
    private val syncRideWorkRequest
        get() = OneTimeWorkRequestBuilder<SyncRideWorker>().apply {
            setConstraints(constraints)
            setInitialDelay(30, TimeUnit.MINUTES)
            addTag(SyncRideWorker.WORK_NAME)
        }.build()


    fun enqueueSyncRideWork(workManager: WorkManager) {
        // REPLACE cancels any pending or running request with this name, so each call restarts the
        // 30-minute wait.
        workManager.enqueueUniqueWork(
            SyncRideWorker.WORK_NAME, ExistingWorkPolicy.REPLACE, syncRideWorkRequest
        )
    }
}
