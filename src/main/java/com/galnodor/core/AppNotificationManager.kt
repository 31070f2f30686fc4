package com.galnodor.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.google.firebase.messaging.RemoteMessage
import com.galnodor.MobAppsApplication
import com.galnodor.data.CloudConfig
import com.galnodor.data.PassengerPreferences
import com.galnodor.data.RideStatus
import com.galnodor.data.db.AppRoomDatabase
import com.galnodor.models.DriverInfo
import com.galnodor.utils.AppConstants
import com.galnodor.utils.getPackageInfoCompat
import com.mobapps.client.brcar.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import strategy.CategoryType

/**
 * Shows the app's notifications and turns ride events (pushes, the background sync) into the
 * ride-event coroutines and the local broadcasts the ride screens listen for.
 */
object AppNotificationManager {

    private const val TAG = "AppNotificationManager"

    /** The channel the app's notifications go to (ConfirmarActivity creates the same one). */
    private const val CHANNEL_ID = "default"

    /** Id of the notification showNotificationWithId replaces when no id is given. */
    private const val DEFAULT_NOTIFICATION_ID = 243

    /**
     * Told that a push may be shown: a push that passed the city check calls [handle].
     */
    interface NotificationHandler : com.galnodor.core.NotificationHandler {
        fun handle()

        override fun onCityCovered() {
            handle()
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The driver of the current ride, cached between ride events. */
    private var driverInfo: DriverInfo? = null

    fun currentDriverInfo(): DriverInfo? = driverInfo

    fun storeDriverInfo(driver: DriverInfo?) {
        driverInfo = driver
    }

    /**
     * The "still searching for a driver" notification, shown while a request runs with the app in
     * the background. Its id is R.drawable.ic_notification, which ConfirmarActivity cancels on
     * resume.
     */
    fun show(context: Context, category: CategoryType?) {
        val message = category?.getServiceString(R.array.confirm_request_searching_drivers_hold_message_multi)
            ?: context.resources.getStringArray(R.array.confirm_request_searching_drivers_hold_message_multi)[4]
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent()
        notify(context, R.drawable.ic_notification, builder(context, context.getString(R.string.app_name), message, intent))
    }

    /**
     * A notification that opens [intent] when tapped, each under a new id.
     */
    fun showNotification(context: Context, title: String, message: String, category: CategoryType? = null, intent: Intent) {
        Log.d(TAG, "showNotification: $title category:${category?.javaClass?.simpleName}")
        notify(context, nextId(), builder(context, title, message, intent))
    }

    /**
     * A marketing notification: [image] (a URL) is shown large when it loads, and a non-empty
     * [link] adds an action that opens it.
     */
    fun showNotification(context: Context, title: String, body: String, image: String, link: String, intent: Intent) {
        val appContext = context.applicationContext
        scope.launch {
            val builder = builder(appContext, title, body, intent)
            if (image.isNotEmpty()) {
                try {
                    val bitmap: Bitmap = Glide.with(appContext).asBitmap().load(image).submit().get()
                    builder.setLargeIcon(bitmap)
                    builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (link.isNotEmpty()) {
                val linkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                builder.addAction(0, appContext.getString(R.string.notification_open_link), pendingIntent(appContext, linkIntent))
            }
            notify(appContext, nextId(), builder)
        }
    }

    /**
     * A notification with an action button that opens [intent], as the tap does.
     */
    fun showActionNotification(context: Context, title: String, message: String, category: CategoryType?, intent: Intent) {
        Log.d(TAG, "showActionNotification: $title category:${category?.javaClass?.simpleName}")
        val builder = builder(context, title, message, intent)
        builder.addAction(0, context.getString(R.string.notification_open), pendingIntent(context, intent))
        notify(context, nextId(), builder)
    }

    /**
     * A notification under a fixed [id], so a later one with the same id replaces it.
     */
    fun showNotificationWithId(context: Context, title: String, message: String, category: CategoryType?, intent: Intent, id: Int = DEFAULT_NOTIFICATION_ID) {
        Log.d(TAG, "showNotificationWithId: $title category:${category?.javaClass?.simpleName}")
        notify(context, id, builder(context, title, message, intent))
    }

    /**
     * A push is shown only when it is meant for [city] (see checkCityCoverageCoroutine); then
     * [handler] is called on the main thread.
     */
    fun processMessage(city: String?, message: RemoteMessage, handler: NotificationHandler) {
        scope.launch {
            checkCityCoverageCoroutine(city, message, handler)
        }
    }

    /**
     * Tells the screens about a shown push (local broadcast "ACTION_NEW_NOTIFICATION").
     */
    fun broadcastNotification(context: Context, title: String, body: String, coupon: String, image: String) {
        val intent = Intent("ACTION_NEW_NOTIFICATION")
        intent.putExtra("title", title)
        intent.putExtra("body", body)
        intent.putExtra("coupon", coupon)
        intent.putExtra("image", image)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * A server push asking for an update: when [versionCode] is newer than the installed one, a
     * notification opens the app's store page. [intensity] "force" keeps it on screen.
     */
    fun handleForceUpdate(context: Context, intensity: String?, versionCode: String?) {
        val required = versionCode?.toLongOrNull() ?: return
        val installed = try {
            val info = context.packageManager.getPackageInfoCompat(context.packageName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        if (required <= installed) {
            return
        }
        val storeIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        val builder = builder(context, context.getString(R.string.app_name), context.getString(R.string.notification_update), storeIntent)
        builder.setOngoing(intensity.equals("force", ignoreCase = true))
        notify(context, DEFAULT_NOTIFICATION_ID + 1, builder)
    }

    /**
     * A Pix payment is due: the ride screen gets BROADCAST_PIX_PAYMENT (extras "rideId",
     * "total"), and the ride's Pix flag is refreshed.
     */
    fun notifyPixPayment(context: Context, rideId: String, total: Double) {
        val intent = Intent(AppConstants.BROADCAST_PIX_PAYMENT)
        intent.putExtra("rideId", rideId)
        intent.putExtra("total", total)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        val app = context.applicationContext as MobAppsApplication
        val category = defaultCategory(context)
        scope.launch {
            pixNotificationCoroutine(rideId, context.applicationContext, app, category)
        }
    }

    /**
     * The server could not start the ride: ConfirmarActivity gets [reason] as a local broadcast
     * action, and the not-started notification is shown.
     */
    fun notifyRideNotStarted(context: Context, rideId: String, reason: String) {
        val intent = Intent(reason)
        intent.putExtra("rideId", rideId)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        val category = defaultCategory(context)
        scope.launch {
            rideNotStartedCoroutine(rideId, context.applicationContext, category, reason)
        }
    }

    /**
     * A ride's new status (a StatusCorrida object id), from a push or the background sync: it is
     * stored, the ride screen gets the matching broadcast and the matching notification is shown.
     */
    fun notifyRideStatus(context: Context, status: String, rideId: String?) {
        Log.d(TAG, "notifyRideStatus: $status ride:$rideId")
        val appContext = context.applicationContext
        val app = appContext as MobAppsApplication
        val preferences: PassengerPreferences = app.getPreferences()
        val id = rideId ?: preferences.getLastRideId() ?: return
        preferences.setRideStatus(status)
        val category = defaultCategory(appContext)
        // The ride screen hears about the change at once; the notification follows once the ride
        // is loaded.
        val action = when {
            status.equals(RideStatus.DRIVER_ARRIVED, ignoreCase = true) -> AppConstants.BROADCAST_DRIVER_ARRIVED
            status.equals(RideStatus.BOARDED, ignoreCase = true) -> AppConstants.BROADCAST_STATUS_BOARDED
            status.equals(RideStatus.FINISHED, ignoreCase = true) -> AppConstants.BROADCAST_STATUS_FINALIZADA
            status.equals(RideStatus.CANCELED, ignoreCase = true)
                    || status.equals(RideStatus.CANCELED_BY_DRIVER, ignoreCase = true) -> AppConstants.BROADCAST_STATUS_CANCELED
            else -> null
        }
        if (action != null) {
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent(action))
        }
        scope.launch {
            try {
                when (action) {
                    null -> if (status.equals(RideStatus.ACCEPTED, ignoreCase = true)) {
                        rideAcceptCoroutine(id, appContext, app, app, category)
                    }
                    AppConstants.BROADCAST_DRIVER_ARRIVED -> driverOnSiteCoroutine(id, category, appContext)
                    AppConstants.BROADCAST_STATUS_BOARDED -> passengerEmbarkedCoroutine(id, category, appContext)
                    AppConstants.BROADCAST_STATUS_FINALIZADA -> {
                        storeDriverInfo(null)
                        RideManager.getInstance().saveTrackingLog(id, AppRoomDatabase.getInstance(appContext))
                        rideFinishedCoroutine(id, appContext, app, category)
                    }
                    AppConstants.BROADCAST_STATUS_CANCELED -> {
                        storeDriverInfo(null)
                        rideCancelByDriverCoroutine(id, appContext, category)
                    }
                }
            } catch (e: Exception) {
                Log.d(TAG, "notifyRideStatus failed: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * The driver finished the ride he was on (a second ride) and is now on the way: the
     * on-the-way notification is shown.
     */
    fun notifyDriverOnTheWay(context: Context, rideId: String) {
        val appContext = context.applicationContext
        val category = defaultCategory(appContext)
        scope.launch {
            try {
                driverOnTheWayCoroutine(rideId, appContext, category)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun defaultCategory(context: Context): CategoryType =
        CloudConfig.getInstance(context.applicationContext).createCategory()

    private fun builder(context: Context, title: String, message: String, intent: Intent): NotificationCompat.Builder {
        createChannel(context)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent(context, intent))
        if (!PassengerPreferences(context).isActiveSoundNotification) {
            builder.setSilent(true)
        }
        return builder
    }

    private fun pendingIntent(context: Context, intent: Intent): PendingIntent {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(
            context,
            nextId(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun notify(context: Context, id: Int, builder: NotificationCompat.Builder) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            manager.notify(id, builder.build())
        } catch (e: SecurityException) {
            // Android 13 and later refuse notifications without POST_NOTIFICATIONS.
            e.printStackTrace()
        }
    }

    private fun createChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    private var lastId = 0

    @Synchronized
    private fun nextId(): Int {
        lastId = (lastId + 1) % 100_000
        return 1000 + lastId
    }
}
