/*
 * Starts follow-up animations when an animation ends, calling ViewUtils.animateView on the
 * connection card and then the no-internet container; the start, cancel and repeat callbacks are
 * left empty.
 */
package com.galnodor.ui.main

import android.animation.Animator
import app.binding.MainActivityBinding
import com.galnodor.utils.ViewUtils

class CardConnectionAnimationListener(
    private val binding: MainActivityBinding,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Both views come from the binding held since construction, so that binding must still be
        // valid when the animation ends.
        ViewUtils.animateView(binding.cardConnection)
        ViewUtils.animateView(binding.noInternetContainer)
    }
}
