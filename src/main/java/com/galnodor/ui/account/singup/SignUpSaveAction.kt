package com.galnodor.ui.account.singup

import com.galnodor.models.Client
import kotlin.jvm.internal.Ref

class SignUpSaveAction(
    private val helper: SignUpHelper,
    private val client: Client,
    private val localRef: Ref.ObjectRef<String>,
) : () -> Unit {
    override fun invoke() {
        helper.view.onSaved(client.name, localRef.element)
    }
}
