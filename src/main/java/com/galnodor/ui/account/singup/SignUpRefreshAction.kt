/*
 * Invoked with no arguments, it tells the helper's view to refresh.
 */
package com.galnodor.ui.account.singup

class SignUpRefreshAction(private val helper: SignUpHelper) : () -> Unit {
    override fun invoke() {
        helper.view.refresh()
    }
}
