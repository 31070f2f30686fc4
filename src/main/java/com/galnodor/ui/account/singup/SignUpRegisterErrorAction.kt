/*
 * Shows the register error message on the helper's view and changes no other state.
 */
package com.galnodor.ui.account.singup

import com.mobapps.client.brcar.R

class SignUpRegisterErrorAction(private val helper: SignUpHelper) : () -> Unit {
    override fun invoke() {
        helper.view.showError(R.string.sign_up_register_error_message)
    }
}
