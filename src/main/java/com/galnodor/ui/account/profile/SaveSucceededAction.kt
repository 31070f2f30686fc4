/*
 * A no-argument callback that, when invoked, clears the error on the stored field and then shows
 * the profile success message through the presenter's view.
 */
package com.galnodor.ui.account.profile

import com.mobapps.client.brcar.R

class SaveSucceededAction constructor(presenter: ProfilePresenter, private val field: Int) : () -> Unit {

  private val presenter: ProfilePresenter

  override fun invoke() {
    presenter.view.clearFieldError(field)
    presenter.view.showMessage(R.string.activity_profile_success_message)
  }

  init {
    this.presenter = presenter
  }
}
