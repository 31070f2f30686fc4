/*
 * Declares what the wallet presenter can ask of its screen: amounts, cards, payment methods and
 * their selection, a Pix alert, and reloads.
 */
package com.galnodor.ui.wallet

import androidx.annotation.StringRes
import com.galnodor.models.CreditCard
import com.galnodor.models.PaymentMethod

interface WalletView {

    fun setBalanceAndCashback(balance: Double, cashbackMinimum: Double)

    fun showMessage(@StringRes messageRes: Int)

    fun setHasPaymentCredits(hasPaymentCredits: Boolean)

    fun setCards(cards: List<CreditCard>)

    fun showPaymentMethods(methods: List<PaymentMethod>, defaultMethodId: String?)

    fun setPaymentMethodLabel(method: String?)

    /**
     * In WalletActivity, isActionChange becomes the PAYMENT_CHANGE result extra.
     */
    fun setPaymentMethodSelection(method: String, isActionChange: Boolean)

    fun showPixAlert(@StringRes titleRes: Int, @StringRes messageRes: Int, @StringRes appNameRes: Int)

    fun setChangeCouponVisible(visible: Boolean)

    fun reloadWallet()

    fun resetCardUpdate()

    fun setCashbackMinimum(cashbackMinimum: Double)
}
