/*
 * Callback that shows a long toast whose text comes from the string resource id given at
 * construction.
 */
package com.galnodor.ui.home

import android.content.Context
import android.widget.Toast

class ToastShower(private val messageRes: Int) :
    (Context) -> Unit {
    fun showToast(context: Context) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
    }

    override fun invoke(context: Context) {
        showToast(context)
    }

}
