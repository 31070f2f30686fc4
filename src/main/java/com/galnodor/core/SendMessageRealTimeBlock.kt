/*
 * Builds a JSON chat payload addressed to the chat's driver routing key and sends it through the
 * real-time service. The payload carries the ids, the message text, the sender and the time. File
 * data is serialized to a JSON string with Gson only when it is present.
 */
package com.galnodor.core

import com.google.gson.Gson
import com.galnodor.services.realtime.RealTimeService
import org.json.JSONObject

internal suspend fun RealTimeService.sendMessageRealTimeBlock(
    chatId: String,
    messageId: String,
    message: ChatManager.ChatMessage,
    from: String?
) {
    val json: JSONObject
    message.also { chatMessage ->
        with(JSONObject()) {
            val routingkey = chatId + "brcar" + "Driver"
            json = this
            json.put("type", "chat")
            json.put("ROUTING_KEY", routingkey)
            json.put("messageId", messageId)
            json.put("chatId", chatId)
            json.put("mensagem", chatMessage.message)
            json.put("passageiro", from)
            json.put("hasMediaFile", chatMessage.hasMediaFile)
            if (chatMessage.fileData != null) {
                json.put("fileData", Gson().toJson(chatMessage.fileData))
            }
            json.put("time", chatMessage.time)
        }
    }
    sendData(json)
}
