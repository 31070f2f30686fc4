/*
 * A (Context) -> Unit callback that passes its stored phone number to AppUtils.openWhatsApp.
 */
package com.galnodor.ui.account.profile

import android.app.Activity
import android.content.Context
import com.galnodor.utils.AppUtils

class LaunchWhatsApp(private val phoneNumber: String): (Context) -> Unit {
    override fun invoke(context: Context) {
        // Non-Activity contexts throw ClassCastException here; the third argument is always null.
        AppUtils.openWhatsApp(context as Activity, phoneNumber, null)
    }
}
