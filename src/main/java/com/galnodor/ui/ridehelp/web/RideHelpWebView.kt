package com.galnodor.ui.ridehelp.web

import toast.ToastHost

/**
 * Load errors reach the screen through ToastHost.showToast.
 */
interface RideHelpWebView : ToastHost {

    fun showMainActivity()

    fun showWebView(sessionToken: String, rideId: String, rideInfo: RideHelpWebPresenter.RideInfo)
}
