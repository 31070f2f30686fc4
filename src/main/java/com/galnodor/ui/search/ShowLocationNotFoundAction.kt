/*
 * Shows the location-not-found message through the presenter's view; setItemSelect queues it when
 * address loading fails.
 */
package com.galnodor.ui.search

import com.mobapps.client.brcar.R

class ShowLocationNotFoundAction(
    private val presenter: SearchPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.showMessage(R.string.activity_search_location_not_found)
    }
}
