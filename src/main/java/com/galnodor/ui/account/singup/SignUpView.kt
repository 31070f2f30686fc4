package com.galnodor.ui.account.singup

/**
 * The sign-up screen as SignUpHelper and the sign-up actions drive it.
 */
interface SignUpView {
    fun showFieldError(field: String, messageRes: Int)
    fun showError(messageRes: Int)
    fun requestPhoto()
    fun reloadClient()
    fun refresh()
    fun showPhoto(url: String?)
    fun showDefaultPhoto(url: String?)
    fun onSaved(name: String?, clientId: String)
}
