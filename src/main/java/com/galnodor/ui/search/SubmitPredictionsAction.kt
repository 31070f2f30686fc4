/*
 * Submits predictions to the view along with the location service's current location and the
 * complete flag.
 */
package com.galnodor.ui.search

import com.galnodor.models.Place

internal class SubmitPredictionsAction(
    private val presenter: SearchPresenter,
    private val predictions: List<Place>,
    private val complete: Boolean
) : () -> Unit {
    /**
     * complete tells the view whether the search is over.
     */
    override fun invoke() {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the view.
        presenter.view.submitPredictions(
            ArrayList(predictions),
            presenter.locationService.getCurrentLocation(),
            complete
        )
    }
}
