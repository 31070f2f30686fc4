/*
 * What the ride help screen must do: show its questions, or an error given as a string resource.
 */
package com.galnodor.ui.ridehelp

import androidx.annotation.StringRes
import com.galnodor.models.RideHelpModel.HelpQuestion

interface RideHelpView {

    fun showQuestions(listQuestions: MutableList<HelpQuestion>)

    fun showError(@StringRes messageRes: Int)
}
