/*
 * Chooses the number to dial. When masking is active, a Parse Cloud function registers a call
 * between the current client's phone and the target, both prefixed with phoneCode, and the number
 * it returns is used. Otherwise toNumber comes back unchanged.
 */
package com.galnodor.utils

import com.galnodor.core.ClientManager
import com.parse.ParseCloud

object MaskedCallHelper {
    // Registers the call with the masking service and returns the number to dial.
    fun getMaskedNumber(
        toNumber: String,
        phoneCode: String,
        numberMaskingApiIsActive: Boolean,
    ): String? {
        if (numberMaskingApiIsActive) {
            var maskedNumber: String? = null
            try {
                maskedNumber =
                    ClientManager.currentClient()?.getPhone()?.let {
                        ParseCloud.callFunction<String>(
                            "registerCallAndGetNumber",
                            mapOf(
                                "fromNumber" to phoneCode + it,
                                "toNumber" to phoneCode + toNumber,
                            ),
                        )
                    } ?: return null
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return maskedNumber
        }
        return toNumber
    }
}
