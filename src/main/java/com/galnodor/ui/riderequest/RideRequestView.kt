package com.galnodor.ui.riderequest

import androidx.annotation.StringRes
import com.galnodor.models.Place

/**
 * The ride request screen as [RideRequestPresenter] drives it. [RideRequestFragment] implements it
 * and maps each outcome onto the screen's own steps (onRideStopped, onCancelSuccess,
 * onCancelNotAllowed, resetRideUi).
 */
interface RideRequestView {

    /** Builds and shows the ride request from the given place. */
    fun showRequest(place: Place)

    /** The search was stopped: polling and the searching panel end. */
    fun resetRequest()

    /** The request was cancelled without further steps. */
    fun clearRequest()

    /** The driver had cancelled before the passenger did. */
    fun showStatusBeforeCancel()

    /** A driver already has the ride: it can no longer be cancelled. */
    fun refreshRide()

    /** The passenger cancelled; enabled tells whether the reason dialog is asked for. */
    fun showCancellationDialog(enabled: Boolean)

    /** The server had the ride cancelled already. */
    fun resetRideStatus()

    /** The ride was reloaded after a failed cancel. */
    fun resetView()

    fun showMessage(@StringRes messageRes: Int)

    /** The raised (accelerated) offer the server now holds for the ride. */
    fun applyRequestPrice(price: Double)
}
