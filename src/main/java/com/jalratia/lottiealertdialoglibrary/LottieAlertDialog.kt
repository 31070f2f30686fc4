package com.jalratia.lottiealertdialoglibrary

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.binding.LottieAlertDialogBinding

/**
 * Alert dialog with a Lottie animation, a title, a description and two buttons
 * (lottie_alert_dialog.xml).
 */
class LottieAlertDialog(context: Context) : Dialog(context) {

    lateinit var binding: LottieAlertDialogBinding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LottieAlertDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
