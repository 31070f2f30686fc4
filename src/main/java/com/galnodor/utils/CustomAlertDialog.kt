/*
 * Wraps an AlertDialog around the simple_alert_dialog layout, which is inflated once per instance.
 * Setters write text and click listeners straight into that layout and return this for chaining.
 * Both create methods attach the layout to the builder, give the dialog a transparent window
 * background and make it not cancelable. createDialogWithLayout also switches to the progress
 * state at once, while createDialog wires the reject button to dismiss.
 */
package com.galnodor.utils

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.mobapps.client.brcar.R

class CustomAlertDialog(context: Context, inflater: LayoutInflater) {

    private val layout = inflater.inflate(R.layout.simple_alert_dialog, null)
    /**
     * Every method shares builder and dialog, and dialog stays null until a create method runs.
     */
    private var builder: AlertDialog.Builder? = AlertDialog.Builder(context)
    private var dialog: AlertDialog? = null

    fun build(): CustomAlertDialog {
        return this
    }

    /**
     * The listener reads the dialog field at click time, so it can be set before or after
     * creation. It replaces any listener set by setAcceptCallback, because a view holds one click
     * listener.
     */
    fun setAcceptDismissListener(): CustomAlertDialog {
        layout.findViewById<Button>(R.id.btnAccept).setOnClickListener {
            dialog?.dismiss()
        }
        return this
    }

    fun createDialogWithLayout(): AlertDialog {
        builder?.setView(layout)
        dialog = builder?.create()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(false)
        updateProgressVisibility()
        // builder is set at construction and never reassigned, so create() has produced a dialog
        // here.
        return dialog!!
    }

    fun createDialog(): AlertDialog? {
        builder?.setView(layout)
        dialog = builder?.create()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(false)

        layout.findViewById<Button>(R.id.btnReject).setOnClickListener {
            dialog?.dismiss()
        }
        return dialog
    }

    fun hideRejectButton(): CustomAlertDialog {
        layout.findViewById<Button>(R.id.btnReject).hide()
        return this
    }

    // Swaps the dialog content for the progress indicator.
    private fun updateProgressVisibility() {
        layout.findViewById<ConstraintLayout>(R.id.content).hide()
        layout.findViewById<ProgressBar>(R.id.progress).show()
    }

    fun setDescriptionRes(@StringRes res: Int): CustomAlertDialog {
        layout.findViewById<TextView>(R.id.description)?.setText(res)
        return this
    }

    fun setRejectText(@StringRes res: Int): CustomAlertDialog {
        layout.findViewById<Button>(R.id.btnReject).setText(res)
        return this
    }

    /**
     * On accept, the progress indicator replaces the content. The callback then gets a function
     * that dismisses the dialog, so the caller decides when its work is finished.
     */
    fun setAcceptCallback(callback: (onFinish: () -> Unit) -> Unit): CustomAlertDialog {
        layout.findViewById<Button>(R.id.btnAccept).setOnClickListener {
            updateProgressVisibility()
            callback {
                dialog?.dismiss()
            }
        }

        return this
    }

    /**
     * This only has an effect once a create method has set dialog; before that the call does
     * nothing. The create methods also reset cancelability to false.
     */
    fun setCancelable(cancelable: Boolean): CustomAlertDialog {
        dialog?.setCancelable(cancelable)
        return this
    }

    fun setDescription(message: String) : CustomAlertDialog {
        layout.findViewById<TextView>(R.id.description)?.text = message
        return this
    }

    fun setTitle(title: String) : CustomAlertDialog {
        layout.findViewById<TextView>(R.id.title)?.text = title
        return this
    }

    fun setTitleRes(@StringRes titleRes: Int) : CustomAlertDialog {
        layout.findViewById<TextView>(R.id.title)?.setText(titleRes)
        return this
    }

    fun setAcceptText(@StringRes textRes: Int): CustomAlertDialog {
        layout.findViewById<Button>(R.id.btnAccept).setText(textRes)
        return this
    }
}
