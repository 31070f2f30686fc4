/*
 * Link-click listener that opens each clicked URL through an ACTION_VIEW intent started from the
 * given fragment.
 */
package com.galnodor.ui.home

import android.content.Intent
import android.net.Uri
import com.galnodor.utils.LinkTextUtils

class UrlOpener(private val fragment: HomeFragment) : LinkTextUtils.OnUrlClickListener {
    override fun onUrlClick(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Unlike ad links, no browsable category is added.
        intent.data = Uri.parse(url)
        fragment.startActivity(intent)
    }

}
