/*
 * Shows an animated alert. Its title, description, button texts and listeners are copied from the
 * properties into the views once, in onCreate, so they must be set before the dialog is first
 * shown; later changes do not reach the views.
 */
package com.jalratia.lottiealertdialoglibrary

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.binding.LottieAlertDialogBinding

/**
 * Alert dialog with a Lottie animation, a title, a description and two buttons
 * (lottie_alert_dialog.xml). Each button hands the dialog to its [ClickListener]; a button without
 * a text stays hidden.
 */
class LottieAlertDialog(context: Context) : Dialog(context) {

    /**
     * Reading binding before onCreate throws, since it is a lateinit property.
     */
    lateinit var binding: LottieAlertDialogBinding
        private set

    var dialogTitle: CharSequence? = null
    var description: CharSequence? = null
    var positiveText: CharSequence? = null
    var negativeText: CharSequence? = null
    var positiveListener: ClickListener? = null
    var negativeListener: ClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LottieAlertDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.text = dialogTitle
        binding.description.text = description
        bindButton(binding.btnPositive, binding.btnTextPrimary, positiveText, positiveListener)
        bindButton(binding.btnNegative, binding.btnTextSecondary, negativeText, negativeListener)
    }

    private fun bindButton(button: View, label: android.widget.TextView, text: CharSequence?, listener: ClickListener?) {
        val visibility = if (text == null) View.GONE else View.VISIBLE
        button.visibility = visibility
        label.visibility = visibility
        label.text = text
        // With no listener a click just dismisses the dialog. With a listener, only the listener
        // runs, so the dialog stays open unless the listener dismisses it. Each button and its
        // label share this handler.
        val onClick = View.OnClickListener { listener?.onClick(this) ?: dismiss() }
        button.setOnClickListener(onClick)
        label.setOnClickListener(onClick)
    }
}
