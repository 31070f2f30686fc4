package com.galnodor.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ShareHelper(private val context: Context) {

    /**
     * Puts the text on the system clipboard as a plain-text clip, with label as its description.
     */
    fun copyToClipboard(text: String, label: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
