/*
 * What the ride-cancel screen must do: toast, open justification page, return home.
 */
package com.galnodor.ui.ridecancel

import androidx.annotation.StringRes

interface CancelRideView {

    fun showToast(@StringRes messageCode: Int)

    fun loadJustificationPage(sessionToken: String, rideId: String)

    fun navigateToMain()
}
