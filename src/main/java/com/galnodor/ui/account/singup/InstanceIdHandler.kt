/*
 * Takes an instance ID result and stores its token as the device token. It then saves the current
 * client, if there is one, and has the model track a fixed version string.
 */
package com.galnodor.ui.account.singup

import com.google.firebase.iid.InstanceIdResult
import com.galnodor.core.ClientManager

class InstanceIdHandler(private val helper: SignUpHelper) : (InstanceIdResult) -> Unit {
    override fun invoke(instanceIdResult: InstanceIdResult) {
        ClientManager.updateDeviceToken(instanceIdResult.token)
        // When there is no current client, nothing is saved, but version tracking below still
        // runs.
        ClientManager.currentClient()?.save()
        helper.model.trackVersion("3.22.13")
    }
}
