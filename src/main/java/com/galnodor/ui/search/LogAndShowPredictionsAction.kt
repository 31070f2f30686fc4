/*
 * Logs how many predictions arrived under the SearchPresenter tag, then passes that same list to
 * the presenter's view for display.
 */
package com.galnodor.ui.search

import android.util.Log
import com.galnodor.models.Place

class LogAndShowPredictionsAction(
    private val predictions: ArrayList<Place>,
    private val presenter: SearchPresenter
) : () -> Unit {
    override fun invoke() {
        Log.d("SearchPresenter", "getPredictions: size: ${predictions.size}")
        presenter.view.showPredictions(predictions)
    }
}
