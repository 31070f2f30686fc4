/*
 * Shows the Facebook login error message. FacebookLoginCoroutine dispatches it through runOnMain
 * when its login fails.
 */
package com.galnodor.ui.account.singin

import com.mobapps.client.brcar.R

class ShowFacebookLoginError(
    private val presenter: SignInPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.showErrorMessage(R.string.fragment_sign_in_error_facebook_login)
    }
}
