/*
 * Shows the location-not-found message; setItemSelect queues it when loading place details fails.
 */
package com.galnodor.ui.search

import com.mobapps.client.brcar.R

class ShowRetryLocationNotFoundAction(
    private val presenter: SearchPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.showMessage(R.string.activity_search_location_not_found)
    }
}
