/*
 * Callback that plays the shake_box animation on the fragment's destination search card.
 */
package com.galnodor.ui.home

import android.content.Context
import android.view.animation.AnimationUtils
import com.mobapps.client.brcar.R

class ShakeAnimator(private val fragment: HomeFragment) : (Context) -> Unit {
    fun playShakeAnimation(context: Context) {
        // loadAnimation builds a new Animation on every call, so repeated shakes don't share
        // state.
        val animShake = AnimationUtils.loadAnimation(context, R.anim.shake_box)
        fragment.binding.cardSearchDestiny.startAnimation(animShake)
    }

    override fun invoke(context: Context) {
        playShakeAnimation(context)
    }

}
