/*
 * Sends a chat message by appending an entry to the shared chat object, saving it and optionally
 * pushing it over the real-time channel. When ChatManager isn't connected or ready, it fails at
 * once and may trigger a throttled disconnect. A failed save or push reverts the chat and reports
 * SEND_FAIL.
 */
package com.galnodor.core

import android.util.Log
import com.galnodor.utils.TimeUtils
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.sendCoroutine(
    message: ChatManager.ChatMessage,
    from: String?,
    isRTEnabled: Boolean,
    fcm: String?,
): ChatManager.SendResult {
    var sendResult = ChatManager.SendResult.SEND
    Log.d("ChatManager", "send: ${message.toString()}")
    if (!ChatManager.isConnected || !ChatManager.isReady) {
        // Retry the connection at most once every 40 seconds
        if (TimeUtils.hasElapsed(40, ChatManager.lastReconnectTime)) {
            ChatManager.lastReconnectTime = System.currentTimeMillis()
            ChatManager.disconnect("ChatManager")
        }
        sendResult = ChatManager.SendResult.SEND_FAIL
        return sendResult
    }
    val messageId = from + ChatManager.generateMessageId()
    ChatManager.chat?.add("chat", ChatManager.buildChatEntry(messageId, from, message))
    try {
        ChatManager.chat?.save()
        // The real-time push runs only after a successful save, so a save failure never sends
        // anything.
        if (isRTEnabled && ChatManager.chat != null) {
            ChatManager.sendMessageByRealTime(
                ChatManager.chat!!.objectId,
                from,
                messageId,
                message,
                fcm)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ChatManager.chat?.revert()
        sendResult = ChatManager.SendResult.SEND_FAIL
    }
    return sendResult
}
