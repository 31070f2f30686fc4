package com.galnodor.ui.ridehelp.web

import com.mobapps.client.brcar.R

/**
 * Tells the user that the ride's help data could not be loaded.
 */
internal class ErrorReportTask(private val presenter: RideHelpWebPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.showToast(R.string.activity_ride_help_load_error)
    }
}
