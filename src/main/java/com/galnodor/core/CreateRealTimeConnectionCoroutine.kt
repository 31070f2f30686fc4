/*
 * Starts the shared real-time service with settings built from the server URL, the auth token and
 * ChatManager's intervals. It then registers the chat manager as a consumer, requests a token
 * fetch and runs the caller's block with the service. Failures other than cancellation are logged
 * and swallowed.
 */
package com.galnodor.core

import android.util.Log
import com.galnodor.services.realtime.RealTimeService
import com.galnodor.services.realtime.RealTimeServiceHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.createRealTimeConnectionCoroutine(
    userId: String?,
    authToken: String?,
    serverUrl: String,
    chatManager: ChatManager,
    block: suspend (realTimeService: RealTimeService) -> Unit,
) {
    try {
        // Missing credentials skip everything, so the block never runs.
        if (userId == null || authToken == null) {
            return
        }
        val realTimeService = RealTimeServiceHolder.getInstance()
        val connectionSettings =
            hashMapOf(
                RealTimeService.SERVER_URL_KEY to serverUrl,
                RealTimeService.CONNECTION_NAME to "$authToken-brcar",
                RealTimeService.HEARTBEAT_INTERVAL to ChatManager.heartBeatInterval.toString(),
                RealTimeService.NETWORK_RECOVERY_INTERVAL to
                        ChatManager.socketRecoveryInterval.toString())
        realTimeService.start(connectionSettings)
        RealTimeServiceHolder.apply {
            addConsumer(chatManager)
            fetchRealTimeToken(chatManager)
        }
        block.invoke(realTimeService)
    } catch (e: Exception) {
        // Rethrowing keeps coroutine cancellation propagating instead of being logged as a
        // failure.
        if (e is CancellationException) throw e
        Log.d(
            "ChatManager",
            "createRealTimeConnectionIfNeeded Fail message:${e.message}")
        e.printStackTrace()
    }
}
