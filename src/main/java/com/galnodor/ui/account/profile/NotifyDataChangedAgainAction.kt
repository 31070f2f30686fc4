/*
 * A no-argument callback that, when invoked, calls notifyDataChanged on the presenter's view; it
 * keeps no state besides the presenter.
 */
package com.galnodor.ui.account.profile

class NotifyDataChangedAgainAction constructor(presenter: ProfilePresenter) : () -> Unit {

  private val presenter: ProfilePresenter

  override fun invoke() {
    presenter.view.notifyDataChanged()
  }

  init {
    this.presenter = presenter
  }
}
