package com.galnodor.ui.search

import com.galnodor.models.Place
import kotlin.jvm.internal.Ref

internal class SubmitPredictionsAction(
    private val presenter: SearchPresenter,
    private val predictions: List<Place>,
    private val ref: Ref.BooleanRef
) : () -> Unit {
    /**
     * ref.element is read when this runs, so earlier writes are passed along.
     */
    override fun invoke() {
        presenter.view.submitPredictions(
            ArrayList(predictions),
            presenter.locationService.getCurrentLocation(),
            ref.element
        )
    }
}
