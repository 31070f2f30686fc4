package com.galnodor.ui.home

import android.app.Activity
import android.content.Context
import com.galnodor.utils.AppUtils

class InAppLinkOpener(private val url: String) : (Context) -> Unit {
    fun openLinkInApp(context: Context) {
        // context must be an Activity; any other Context throws ClassCastException here.
        AppUtils.openWhatsApp(context as Activity, url, null)
    }

    override fun invoke(context: Context) {
        openLinkInApp(context)
    }

}
