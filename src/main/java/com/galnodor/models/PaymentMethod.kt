package com.galnodor.models

import androidx.annotation.StringRes
import com.mobapps.client.brcar.R
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A way to pay for a ride ("MetodoPagamento"). The methods the app knows by id are cash, card,
 * Pix, card machine and voucher.
 */
@ParseClassName("MetodoPagamento")
class PaymentMethod : ParseObject() {

    val name: String?
        get() = getString("nome")

    object PaymentMethodType {
        const val CASH = "KKmNHsKvow"
        const val CARD = "VD5cfPDBvE"
        const val PIX = "f42a780b3c"
        const val CARD_MACHINE = "Au76Z7CsIT"
        const val CARD_MACHINE_OTHER = "QPwr0Un2Qr"
        const val VOUCHER = "qJ6dyVVMcC"

        /** The name of a payment method shown to the passenger. */
        @StringRes
        fun getNameRes(methodId: String?): Int = when (methodId) {
            CASH -> R.string.payment_method_cash
            CARD -> R.string.payment_method_card
            PIX -> R.string.payment_method_pix
            CARD_MACHINE, CARD_MACHINE_OTHER -> R.string.payment_method_card_machine
            VOUCHER -> R.string.payment_method_voucher
            else -> R.string.payment_method_other
        }

        /** The id of the stored payment method, read from the server (the screen keeps it as its method). */
        suspend fun fetchPaymentMethod(methodId: String): String = withContext(Dispatchers.IO) {
            ParseQuery.getQuery(PaymentMethod::class.java).get(methodId).objectId
        }
    }

    companion object {
        @JvmField
        val type = PaymentMethodType

        /** The payment methods with these ids (blocking). */
        fun fetchByIds(ids: List<String>?): List<PaymentMethod> =
            ParseQuery.getQuery(PaymentMethod::class.java).whereContainedIn("objectId", ids ?: emptyList()).find()

        /** Every payment method (blocking). */
        fun fetchAll(): List<PaymentMethod> = ParseQuery.getQuery(PaymentMethod::class.java).find()
    }
}
