/*
 * Glide target that puts a loaded drawable into the given ImageView and only then shows the
 * fragment's ad dialog, if the fragment has one.
 */
package com.galnodor.ui.home

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class AdImageTarget(private val imageView: ImageView, private val fragment: HomeFragment) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        imageView.setImageDrawable(resource)
        // Runs after the image is set, so the dialog never appears empty; a null adDialog skips
        // the call.
        fragment.adDialog?.show()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // No action needed when the target is cleared
    }

}
