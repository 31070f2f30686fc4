package com.galnodor.models

/**
 * The per-country settings of phone numbers, documents and money. A new instance holds Brazil's,
 * the app's home country.
 */
class CountryConfig(
    var name: String = "Brasil",
    var isoCode: String = "BR",
    var phoneCode: String = "55",
    var dialPrefix: String = "+55",
    var phoneMask: String = "(##) #####-####",
    var cpfMask: String = "###.###.###-##",
    var isPhoneRequired: Boolean = true,
    var currencySymbol: String = "R$",
    var language: String = "pt-BR",
)
