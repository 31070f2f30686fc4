/*
 * Opens the account prompt for a user who is new to Facebook login.
 */
package com.galnodor.ui.account.singin

class ShowPrimaryPrompt(
    private val presenter: SignInPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.view.showAccountPrompt()
    }
}
