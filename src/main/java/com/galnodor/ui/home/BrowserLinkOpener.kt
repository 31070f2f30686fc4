package com.galnodor.ui.home

import android.app.Activity
import android.content.Context
import com.galnodor.utils.AppUtils

class BrowserLinkOpener(private val url: String) : (Context) -> Unit {
    fun openLink(context: Context) {
        // The cast throws ClassCastException unless context is an Activity.
        AppUtils.sendEmail(context as Activity, url)
    }

    override fun invoke(context: Context) {
        openLink(context)
    }
}
