/*
 * A no-argument callback that, when invoked, asks the presenter's view to refresh through
 * notifyDataChanged and does nothing else.
 */
package com.galnodor.ui.account.profile

class NotifyDataChangedAction constructor(presenter: ProfilePresenter) : () -> Unit {

  private val presenter: ProfilePresenter

  override fun invoke() {
    presenter.view.notifyDataChanged()
  }

  init {
    this.presenter = presenter
  }
}
