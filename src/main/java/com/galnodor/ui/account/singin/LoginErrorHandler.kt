/*
 * Maps a Parse login failure to the view. OBJECT_NOT_FOUND marks the password field invalid, and
 * every other code shows the generic connection error.
 */
package com.galnodor.ui.account.singin

import com.mobapps.client.brcar.R
import com.parse.ParseException

class LoginErrorHandler(
    private val exception: ParseException,
    private val presenter: SignInPresenter
) : () -> Unit {
    override fun invoke() {
        if (exception.code == ParseException.OBJECT_NOT_FOUND) {
            presenter.view.showFieldError("ERROR_PASSWORD", R.string.fragment_sign_in_password_invalid)
        } else {
            presenter.view.showErrorMessage(R.string.fragment_sign_connection_error_message)
        }
    }
}
