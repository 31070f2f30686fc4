package com.galnodor.ui.home

import android.content.Intent
import android.net.Uri
import com.galnodor.utils.LinkTextUtils

class UrlOpenerSecond(private val fragment: HomeFragment) : LinkTextUtils.OnUrlClickListener {
    override fun onUrlClick(url: String) {
        // Same as UrlOpener: the system picks the app that views this URL.
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse(url)
        fragment.startActivity(intent)
    }

}
