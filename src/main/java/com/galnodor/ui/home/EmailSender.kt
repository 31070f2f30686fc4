/*
 * Callback that hands a fixed address to AppUtils.sendEmail; the Context passed in must be an
 * Activity or the cast throws.
 */
package com.galnodor.ui.home

import android.app.Activity
import android.content.Context
import com.galnodor.utils.AppUtils

class EmailSender(private val email: String) : (Context) -> Unit {
    fun sendEmail(context: Context) {
        AppUtils.sendEmail(context as Activity, email)
    }

    override fun invoke(context: Context) {
        sendEmail(context)
    }
}
