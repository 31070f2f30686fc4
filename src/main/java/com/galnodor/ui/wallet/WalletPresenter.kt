/*
 * Loads the passenger's wallet balance, saved cards and available payment methods in coroutines
 * started with launch, then hands results to WalletView through runOnUi. It also saves payment
 * method, default card, PIX alert and cashback choices in PassengerPreferences. The fields
 * hasCredit and balance are filled by requestWalletDetails and read by refreshCashback, so
 * cashback is only switched on after a details load has run. The creditCardOld preference is a
 * rollback point: init copies the current card into it, setDefaultCard restores it on failure and
 * moves it forward after a successful save.
 */
package com.galnodor.ui.wallet

import base.BasePresenter
import android.util.Log
import com.galnodor.core.ClientManager
import com.galnodor.data.CloudConfig
import com.galnodor.data.PassengerPreferences
import com.galnodor.models.City
import com.galnodor.models.Client
import com.galnodor.models.CreditCard
import com.galnodor.models.PaymentMethod
import com.galnodor.models.PaymentMethod.PaymentMethodType
import com.galnodor.utils.runOnUi
import com.mobapps.client.brcar.R
import com.parse.ParseException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class WalletPresenter(

    private val view: WalletView,
    private val sessionManager: PassengerPreferences,
    private val config: CloudConfig

) : BasePresenter()
{

    /**
     * Set to true once a loaded wallet balance is above zero; refreshCashback requires it before
     * it changes the credits preference.
     */
    private var hasCredit: Boolean = false
    private var balance: Double = 0.0

    init {
        // Snapshot taken before any card change so that setDefaultCard has a value to restore if
        // its update fails.
        sessionManager.creditCardOld = sessionManager.creditCard
    }

    fun requestWalletDetails() {
        launch {
            try {
                val client = ClientManager.currentClient()

                // Without a signed-in client the view still gets a zero balance and the configured
                // cashback minimum, so it is never left empty.
                if (client == null) {
                    runOnUi { view.setBalanceAndCashback(0.0, config.cashbackMinimum.toDouble()) }
                    return@launch
                }

                // A missing wallet or lookup result throws into the catch below, which also shows
                // a zero balance.
                val wallet = client.wallet ?: throw Exception("User no have Wallet")

                val walletResult = wallet.findByOwnerId(client.objectId) ?: throw Exception("No wallet Result")
                // The balance is stored as text, for example 12.5 becomes "12.5".
                sessionManager.paymentCreditsValue = walletResult.balance.toString()
                // A balance of zero or below turns payment credits off; a positive balance leaves
                // the stored credits choice as it was.
                if (walletResult.balance > 0.0) {
                    hasCredit = true
                }else{
                    sessionManager.setPaymentCredits(false)
                }

                balance = walletResult.balance

                runOnUi {
                    view.setHasPaymentCredits(sessionManager.hasPaymentCredits())
                    view.setBalanceAndCashback(walletResult.balance, config.cashbackMinimum.toDouble())
                }

            } catch (e: Exception) {
                Log.d(TAG, "Exception: ${e.message}")
                e.printStackTrace()
                runOnUi {
                    // Only a Parse connection failure shows a message; any other error just falls
                    // back to a zero balance.
                    if (e is ParseException && e.code == ParseException.CONNECTION_FAILED) {
                        view.showMessage(R.string.wallet_activity_wallet_details_message_network_fail)
                    }
                    view.setBalanceAndCashback(0.0, config.cashbackMinimum.toDouble())
                }
            }
        }
    }

    // Blocks the calling thread until the client has been loaded.
    fun isBlockedUseCards(): Boolean = runBlocking {
        // Returns true only when a client is cached and has payment details; setDefaultCard then
        // refuses to change cards.
        val cachedClient = ClientManager.getInstance().currentClient()

        cachedClient != null && cachedClient.hasPaymentDetails
    }

    fun requestCards(){
        Log.d(TAG, "requestCards:")
        val appConfig = sessionManager.appConfig
        // With no app config, or an inactive one, no request is made and the view receives no card
        // list.
        if (appConfig != null && appConfig.isActive){
            launch {
                try {
                    val cachedClient = ClientManager.getInstance().currentClient()
                    if (cachedClient != null) {
                        // Fetching refreshes the cached client so the card list reflects the
                        // server copy; any failure sends an empty list instead.
                        val client: Client = cachedClient.fetch()
                        runOnUi { view.setCards(client.creditCards) }
                    }
                } catch (e: Exception){
                    e.printStackTrace()
                    runOnUi {
                        view.setCards(ArrayList())
                    }
                }
            }
        }
    }

    fun requestPaymentMethod(lat: Double, lng: Double){
        Log.d(TAG, "requestPaymentMethod: lat:$lat lng:$lng")
        launch {
            try {
                val client = ClientManager.getInstance().currentClient()
                // No client means no methods are shown and no error message appears.
                if (client == null) return@launch
                val cityId = client.cityObject?.objectId
                // A city-specific URL is built when the client has a city, otherwise one from
                // coordinates alone.
                val url = if (cityId != null) City.buildUrlWithCity(cityId, lat, lng)
                    else City.buildUrl(lat, lng)
                // Cached method ids for the URL are used only when the URL exists and ids are
                // cached for it; otherwise every payment method is fetched.
                val list = if (url != null && City.cachedMethodIds(url) != null) PaymentMethod.fetchByIds(City.cachedMethodIds(url)) else PaymentMethod.fetchAll()
                runOnUi {
                    // The client's default payment object id lets the view preselect that method.
                    view.showPaymentMethods(list, client.defaultPaymentObject?.objectId)
                    view.setPaymentMethodLabel(sessionManager.paymentMethodActive)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUi { view.showMessage(R.string.activity_payment_methods_load_error_message) }
            }
        }
    }

    fun setPaymentMethod(method: String, backToSelect: Boolean){
        Log.d(TAG, "setPaymentMethod:")

        // False only when the same method is chosen again and the coupon is unchanged, for example
        // picking the already active card method with the same coupon.
        val isActionChange =  !(sessionManager.paymentMethodActive==method && sessionManager.couponSelected == sessionManager.oldCoupon)
        sessionManager.paymentMethodActive = method
        view.setPaymentMethodSelection(method, isActionChange)
        // With the PIX alert enabled the method is still saved, but the early return skips
        // updating the change-coupon control.
        if (method == PaymentMethodType.PIX && sessionManager.isPixAlertEnabled) {
            view.showPixAlert(
                R.string.payment_method_pix,
                R.string.payment_method_pix_alert,
                R.string.app_name
            )
            return
        }
        if (backToSelect) {
            view.setChangeCouponVisible(isActionChange)
        }
    }

    fun dismissPixAlert() {

        Log.d(TAG, "dismissPixAlert:")

        // Turning the alert off makes later PIX selections skip it.
        sessionManager.setPixAlert(false)
    }

    fun setDefaultCard(backToSelect: Boolean){
        Log.d(TAG, "setDefaultCard: card:${sessionManager.creditCard}")
        launch {
            // Clients with payment details are sent back to a wallet reload instead of changing
            // their default card.
            if (isBlockedUseCards()) {
                runOnUi { view.reloadWallet() }
                return@launch
            }
            try {
                val client = ClientManager.getInstance().currentClient()

                if (client!=null){
                    if (client.creditCards.size> 0) {
                        val cards = client.creditCards
                        val cardsUpdate = ArrayList<CreditCard>()

                        // Exactly the card whose id matches the stored choice gets isDefault 1 and
                        // supplies the saved digits; every other card gets 0.
                        for (card in cards){
                            try {
                                if (card.cardId == sessionManager.creditCard) {
                                    Log.d(TAG, "set isDefault id:${card.cardId}")
                                    card.isDefault = 1
                                    client.defaultCardId = card.cardId
                                    sessionManager.creditCardFirstDigits = card.firstDigits
                                    sessionManager.creditCardLastDigits = card.lastDigits
                                } else {
                                    card.isDefault = 0
                                }
                            } catch (e: Exception) {
                                // Any error while marking cards restores the previous choice and
                                // stops before the client is saved.
                                sessionManager.creditCard = sessionManager.creditCardOld
                                runOnUi {
                                    view.showMessage(R.string.wallet_update_card_error)
                                    view.resetCardUpdate()
                                }
                                return@launch

                            }
                            cardsUpdate.add(card)
                        }

                        // A new list is assigned so the client holds the updated cards before
                        // save.
                        client.creditCards = ArrayList(cardsUpdate)

                        val updateClient = client.save()
                        // Once saved, the card becomes the rollback point for later failures.
                        sessionManager.creditCardOld = sessionManager.creditCard

                        Log.d(TAG, "setDefaultCard: $updateClient")

                        runOnUi {
                            // After a successful save the card becomes the active payment method.
                            setPaymentMethod(PaymentMethodType.CARD, backToSelect)
                            view.setHasPaymentCredits(sessionManager.hasPaymentCredits())
                        }
                    } else {
                        // A client with no cards cannot set a default, so the previous choice is
                        // restored.
                        sessionManager.creditCard = sessionManager.creditCardOld
                        runOnUi {
                            view.showMessage(R.string.wallet_update_card_error)
                            view.resetCardUpdate()
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                sessionManager.creditCard = sessionManager.creditCardOld
                runOnUi {
                    view.showMessage(R.string.wallet_update_card_error)
                    view.resetCardUpdate()
                }
            }
        }
    }

     fun refreshCashback(status: Boolean){
         // Credits change only when the balance is strictly above the minimum; a balance of 10
         // with a minimum of 10 shows the minimum instead.
         if (hasCredit && balance > config.cashbackMinimum.toDouble()){
             sessionManager.setPaymentCredits(status)
         }else{
             view.setCashbackMinimum(config.cashbackMinimum.toDouble())
         }
    }

    fun checkChangeCoupon() {
        Log.d(TAG, "checkChangeCoupon:")
        // The change-coupon control is shown whenever the selected coupon differs from the stored
        // old one.
        val isActionChange =  sessionManager.couponSelected != sessionManager.oldCoupon
        view.setChangeCouponVisible(isActionChange)
    }

    companion object {

        /**
         * Log tag shared by every log call in this presenter.
         */
        const val TAG: String = "WalletPresenter"
    }


}
