package com.galnodor.core

import android.util.Log

/**
 * Outcome of one real-time chat send: the message, its id, the sender's name and the driver's
 * push token it was meant for. [error] holds the failure of an earlier attempt, if any.
 */
class ChatMessageCallback(
    val messageId: String,
    val token: String?,
    val chatMessage: ChatManager.ChatMessage,
    val userName: String?,
    var error: Exception?
) {
    fun onSent() {
        error = null
        Log.d("ChatManager", "message $messageId sent")
    }

    fun onFailure(e: Exception) {
        error = e
        Log.d("ChatManager", "message $messageId not sent: ${e.message}")
    }
}
