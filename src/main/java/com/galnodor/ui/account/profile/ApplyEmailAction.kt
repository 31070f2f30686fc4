/*
 * A no-argument callback that, when invoked, passes the stored email, possibly null, to the
 * presenter's view through applyEmail.
 */
package com.galnodor.ui.account.profile

class ApplyEmailAction constructor(presenter: ProfilePresenter, private val email: String?) : () -> Unit {

  private val presenter: ProfilePresenter

  override fun invoke() {
    presenter.view.applyEmail(email)
  }

  init {
    this.presenter = presenter
  }
}
