package com.galnodor.ui.ridehelp.web

/**
 * Hands the help form's data to the view, with the session token the page is opened with.
 */
internal class RequestInfoTask(
    private val presenter: RideHelpWebPresenter,
    private val sessionToken: String,
    private val rideId: String,
    private val info: RideHelpWebPresenter.RideInfo
) : () -> Unit {
    override fun invoke() {
        presenter.view.showWebView(sessionToken, rideId, info)
    }
}
