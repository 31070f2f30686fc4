/*
 * Callback that loads one URL into a given image view with Glide, cropping and rounding the
 * picture.
 */
package com.galnodor.ui.home

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class ImageLoader(private val url: String, private val imageView: AppCompatImageView) : (Context) -> Unit {
    fun loadImage(context: Context) {
        // Transforms apply in order: center-crop to fill the view first, then round the corners
        // with a 16-pixel radius.
        Glide.with(context).load(url).transform(CenterCrop(), RoundedCorners(16)).into(imageView)
    }

    override fun invoke(context: Context) {
        loadImage(context)
    }

}
