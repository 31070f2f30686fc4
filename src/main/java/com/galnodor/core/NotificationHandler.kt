package com.galnodor.core

/**
 * Told, on the main thread, that a push is meant for the client's city and may be shown.
 */
interface NotificationHandler {
    fun onCityCovered()
}
