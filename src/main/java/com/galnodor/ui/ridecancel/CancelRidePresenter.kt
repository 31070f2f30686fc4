/*
 * Connects the real-time service and disconnects chat in a background coroutine, then, without
 * waiting for that coroutine, opens the justification page with the session token, or shows a
 * network error and returns to main.
 */
package com.galnodor.ui.ridecancel

import com.mobapps.client.brcar.R
import com.galnodor.core.ChatManager
import com.galnodor.services.realtime.RealTimeServiceHolder
import com.parse.ParseUser
import base.BasePresenter
import kotlinx.coroutines.launch

class CancelRidePresenter(private val view: CancelRideView) : BasePresenter() {

    fun requestInfo(rideId: String) {
        launch {
            RealTimeServiceHolder.getInstance().connect()
            ChatManager.disconnect()
        }

        // The token is null when there is no current user or that user has no session token.
        val token = ParseUser.getCurrentUser()?.sessionToken
        if (token != null) {
            view.loadJustificationPage(token, rideId)
        } else {
            view.showToast(R.string.activity_cancel_ride_network_error_message)
            view.navigateToMain()
        }
    }
}
