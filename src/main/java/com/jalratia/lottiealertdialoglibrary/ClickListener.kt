package com.jalratia.lottiealertdialoglibrary

/**
 * Button callback of a LottieAlertDialog; the pressed dialog is handed in.
 */
interface ClickListener {
    fun onClick(dialog: LottieAlertDialog)
}
