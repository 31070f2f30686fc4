/*
 * Picks the next sign-in screen for a found account, testing in order: linked match, a stored
 * presenter email, an active stored profile, and otherwise registration. Each branch ends with
 * exactly one view call.
 */
package com.galnodor.ui.account.singin

class ApplyLoginResultAction(
    private val match: SignInPresenter.AccountMatch,
    private val presenter: SignInPresenter
) : () -> Unit {
    override fun invoke() {
        if (match.isLinked) {
            presenter.view.showAccountExists(presenter.session.currentId)
            return
        }

        // A whitespace-only email is not empty, so it still takes this branch.
        if (!presenter.email.isNullOrEmpty()) {
            presenter.updateEmail(match.email)
            if (presenter.hasPassword()) {
                presenter.view.showPasswordScreen()
            } else {
                presenter.view.showSignUpScreen()
            }
            return
        }

        val profile = presenter.profileRepository.getProfile()
        if (profile != null) {
            if (profile.isActive) {
                presenter.view.showActiveAccount()
                return
            }
        }

        presenter.view.openRegistration()
    }
}
