/*
 * Shows the load-address error message through the presenter's view when invoked.
 */
package com.galnodor.ui.search

import com.mobapps.client.brcar.R

class ShowLoadAddressErrorAction(
    private val presenter: SearchPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.showMessage(R.string.loc_iq_search_load_address_error_message)
    }
}
