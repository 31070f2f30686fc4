/*
 * Picks the next screen after a username lookup, testing in order: a linked match, a stored
 * presenter email, then an active profile. When none applies it opens registration, and each
 * branch ends with one view call.
 */
package com.galnodor.ui.account.singin

class ApplyUsernameLoginResultAction(
    private val match: SignInPresenter.AccountMatch,
    private val presenter: SignInPresenter
) : () -> Unit {
    override fun invoke() {
        if (match.isLinked) {
            presenter.view.showAccountExists(presenter.session.currentId)
            return
        }

        // A whitespace-only email counts as blank and skips this branch.
        if (!presenter.email.isNullOrBlank()) {
            presenter.updateEmail(match.email)
            if (presenter.hasPassword()) {
                presenter.view.showPasswordScreen()
            } else {
                presenter.view.showSignUpScreen()
            }
            return
        }

        // A null profile or isActive counts as inactive and falls through to registration.
        if (presenter.profileRepository.getProfile()?.isActive == true) {
            presenter.view.showActiveAccount()
            return
        }

        presenter.view.openRegistration()
    }
}
