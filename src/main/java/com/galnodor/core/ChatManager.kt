package com.galnodor.core

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galnodor.data.PassengerPreferences
import com.galnodor.models.DriverInfo
import com.galnodor.services.realtime.RealTimeServiceHolder
import com.galnodor.utils.AppConstants
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * The chat between the passenger and the driver of the current ride. The messages live in the
 * ride's Parse chat object ("chat" array); new ones are also published on the real-time channel
 * to the driver's routing key, and anything that arrives on ours refreshes the chat and is
 * announced with the local broadcast "ACTION_NEW_MESSAGE_CHAT".
 * The instance is the real-time consumer; the state lives in the companion.
 */
class ChatManager : RealTimeServiceHolder.Consumer {

    /**
     * One chat entry. [time] is in milliseconds.
     */
    data class ChatMessage(
        val message: String,
        val hasMediaFile: Boolean = false,
        val fileData: Any? = null,
        val time: Long = System.currentTimeMillis()
    )

    enum class SendResult {
        SEND, SEND_FAIL
    }

    /**
     * A message of type "driverLocation" (lat, lng, rotation) moves the driver on the ride screen
     * ("DRIVER_LOCATION_UPDATE"); every other message is the chat's.
     */
    override fun onRealTimeMessage(message: String) {
        val json = try {
            JSONObject(message)
        } catch (e: Exception) {
            null
        }
        if (json != null && json.optString("type") == "driverLocation") {
            context?.let { ctx ->
                val intent = Intent("DRIVER_LOCATION_UPDATE")
                intent.putExtra("lat", json.optDouble("lat"))
                intent.putExtra("lng", json.optDouble("lng"))
                intent.putExtra("rotation", json.optDouble("rotation", 0.0))
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
            }
            return
        }
        OnMessageListener.invoke(message)
    }

    /**
     * Once the connection is (back) up, this side's listener and the chat's routing keys are bound
     * again: the broker forgets them with a lost connection.
     */
    override fun onRealTimeConnectionChanged(isConnected: Boolean) {
        Log.d(TAG, "onRealTimeConnectionChanged: $isConnected")
        if (!isConnected) {
            isReady = false
        } else {
            rebind()
        }
        context?.let { ctx ->
            val intent = Intent("CONNECTION_CHANGED")
            intent.putExtra("isConnected", isConnected)
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
        }
    }

    override fun onRealTimeToken(token: String?) {
        realTimeToken = token
    }

    companion object {
        private const val TAG = "ChatManager"

        /** Name of this side's real-time listener. */
        const val appName = "passenger"

        /** Heartbeat of the real-time connection, in seconds. */
        var heartBeatInterval: Int = 5

        /** Wait before the real-time connection is recovered, in milliseconds. */
        var socketRecoveryInterval: Long = 15_000L

        @JvmStatic
        var chat: ParseObject? = null

        /** Time of the last reconnect attempt, in milliseconds. */
        var lastReconnectTime: Long = 0L

        /** True once the chat is loaded and this side's routing keys are bound. */
        @Volatile
        var isReady: Boolean = false

        val isConnected: Boolean
            get() = RealTimeServiceHolder.getInstance().isConnected

        /** The driver of the current ride, as the ride screen last showed it. */
        @JvmStatic
        var driverInfo: DriverInfo? = null
            private set

        private var context: Context? = null
        private var preferences: PassengerPreferences? = null
        private var isRealTimeEnabled: Boolean = false
        private var realTimeToken: String? = null
        private var lastRealTimeError: Exception? = null
        private val manager = ChatManager()
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /**
         * Keeps the application context for the chat's broadcasts.
         */
        @JvmStatic
        fun attach(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic
        fun setDriverInfo(driverInfo: DriverInfo?) {
            this.driverInfo = driverInfo
        }

        /**
         * Loads the current ride's chat (the ride id and chat id stored in [prefs]) and opens the
         * real-time connection that delivers the driver's messages. Without a stored chat id
         * nothing starts. Messages go out on the real-time channel when the app's config names
         * its URL. The ride screen passes [showDistanceTime], a display flag of its own that the
         * chat does not use.
         */
        @JvmStatic
        fun startListening(prefs: PassengerPreferences, showDistanceTime: Boolean) {
            preferences = prefs
            val chatId = prefs.getChatId() ?: return
            val serverUrl = prefs.getUrlRealTimeAlternative()
            isRealTimeEnabled = serverUrl != null
            scope.launch {
                try {
                    loadChat(prefs, chatId)
                    val user = ParseUser.getCurrentUser()
                    if (serverUrl == null) {
                        return@launch
                    }
                    createRealTimeConnectionCoroutine(
                        user?.objectId,
                        realTimeToken ?: user?.sessionToken,
                        serverUrl,
                        manager
                    ) { realTimeService ->
                        realTimeService.initListenerCoroutine(user!!.objectId)
                        chat?.let { realTimeService.realTimeConnectionChangedCoroutine(it) }
                        isReady = chat != null
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "startListening Fail message:${e.message}")
                    e.printStackTrace()
                }
            }
        }

        private fun rebind() {
            val currentChat = chat ?: return
            val userId = ParseUser.getCurrentUser()?.objectId ?: return
            scope.launch {
                try {
                    val realTimeService = RealTimeServiceHolder.getInstance()
                    realTimeService.initListenerCoroutine(userId)
                    realTimeService.realTimeConnectionChangedCoroutine(currentChat)
                    isReady = realTimeService.isConnected
                } catch (e: Exception) {
                    Log.d(TAG, "rebind Fail message:${e.message}")
                }
            }
        }

        private fun loadChat(prefs: PassengerPreferences, chatId: String) {
            if (chat?.objectId == chatId) {
                return
            }
            val ride = ParseQuery.getQuery<ParseObject>(AppConstants.RIDE_CLASS)
                .include(AppConstants.RIDE_CHAT_KEY)
                .get(prefs.getLastRideId())
            chat = ride.getParseObject(AppConstants.RIDE_CHAT_KEY)
        }

        /**
         * Closes the real-time connection; the next send or [startListening] reconnects.
         */
        @JvmStatic
        @JvmOverloads
        fun disconnect(tag: String = TAG) {
            Log.d(tag, "disconnect")
            isReady = false
            RealTimeServiceHolder.getInstance().close()
            val prefs = preferences
            if (prefs != null) {
                startListening(prefs, false)
            }
        }

        /**
         * Called for every message that arrives: the chat is fetched again and the screens are
         * told with "ACTION_NEW_MESSAGE_CHAT".
         */
        fun refresh() {
            scope.launch {
                try {
                    getAllMessagesCoroutine()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                context?.let { ctx ->
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent("ACTION_NEW_MESSAGE_CHAT"))
                }
            }
        }

        /**
         * Every message of the chat, oldest first.
         */
        suspend fun getAllMessages(): JSONArray = getAllMessagesCoroutine()

        /**
         * Appends [message] to the chat as [from], saves it and publishes it to the driver.
         * [fcm] is the driver's push token.
         */
        suspend fun send(message: ChatMessage, from: String?, fcm: String?): SendResult = coroutineScope {
            sendCoroutine(message, from, isRealTimeEnabled, fcm)
        }

        fun generateMessageId(): String = UUID.randomUUID().toString()

        /**
         * The chat entry as a map: ParseObject.add takes maps, not JSONObjects.
         */
        fun buildChatEntry(id: String, from: String?, message: ChatMessage): HashMap<String, Any?> {
            val entry = HashMap<String, Any?>()
            entry["messageId"] = id
            entry["mensagem"] = message.message
            entry["passageiro"] = from
            entry["hasMediaFile"] = message.hasMediaFile
            if (message.fileData != null) {
                entry["fileData"] = com.google.gson.Gson().toJson(message.fileData)
            }
            entry["time"] = message.time
            return entry
        }

        /**
         * Publishes the message to the driver; throws when the publish failed, so the caller can
         * revert the chat.
         */
        fun sendMessageByRealTime(chatId: String, from: String?, messageId: String, message: ChatMessage, fcm: String?) {
            lastRealTimeError = null
            RealTimeMessageSender(messageId, from ?: "", chatId, fcm ?: "", message).send()
            lastRealTimeError?.let { throw it }
        }

        /**
         * Publishes the message of [callback] on the real-time channel; a failure is recorded on
         * the callback and thrown on.
         */
        fun sendRealTimeMessage(messageId: String, userName: String, chatId: String, callback: ChatMessageCallback) {
            try {
                kotlinx.coroutines.runBlocking {
                    RealTimeServiceHolder.getInstance()
                        .sendMessageRealTimeBlock(chatId, messageId, callback.chatMessage, userName)
                }
                callback.onSent()
            } catch (e: Exception) {
                callback.onFailure(e)
                lastRealTimeError = e
                throw e
            }
        }
    }
}
