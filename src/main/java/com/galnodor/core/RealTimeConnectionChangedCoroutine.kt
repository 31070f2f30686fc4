package com.galnodor.core

import com.galnodor.services.realtime.RealTimeService
import com.parse.ParseObject

internal suspend fun RealTimeService.realTimeConnectionChangedCoroutine(chat: ParseObject) {
    // Keyed by the chat's objectId, unlike initListenerCoroutine, which keys by user id.
    val routingKey = chat.objectId + "brcar" + "Client"
    if (!isHandlerBound(routingKey)) {
        bindListener(ChatManager.appName + "-brcar")
        bindHandler(routingKey)
    }
}
