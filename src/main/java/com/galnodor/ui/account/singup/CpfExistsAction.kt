/*
 * When called, it shows the existing-CPF message as an error on the CPF field of the helper's
 * view.
 */
package com.galnodor.ui.account.singup

import com.mobapps.client.brcar.R

class CpfExistsAction(private val helper: SignUpHelper) : () -> Unit {
    override fun invoke() {
        helper.view.showFieldError("ERROR_CPF", R.string.fragment_sign_up_existing_cpf)
    }
}
