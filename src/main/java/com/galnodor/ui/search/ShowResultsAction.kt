/*
 * Displays the given prediction list unchanged through the presenter's view when invoked.
 */
package com.galnodor.ui.search

import com.galnodor.models.Place

class ShowResultsAction(
    private val presenter: SearchPresenter,
    private val predictions: ArrayList<Place>
) : () -> Unit {
    override fun invoke() {
        presenter.view.showPredictions(predictions)
    }
}
