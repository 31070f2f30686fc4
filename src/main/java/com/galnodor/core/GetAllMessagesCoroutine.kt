/*
 * Replaces ChatManager.chat with its fetched copy and returns its "chat" array, or an empty array
 * when there is none.
 */
package com.galnodor.core

import android.util.Log
import org.json.JSONArray

internal suspend fun getAllMessagesCoroutine(): JSONArray {
    Log.d("ChatManager", "getAllMessages:")
    ChatManager.chat = ChatManager.chat?.fetch()
    return ChatManager.chat?.getJSONArray("chat") ?: JSONArray()
}
