/*
 * Declares the callbacks that SignInPresenter and the sign-in actions call: field errors name
 * their field by a string key, and messages use string resource ids.
 */
package com.galnodor.ui.account.singin

import com.galnodor.models.CountryConfig

/**
 * The sign-in screen as SignInPresenter and the sign-in actions drive it.
 */
interface SignInView {
    fun showAccountExists(accountId: String?)
    fun showPasswordScreen()
    fun showSignUpScreen()
    fun showActiveAccount()
    fun openRegistration()
    fun showFieldError(field: String, messageRes: Int)
    fun showErrorMessage(messageRes: Int)
    fun showCountries(countries: List<CountryConfig>)
    fun showLoginPrompt(loginName: String?, password: String?)
    fun showAccountPrompt()
    fun openMainScreen()
}
