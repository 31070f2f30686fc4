/*
 * A no-argument callback that, when invoked, shows the invalid-name string resource as an error on
 * the field given by the stored Int, through the presenter's view.
 */
package com.galnodor.ui.account.profile

import com.mobapps.client.brcar.R

class NameInvalidAction constructor(
    presenter: ProfilePresenter,
    private val field: Int
) : () -> Unit {
    override fun invoke() {
        presenter.view.showFieldError(field, R.string.activity_profile_name_invalid_message)
    }

    private val presenter: ProfilePresenter

    init {
        this.presenter = presenter
    }
}
