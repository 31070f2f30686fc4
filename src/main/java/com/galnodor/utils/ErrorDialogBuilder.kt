/*
 * Assembles an AlertDialog whose view is an inflated layout, filling that layout's title and
 * description text views before the dialog is built. The calls need an order: create makes the
 * builder, setLayout inflates and attaches the view, then the setters run, then build. A setter
 * called too early does nothing, because its target is still null.
 */
package com.galnodor.utils

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.mobapps.client.brcar.R

/**
 * Builds an error dialog around a layout holding a "title" and a "description" text view.
 */
class ErrorDialogBuilder(private val activity: Activity, private val inflater: LayoutInflater) {

    private var builder: AlertDialog.Builder? = null
    private var layout: View? = null

    fun create(): ErrorDialogBuilder {
        builder = AlertDialog.Builder(activity)
        return this
    }

    fun setLayout(@LayoutRes layoutRes: Int): View {
        val view = inflater.inflate(layoutRes, null)
        layout = view
        builder?.setView(view)
        return view
    }

    fun setTitle(@StringRes titleRes: Int): ErrorDialogBuilder {
        layout?.findViewById<TextView>(R.id.title)?.setText(titleRes)
        return this
    }

    fun setMessage(message: String): ErrorDialogBuilder {
        layout?.findViewById<TextView>(R.id.description)?.text = message
        return this
    }

    fun setCancelable(cancelable: Boolean): ErrorDialogBuilder {
        builder?.setCancelable(cancelable)
        return this
    }

    /**
     * Gives null when create was never called.
     */
    fun build(): AlertDialog? = builder?.create()
}
