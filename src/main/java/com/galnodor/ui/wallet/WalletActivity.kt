/*
 * Shows the wallet and passes each user action to WalletPresenter, which answers through the
 * WalletView methods implemented here. onCreate wires the buttons and requests the wallet details,
 * the cards and the payment method for the lat/lng extras; onRestart reloads the cards.
 * methodViews ties the five method cards to method ids. showPaymentMethods stores each offered
 * method's objectId in its card's tag, and the card's click handler passes that tag to
 * setPaymentMethod.
 */
package com.galnodor.ui.wallet

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.cardview.widget.CardView
import android.view.View
import app.binding.ActivityWalletBinding
import app.binding.CardListItemBinding
import com.galnodor.models.CreditCard
import com.galnodor.data.CardBrand
import com.galnodor.models.PaymentMethod
import com.galnodor.models.PaymentMethod.PaymentMethodType
import com.galnodor.ui.base.BaseActivity
import com.galnodor.ui.coupons.CouponsActivity
import com.galnodor.ui.wallet.addCard.AddCardActivity
import com.mobapps.client.brcar.R

/**
 * The wallet: balance and cashback, the client's cards and the payment methods. Started by
 * ConfirmarActivity (extras lat, lng, backToSelect or payment_pendent).
 */
class WalletActivity : BaseActivity(), WalletView {

    private lateinit var binding: ActivityWalletBinding
    private lateinit var presenter: WalletPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter gets the application's preferences and cloud config.
        presenter = WalletPresenter(this, mobAppsApplication.preferences, mobAppsApplication.cloudConfig)

        binding.backPress.setOnClickListener { onBackPressed() }
        binding.addCardButton.setOnClickListener {
            startActivity(Intent(this, AddCardActivity::class.java))
        }
        // The coupon screen receives the same coordinates, which are 0.0 when the extras are
        // absent.
        binding.addCouponButton.setOnClickListener {
            startActivity(
                Intent(this, CouponsActivity::class.java)
                    .putExtra("lat", intent.getDoubleExtra("lat", 0.0))
                    .putExtra("lng", intent.getDoubleExtra("lng", 0.0))
            )
        }

        binding.methodCredits.setOnClickListener {
            // Passes the switch's checked state as it stands when the click handler runs.
            presenter.refreshCashback(binding.methodCredits.isChecked)
        }
        methodViews().forEach { (ids, card) ->
            card.setOnClickListener {
                // The tag comes from showPaymentMethods. While it is still null, the card's first
                // id is used; for example, the debit card sends CARD_MACHINE.
                presenter.setPaymentMethod(card.tag as String? ?: ids.first(), backToSelect)
            }
        }

        // These three requests are independent; each one answers through its own view method.
        presenter.requestWalletDetails()
        presenter.requestCards()
        presenter.requestPaymentMethod(
            intent.getDoubleExtra("lat", 0.0),
            intent.getDoubleExtra("lng", 0.0)
        )
    }

    /**
     * Read from the intent on each access; false when the extra is absent.
     */
    private val backToSelect: Boolean
        get() = intent.getBooleanExtra("backToSelect", false)

    /**
     * The method cards of the screen, each with the ids of the methods it stands for.
     */
    private fun methodViews(): List<Pair<List<String>, CardView>> = listOf(
        listOf(PaymentMethodType.CASH) to binding.methodMoney,
        listOf(PaymentMethodType.CARD) to binding.methodCreditCard,
        listOf(PaymentMethodType.CARD_MACHINE, PaymentMethodType.CARD_MACHINE_OTHER) to binding.methodDebitCard,
        listOf(PaymentMethodType.PIX) to binding.methodPix,
        listOf(PaymentMethodType.VOUCHER) to binding.methodVoucher
    )

    /**
     * Back from adding a card: the list shows the client's cards as the server now holds them.
     */
    override fun onRestart() {
        super.onRestart()
        presenter.requestCards()
    }

    override fun setBalanceAndCashback(balance: Double, cashbackMinimum: Double) {
        // Formats with the default locale, so 12.5 shows as 12.50 or 12,50.
        binding.walletBalance.text = String.format("%.2f", balance)
        binding.minCreditsInfo.text = String.format("%.2f", cashbackMinimum)
    }

    override fun showMessage(messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show()
    }

    override fun setHasPaymentCredits(hasPaymentCredits: Boolean) {
        binding.methodCredits.isChecked = hasPaymentCredits
    }

    /**
     * Lists the client's cards; tapping one makes it the default card.
     */
    override fun setCards(cards: List<CreditCard>) {
        // Each call builds a new adapter, so the list is fully redrawn from the given cards.
        binding.cardList.layoutManager = LinearLayoutManager(this)
        binding.cardList.adapter = CardsAdapter(cards) { card ->
            mobAppsApplication.preferences.creditCard = card.cardId
            // Runs only after the tapped card's id has been written to the preferences.
            presenter.setDefaultCard(intent.getBooleanExtra("backToSelect", false))
        }
    }

    private class CardsAdapter(
        private val cards: List<CreditCard>,
        private val onCardSelected: (CreditCard) -> Unit
    ) : RecyclerView.Adapter<CardsAdapter.ViewHolder>() {

        class ViewHolder(val binding: CardListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(CardListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val card = cards[position]
            holder.binding.labelPrefix.text = card.firstDigits
            holder.binding.labelCardFinalNumber.text = card.lastDigits
            /**
             * The brand name is derived from the card's first digits.
             */
            holder.binding.labelCardType.text = CardBrand.fromDigits(card.firstDigits).name
            /**
             * Only a card whose isDefault equals 1 is drawn as selected.
             */
            holder.binding.cardContainer.isSelected = card.isDefault == 1
            holder.binding.cardContainer.setOnClickListener { onCardSelected(card) }
        }

        override fun getItemCount(): Int = cards.size
    }

    /**
     * Shows the cards of the methods offered here, each titled with the method's stored name.
     */
    override fun showPaymentMethods(methods: List<PaymentMethod>, defaultMethodId: String?) {
        // titles and containers follow the same order as methodViews, so index i addresses the
        // same method in all three.
        val titles = listOf(binding.methodMoneyTitle, binding.methodCreditCardTitle,
            binding.methodDebitCardTitle, binding.methodPixTitle, binding.methodVoucherTitle)
        val containers = listOf(binding.containerMethodMoney, binding.containerMethodCreditCard,
            binding.containerMethodDebitCard, binding.containerMethodPix, binding.containerMethodVoucher)
        methodViews().forEachIndexed { i, (ids, card) ->
            val method = methods.firstOrNull { it.objectId in ids }
            // Example: the debit container shows when either CARD_MACHINE or CARD_MACHINE_OTHER is
            // among the methods.
            containers[i].visibility = if (method != null) View.VISIBLE else View.GONE
            // Hidden cards get a null tag, which makes their click fall back to the card's first
            // id.
            card.tag = method?.objectId
            // The stored name wins; otherwise the title comes from the string resource of the
            // card's first id.
            titles[i].text = method?.name ?: getString(PaymentMethodType.getNameRes(ids.first()))
        }
    }

    /**
     * Marks the card of the method the ride request uses.
     */
    override fun setPaymentMethodLabel(method: String?) {
        // A null method leaves every card unselected.
        methodViews().forEach { (ids, card) -> card.isSelected = method in ids }
    }

    /**
     * ConfirmarActivity re-estimates the ride when PAYMENT_CHANGE comes back true.
     */
    override fun setPaymentMethodSelection(method: String, isActionChange: Boolean) {
        // Sets the result without finishing, so the user stays on the wallet screen.
        setResult(RESULT_OK, Intent().putExtra("PAYMENT_CHANGE", isActionChange))
        setPaymentMethodLabel(method)
    }

    override fun showPixAlert(titleRes: Int, messageRes: Int, appNameRes: Int) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(titleRes)
            .setMessage(getString(messageRes, getString(appNameRes)))
            .setPositiveButton(R.string.main_ok) { _, _ -> presenter.dismissPixAlert() }
            .show()
    }

    override fun setChangeCouponVisible(visible: Boolean) {
    }

    /**
     * Reloads both the balance and the card list.
     */
    override fun reloadWallet() {
        presenter.requestWalletDetails()
        presenter.requestCards()
    }

    override fun resetCardUpdate() {
        presenter.requestCards()
    }

    override fun setCashbackMinimum(cashbackMinimum: Double) {
        binding.minCreditsInfo.text = String.format("%.2f", cashbackMinimum)
        // Showing a new minimum also unchecks the credits switch.
        binding.methodCredits.isChecked = false
    }
}
