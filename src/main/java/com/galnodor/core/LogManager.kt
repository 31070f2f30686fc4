package com.galnodor.core

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Analytics events and crash-report breadcrumbs. Java callers reach it as LogManager.INSTANCE or
 * LogManager.instance; Kotlin callers call it directly.
 */
object LogManager {

    private const val TAG = "LogManager"

    @JvmField
    val instance: LogManager = this

    /**
     * Records a named event with its parameters in the log and as a crash-report breadcrumb.
     */
    @JvmOverloads
    fun logEvent(name: String, params: Map<String, String> = emptyMap()) {
        val line = if (params.isEmpty()) "event: $name" else "event: $name $params"
        Log.d(TAG, line)
        crashlytics()?.log(line)
    }

    fun logToCrashlytics(message: String?) {
        Log.d(TAG, "crashlytics: $message")
        crashlytics()?.log(message ?: "null")
    }

    // Crashlytics exists only once the default FirebaseApp is initialised and its component is
    // registered (NullPointerException otherwise); before that, events reach only the log.
    private fun crashlytics(): FirebaseCrashlytics? =
        try {
            FirebaseCrashlytics.getInstance()
        } catch (e: RuntimeException) {
            null
        }
}
