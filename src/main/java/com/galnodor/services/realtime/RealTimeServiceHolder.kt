package com.galnodor.services.realtime

import android.util.Log
import com.parse.ParseUser
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the app's single [RealTimeService] and the consumers that receive its messages and
 * connection changes.
 */
object RealTimeServiceHolder {

    private const val TAG = "RealTimeServiceHolder"

    /**
     * Receives what arrives on the real-time channel.
     */
    interface Consumer {
        fun onRealTimeMessage(message: String)
        fun onRealTimeConnectionChanged(isConnected: Boolean)
        fun onRealTimeToken(token: String?)
    }

    private val service = RealTimeService()
    private val consumers = CopyOnWriteArraySet<Consumer>()

    @JvmStatic
    fun getInstance(): RealTimeService = service

    /**
     * A consumer added twice is kept once.
     */
    fun addConsumer(consumer: Consumer) {
        consumers.add(consumer)
    }

    /**
     * Hands the consumer the token the real-time connection authenticates with: the current Parse
     * session token, or null without a signed-in user.
     */
    fun fetchRealTimeToken(consumer: Consumer) {
        val token = ParseUser.getCurrentUser()?.sessionToken
        Log.d(TAG, "fetchRealTimeToken: ${token != null}")
        consumer.onRealTimeToken(token)
    }

    internal fun dispatchMessage(message: String) {
        for (consumer in consumers) {
            try {
                consumer.onRealTimeMessage(message)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun notifyConnectionChanged(isConnected: Boolean) {
        for (consumer in consumers) {
            consumer.onRealTimeConnectionChanged(isConnected)
        }
    }
}
