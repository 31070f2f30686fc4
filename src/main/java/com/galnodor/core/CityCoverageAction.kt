/*
 * Adapts handler.onCityCovered into a no-argument function that can be posted to the main thread.
 */
package com.galnodor.core

class CityCoverageAction(private val handler: NotificationHandler) : () -> Unit {
    override fun invoke() {
        handler.onCityCovered()
    }
}
