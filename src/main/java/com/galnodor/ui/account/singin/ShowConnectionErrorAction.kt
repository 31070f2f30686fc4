/*
 * Shows the generic connection error message on the presenter's view when invoked.
 */
package com.galnodor.ui.account.singin

import com.mobapps.client.brcar.R

class ShowConnectionErrorAction(
    private val presenter: SignInPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.showErrorMessage(R.string.fragment_sign_connection_error_message)
    }
}
