/*
 * Opens the account prompt for a returning Facebook user who has no client record.
 */
package com.galnodor.ui.account.singin

class ShowSecondaryPrompt(
    private val presenter: SignInPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.view.showAccountPrompt()
    }
}
