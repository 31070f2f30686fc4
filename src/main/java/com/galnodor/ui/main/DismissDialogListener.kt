/*
 * Dismisses the clicked LottieAlertDialog and does nothing else; it holds no state, so one
 * instance can serve any dialog.
 */
package com.galnodor.ui.main

import com.jalratia.lottiealertdialoglibrary.ClickListener
import com.jalratia.lottiealertdialoglibrary.LottieAlertDialog

class DismissDialogListener: ClickListener {
    override fun onClick(dialog: LottieAlertDialog) {
        dialog.dismiss()
    }
}
