/*
 * Invoked as an action to show the generic connection error on the view.
 */
package com.galnodor.ui.account.singin

import com.mobapps.client.brcar.R

class ShowConnectionErrorFallback(
    private val presenter: SignInPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.showErrorMessage(R.string.fragment_sign_connection_error_message)
    }
}
