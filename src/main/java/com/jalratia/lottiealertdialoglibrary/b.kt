package com.jalratia.lottiealertdialoglibrary

/**
 * Single-method interface; implementations receive the dialog as the argument.
 */
interface b {
    fun a(dialog: LottieAlertDialog)
}
