/*
 * Sends one chat message through ChatManager's real-time path with a ChatMessageCallback built
 * from the same fields, and logs any exception from starting the send instead of passing it to the
 * caller.
 */
package com.galnodor.core

import android.util.Log

class RealTimeMessageSender(private val messageId: String,
                            private val userName :String,
                            private val chatId :String,
                            private val token: String,
                            private val chatMessage: ChatManager.ChatMessage ) {
    fun send() {
        Log.d("ChatManager", "sendMessageByRealTime:")
        try {
            // The catch below only sees exceptions thrown during this call itself.
            ChatManager.sendRealTimeMessage(messageId, userName, chatId, ChatMessageCallback(messageId, token, chatMessage, userName, null))
        } catch (e: Exception) {
            Log.d("ChatManager", "sendMessageByRealTime Fail message:" + e.message)
            e.printStackTrace()
        }
    }
}
