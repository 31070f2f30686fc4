/*
 * Dialog button listener that dismisses the Lottie dialog, then opens the profile screen from the
 * given fragment.
 */
package com.galnodor.ui.home

import android.content.Intent
import com.jalratia.lottiealertdialoglibrary.ClickListener
import com.jalratia.lottiealertdialoglibrary.LottieAlertDialog
import com.galnodor.ui.account.profile.ProfileActivity

class ProfileDialogAction(private val fragment: HomeFragment) : ClickListener {
    override fun onClick(dialog: LottieAlertDialog) {
        dialog.dismiss()
        // An explicit intent, using the fragment's hosting activity as its Context.
        fragment.startActivity(
            Intent(
                fragment.activity,
                ProfileActivity::class.java
            )
        )
    }

}
