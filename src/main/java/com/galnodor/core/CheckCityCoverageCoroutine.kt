/*
 * Checks a push message's sender topic against the user's city. A topic of another city that
 * carries our suffix is unsubscribed from, and any other message triggers the city-covered
 * callback on the main thread.
 */
package com.galnodor.core

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.galnodor.utils.AppConstants
import com.galnodor.utils.CoroutineUtils

suspend fun checkCityCoverageCoroutine(city: String?, message: RemoteMessage, handler: NotificationHandler) {
    try {
        var unsubscribed = false
        val from = if (city != null) message.from else null
        val pathList = from?.split("/")
        // For a sender "/topics/x_y", splitting on "/" gives ["", "topics", "x_y"], so index 2
        // holds the topic name; a fourth segment, when present, takes its place.
        if(city != null && from != null && pathList != null && pathList.isNotEmpty() && pathList.size >= 3 && pathList[2].isNotEmpty()) {
            var topicSuffix:String
            if(pathList.size >= 4) {
                // A name with no underscore throws here, and the catch below swallows it, so the
                // handler is not called.
                topicSuffix = "_" + pathList[3].split("_")[1]
            } else {
                topicSuffix = "_" + pathList[2].split("_")[1]
            }
            // A topic of another city carrying our suffix is handled here; anything else goes on to the handler
            if(!from.contains(city) && topicSuffix.equals(AppConstants.TOPIC_SUFFIX, ignoreCase = true)) {
                val instance = FirebaseMessaging.getInstance()
                if(pathList.size >= 4) {
                    instance.unsubscribeFromTopic(pathList[3])
                } else {
                    instance.unsubscribeFromTopic(pathList[2])
                }
                unsubscribed = true
            }
        }
        if(!unsubscribed) {
            CoroutineUtils.runOnMain(CityCoverageAction(handler))
        }
    } catch (e : Exception) {
        e.printStackTrace()
    }
}
