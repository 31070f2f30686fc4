package com.galnodor.ui.account.profile

import com.mobapps.client.brcar.R

/**
 * A no-argument callback that, when invoked, shows the invalid-visibility string resource as an
 * error on the stored field through the presenter's view.
 */
class VisibilityInvalidAction constructor(presenter: ProfilePresenter, private val field: Int) : () -> Unit {

  private val presenter: ProfilePresenter

  override fun invoke() {
    presenter.view.showFieldError(field, R.string.activity_profile_visibility_invalid_message)
  }

  init {
    this.presenter = presenter
  }
}
