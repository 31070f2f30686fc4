/*
 * Removes dots, whitespace and other punctuation matched by one character class from phone-number
 * strings.
 */
package com.galnodor.utils

public fun String.stripPhoneFormatting(): String {
    return this.replace(Regex("[.\\s-()]"), "")
}
