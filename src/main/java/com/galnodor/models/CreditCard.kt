package com.galnodor.models

/**
 * A card saved on the client's record ("creditCards"). isDefault is 1 for the default card, else 0.
 */
class CreditCard {
    var cardId: String? = null
    var firstDigits: String? = null
    var lastDigits: String? = null
    var isDefault: Int = 0
}
