package com.galnodor.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.mobapps.client.brcar.R

/**
 * Keeps the app's process in the foreground, with an ongoing notification, from the ride request
 * until the ride ends, so ride events keep arriving while the app is in the background.
 */
class ForegroundService : Service() {

    companion object {
        private const val TAG = "ForegroundService"
        private const val CHANNEL_ID = "ride_foreground"
        private const val NOTIFICATION_ID = 242
        const val EXTRA_RIDE_ID = "rideId"

        /**
         * Starts the service; [rideId], when known, is the ride it follows.
         */
        @JvmStatic
        fun start(context: Context, rideId: String?) {
            val intent = Intent(context, ForegroundService::class.java)
            rideId?.let { intent.putExtra(EXTRA_RIDE_ID, it) }
            try {
                ContextCompat.startForegroundService(context, intent)
            } catch (e: Exception) {
                // Android 12 and later refuse a start from the background.
                Log.d(TAG, "start failed: ${e.message}")
            }
        }

        @JvmStatic
        fun stop(context: Context) {
            context.stopService(Intent(context, ForegroundService::class.java))
        }

        /**
         * The passenger gave up the search: the service that kept it running stops.
         */
        @JvmStatic
        fun stopRideSearch(context: Context) {
            stop(context)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand ride:${intent?.getStringExtra(EXTRA_RIDE_ID)}")
        createChannel()
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: Intent()
        val pendingIntent = PendingIntent.getActivity(
            this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.app_name))
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        return START_NOT_STICKY
    }

    private fun createChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }
}
