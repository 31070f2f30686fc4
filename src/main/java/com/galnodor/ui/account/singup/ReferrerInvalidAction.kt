/*
 * When called, it shows the invalid-referrer message as an error on the referrer field of the
 * helper's view.
 */
package com.galnodor.ui.account.singup

import com.mobapps.client.brcar.R

class ReferrerInvalidAction(private val helper: SignUpHelper) : () -> Unit {
    override fun invoke() {
        helper.view.showFieldError("ERROR_REFERRER", R.string.referrer_invalid_message)
    }
}
