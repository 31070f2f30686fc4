package com.galnodor.utils

import com.galnodor.models.CountryConfig

/**
 * Turns the ISO country codes the server lists into the country settings of phone numbers,
 * documents and money.
 */
class CountryConfigMapper {

    companion object {

        private val KNOWN_COUNTRIES: Map<String, () -> CountryConfig> = mapOf(
            "BR" to { CountryConfig() },
        )

        /**
         * Keeps the server's order; codes compare case-insensitively and unknown ones are left
         * out.
         */
        @JvmStatic
        fun fromCountryCodes(codes: ArrayList<*>): ArrayList<CountryConfig> {
            val result = ArrayList<CountryConfig>()
            for (code in codes) {
                val key = code?.toString()?.trim()?.uppercase() ?: continue
                KNOWN_COUNTRIES[key]?.let { result.add(it()) }
            }
            return result
        }
    }
}
