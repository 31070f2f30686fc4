/*
 * A no-argument callback that, when invoked, shows the invalid-gender string resource as an error
 * on the stored field through the presenter's view.
 */
package com.galnodor.ui.account.profile

import com.mobapps.client.brcar.R

class GenderInvalidAction constructor(presenter: ProfilePresenter, private val field: Int) : () -> Unit {

  private val presenter: ProfilePresenter

  override fun invoke() {
    presenter.view.showFieldError(field, R.string.activity_profile_gender_invalid_message)
  }

  init {
    this.presenter = presenter
  }
}
