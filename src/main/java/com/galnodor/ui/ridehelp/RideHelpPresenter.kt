/*
 * Loads the ride help questions in a coroutine, removes the cancellation-fee question unless the
 * ride status is canceled, and reports to the view on the main thread. An empty result and any
 * exception both end in the same load error message.
 */
package com.galnodor.ui.ridehelp

import android.util.Log
import com.mobapps.client.brcar.R
import com.galnodor.data.RideStatus
import com.galnodor.models.RideHelpModel
import com.galnodor.utils.runOnMain
import base.BasePresenter
import kotlinx.coroutines.launch

class RideHelpPresenter(val view: RideHelpView) : BasePresenter() {

    companion object {
        const val TAG = "RideHelpPresenter"
    }

    fun loadQuestions(status: String?) {
        Log.d(TAG, "loadQuestions")
        launch {

            try {
                var listQuestions = RideHelpModel().questions()

                // The cancellation-fee question is only offered for this status
                if (status != RideStatus.CANCELED) {
                    val filteredList = listQuestions.filter { question ->
                        question.type != "review_my_cancellation_fee"
                    }
                    // The filtered result is wrapped in a new ArrayList so it can be passed where
                    // a MutableList is expected.
                    listQuestions = ArrayList(filteredList)
                }
                // For example, if the only question loaded is the cancellation-fee one and the
                // status is not canceled, the list is empty and the error is shown instead of an
                // empty list.
                if (listQuestions.isNotEmpty()) {
                    runOnMain { view.showQuestions(listQuestions) }
                } else {
                    runOnMain { view.showError(R.string.activity_ride_help_load_error) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnMain {
                    view.showError(R.string.activity_ride_help_load_error)
                }
            }
        }
    }

}
