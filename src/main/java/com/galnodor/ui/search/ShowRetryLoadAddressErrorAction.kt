/*
 * Shows the same load-address error message as ShowLoadAddressErrorAction through the presenter's
 * view.
 */
package com.galnodor.ui.search

import com.mobapps.client.brcar.R

class ShowRetryLoadAddressErrorAction(
    private val presenter: SearchPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.showMessage(R.string.loc_iq_search_load_address_error_message)
    }
}
