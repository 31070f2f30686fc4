/*
 * Reports a failed login lookup to the view.
 */
package com.galnodor.ui.account.singin

import com.mobapps.client.brcar.R
import com.parse.ParseException

class ReportLoginFailureAction(
        private val exception: Exception,
        private val presenter: SignInPresenter,
        private val loginName: String?,
        private val password: String?
) : () -> Unit {
    override fun invoke() {
        // RequestLoginCoroutine throws SCRIPT_ERROR when no user matches. In that case an active
        // stored profile is shown, and otherwise the prompt is refilled with the typed login name
        // and password.
        if (exception is ParseException && exception.code == ParseException.SCRIPT_ERROR) {
            val profile = presenter.profileRepository.getProfile()
            if (profile?.isActive == true) {
                presenter.view.showActiveAccount()
            } else {
                presenter.view.showLoginPrompt(loginName, password)
            }
        } else {
            presenter.view.showErrorMessage(R.string.fragment_sign_connection_error_message)
        }
    }
}
