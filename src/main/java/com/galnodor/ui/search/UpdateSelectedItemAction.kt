/*
 * Shows the chosen place with its display name; setItemSelect queues it after any loading
 * succeeds.
 */
package com.galnodor.ui.search

import com.galnodor.models.Place

class UpdateSelectedItemAction(
    private val presenter: SearchPresenter,
    private val place: Place,
    private val name: String
) : () -> Unit {
    override fun invoke() {
        presenter.view.showSelectedPlace(place, name)
    }
}
