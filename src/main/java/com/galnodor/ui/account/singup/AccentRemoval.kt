/*
 * Strips accents by splitting each character into a base letter plus combining marks, then
 * deleting the marks.
 */
package com.galnodor.ui.account.singup

import java.text.Normalizer

fun String.removeAccents(): String {
    val normalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
    val regex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    return regex.replace(normalizedString, "")
}
