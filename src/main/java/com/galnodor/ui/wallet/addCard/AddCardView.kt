/*
 * Declares the callbacks an add-card screen receives from its presenter.
 */
package com.galnodor.ui.wallet.addCard

interface AddCardView {

    fun showWebView(sessionToken: String, clientId: String)

    fun showLoadError()

    fun onBack()
}
