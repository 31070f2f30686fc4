/*
 * Picks which photo the view shows from the model's config. It shows the configured photo when the
 * config is enabled and the default photo otherwise, passing the config value in both cases.
 */
package com.galnodor.ui.account.singup

class SignUpRouteAction(private val helper: SignUpHelper) : () -> Unit {
    override fun invoke() {
        // A null config counts as disabled, so showDefaultPhoto then receives a null value.
        if (helper.model.config()?.isEnabled() == true) {
            helper.view.showPhoto(helper.model.config()?.value())
        } else {
            helper.view.showDefaultPhoto(helper.model.config()?.value())
        }
    }
}
