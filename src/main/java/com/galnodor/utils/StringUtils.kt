package com.galnodor.utils

object StringUtils {

    /**
     * Keeps only the digits, so "123.456.789-09" becomes "12345678909"; null gives "".
     */
    @JvmStatic
    fun digitsOnly(text: String?): String = text?.replace(Regex("[^0-9]"), "") ?: ""

    @JvmStatic
    fun stripFormatting(text: String?): String = digitsOnly(text)
}
