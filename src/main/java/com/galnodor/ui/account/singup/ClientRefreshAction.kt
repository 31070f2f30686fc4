/*
 * Invoked with no arguments, it asks the helper's view to reload the client.
 */
package com.galnodor.ui.account.singup

class ClientRefreshAction(private val helper: SignUpHelper) : () -> Unit {
    override fun invoke() {
        helper.view.reloadClient()
    }
}
