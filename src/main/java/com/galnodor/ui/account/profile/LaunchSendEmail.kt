/*
 * A (Context) -> Unit callback that passes its stored address to AppUtils.sendEmail.
 */
package com.galnodor.ui.account.profile

import android.app.Activity
import android.content.Context
import com.galnodor.utils.AppUtils

class LaunchSendEmail(private val email: String): (Context) -> Unit {
    override fun invoke(context: Context) {
        // Throws ClassCastException unless the context is an Activity.
        AppUtils.sendEmail(context as Activity, email)
    }
}
