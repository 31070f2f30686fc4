/*
 * Binds the app listener and the user's client routing key once, because later calls find the key
 * already bound and skip it.
 */
package com.galnodor.core

import com.galnodor.services.realtime.RealTimeService

internal suspend fun RealTimeService.initListenerCoroutine(userId: String)
{
    val routingKey = (userId + "brcar" + "Client")
    if (!isHandlerBound(routingKey)) {
        bindListener(ChatManager.appName + "-brcar")
        bindHandler(routingKey)
    }
}
