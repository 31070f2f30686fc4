/*
 * Callback that passes a fixed phone number, with null as the third argument, to
 * AppUtils.openWhatsApp; the Context must be an Activity.
 */
package com.galnodor.ui.home

import android.app.Activity
import android.content.Context
import com.galnodor.utils.AppUtils

class WhatsAppOpener(private val phone: String) : (Context) -> Unit {
    fun openWhatsApp(context: Context) {
        AppUtils.openWhatsApp(context as Activity, phone, null)
    }

    override fun invoke(context: Context) {
        openWhatsApp(context)
    }

}
