/*
 * Prefixes the amount with the currency and rounds it to zero or two decimals, depending on
 * CloudConfig's removeDecimalsFormat flag.
 */
package com.galnodor.utils

import android.content.Context
import com.galnodor.data.CloudConfig

fun Double.formatCurrency(currency: String, context: Context): String {
    return if (CloudConfig.getInstance(context).removeDecimalsFormat) {
        "$currency ${String.format("%.0f", this)}"
    } else {
        "$currency ${String.format("%.2f", this)}"
    }
}
