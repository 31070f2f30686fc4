package com.galnodor.ui.account.profile

/**
 * The profile screen as ProfilePresenter and the profile actions drive it. A field is the view
 * id of the field's input layout.
 */
interface ProfileView {
    fun showFieldError(field: Int, messageRes: Int)
    fun clearFieldError(field: Int)
    fun showMessage(messageRes: Int)
    fun applyEmail(email: String?)
    fun notifyDataChanged()
}
