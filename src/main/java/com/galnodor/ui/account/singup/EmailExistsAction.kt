/*
 * When called, it shows the existing-email message as an error on the email field of the helper's
 * view.
 */
package com.galnodor.ui.account.singup

import com.mobapps.client.brcar.R

class EmailExistsAction(private val helper: SignUpHelper) : () -> Unit {
    override fun invoke() {
        helper.view.showFieldError("ERROR_EMAIL", R.string.sign_up_existing_email)
    }
}
