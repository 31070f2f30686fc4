package com.galnodor.utils

import android.view.View

object ViewUtils {

    private const val FADE_DURATION = 300L

    /**
     * Fades the view out and then removes it from the layout, restoring its alpha for the next
     * time it is shown.
     */
    @JvmStatic
    fun animateView(view: View) {
        view.animate()
            .alpha(0f)
            .setDuration(FADE_DURATION)
            .withEndAction {
                view.visibility = View.GONE
                view.alpha = 1f
            }
            .start()
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.showView() = show()

fun View.hideView() = hide()
