/*
 * Displays the given predictions through the presenter's view, exactly as ShowResultsAction does.
 */
package com.galnodor.ui.search

import com.galnodor.models.Place

class ShowRetryResultsAction(
    private val presenter: SearchPresenter,
    private val predictions: ArrayList<Place>
) : () -> Unit {
    override fun invoke() {
        presenter.view.showPredictions(predictions)
    }
}
