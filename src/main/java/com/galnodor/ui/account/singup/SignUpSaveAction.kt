/*
 * Holds a client and its ID. When invoked, it reports the client's name and that ID to the view as
 * saved.
 */
package com.galnodor.ui.account.singup

import com.galnodor.models.Client

class SignUpSaveAction(
    private val helper: SignUpHelper,
    private val client: Client,
    private val clientId: String,
) : () -> Unit {
    override fun invoke() {
        helper.view.onSaved(client.name, clientId)
    }
}
