/*
 * Callback that starts a caller-supplied animation on the QR ride tooltip and passes the tooltip
 * to CoroutineUtils.show.
 */
package com.galnodor.ui.home

import android.content.Context
import android.view.animation.Animation
import app.binding.HomeBinding
import com.galnodor.utils.CoroutineUtils

class TooltipAnimator(private val binding: HomeBinding,
                      private val animation: Animation) :
    (Context) -> Unit {
    fun animateTooltip(context: Context) {
        // The same Animation instance is restarted on every invocation.
        binding.qrCodeRideTooltip.startAnimation(animation)
        CoroutineUtils.show(binding.qrCodeRideTooltip)
    }

    override fun invoke(context: Context) {
        animateTooltip(context)
    }

}
