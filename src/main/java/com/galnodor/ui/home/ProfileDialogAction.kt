package com.galnodor.ui.home

import android.content.Intent
import com.jalratia.lottiealertdialoglibrary.b
import com.jalratia.lottiealertdialoglibrary.d
import com.galnodor.ui.account.profile.ProfileActivity

class ProfileDialogAction(private val fragment: HomeFragment) : b {
    override fun a(dialog: d) {
        dialog.dismiss()
        // Requires an attached fragment; a detached one has no activity for the Intent.
        fragment.startActivity(
            Intent(
                fragment.activity,
                ProfileActivity::class.java
            )
        )
    }

}
