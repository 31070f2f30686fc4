/*
 * Shows an error on the phone field. The message depends on whether the matched account is a
 * driver or a client.
 */
package com.galnodor.ui.account.singup

import com.mobapps.client.brcar.R
import com.galnodor.ui.account.singin.SignInPresenter

class PhoneInvalidAction(
    private val match: SignInPresenter.AccountMatch,
    private val helper: SignUpHelper,
) : () -> Unit {
    override fun invoke() {
        // Any match that is not a driver gets the client message.
        val message =
            if (match.isDriver()) R.string.fragment_sign_up_phone_invalid_has_register_driver else R.string.fragment_sign_up_phone_invalid_has_register_client

        helper.view.showFieldError("ERROR_PHONE", message)
    }
}
