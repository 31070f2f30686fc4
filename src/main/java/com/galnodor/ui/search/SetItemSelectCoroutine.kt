/*
 * Prepares a chosen Place before showing it: an unresolved place gets its address loaded, a
 * resolved one without an error gets details loaded, and a resolved one with an error skips both.
 * A thrown exception queues a not-found message and returns early; otherwise the place is shown
 * with name.
 */
package com.galnodor.ui.search

import com.galnodor.models.Place
import com.galnodor.utils.CoroutineUtils

suspend fun setItemSelect(
    place: Place,
    presenter: SearchPresenter,
    name: String
) {
    if (!place.isResolved) {
        try {
            presenter.loadAddress(place)
        } catch (exception: Exception) {
            CoroutineUtils.runOnMain(ShowLocationNotFoundAction(presenter))
            exception.printStackTrace()
            return
        }
    } else if (place.error == null) {
        try {
            presenter.loadPlaceDetails(place)
        } catch (exception: Exception) {
            CoroutineUtils.runOnMain(ShowRetryLocationNotFoundAction(presenter))
            exception.printStackTrace()
            return
        }
    }
    CoroutineUtils.runOnMain(UpdateSelectedItemAction(presenter, place, name))
}
