package com.galnodor.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * Formats the typed digits with a mask in which '#' stands for one digit, e.g. "(##) #####-####".
 * With several masks the shortest one that holds all the digits is used, or else the longest.
 */
class MaskTextWatcher(masks: List<String>) : TextWatcher {

    // A mask without any '#' formats nothing, so it is left out.
    private val masks: List<String> = masks.filter { mask -> mask.contains('#') }
        .sortedBy { mask -> mask.count { it == '#' } }
    private var isUpdating = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (isUpdating || s == null || masks.isEmpty()) return
        val digits = StringUtils.digitsOnly(s.toString())
        val mask = masks.firstOrNull { mask -> mask.count { it == '#' } >= digits.length } ?: masks.last()
        val formatted = applyMask(mask, digits)
        if (formatted != s.toString()) {
            isUpdating = true
            s.replace(0, s.length, formatted)
            isUpdating = false
        }
    }

    /**
     * Literal characters of the mask are written only while digits remain, so "(##) #####-####"
     * with "119" gives "(11) 9".
     */
    private fun applyMask(mask: String, digits: String): String {
        val result = StringBuilder()
        var index = 0
        for (c in mask) {
            if (index >= digits.length) break
            if (c == '#') {
                result.append(digits[index])
                index++
            } else {
                result.append(c)
            }
        }
        return result.toString()
    }
}
