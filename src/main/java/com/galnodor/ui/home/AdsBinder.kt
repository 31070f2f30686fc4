/*
 * Invoked with a Context, it turns the ad list into views. Ads without an image URL are skipped.
 * Popup-format ads go to the fragment's presenter, and every other ad becomes a clickable
 * ImageView in the flipper, which then cycles through them automatically.
 */
package com.galnodor.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.binding.HomeBinding
import com.bumptech.glide.Glide
import com.galnodor.utils.CoroutineUtils

class AdsBinder(private val ads: ArrayList<AdsPresenter.Ad>, private val binding: HomeBinding, private val fragment: HomeFragment) : (Context) -> Unit {
    /**
     * Fires a browsable VIEW intent for the ad's link. A null link does nothing, and any exception
     * from parsing or starting the activity is printed, not thrown.
     */
    private fun openAdLink(ad: AdsPresenter.Ad, fragment: HomeFragment, view: View?) {
        if (ad.link != null) {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = Uri.parse(ad.link)
                fragment.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun addAdViews(context: Context) {
        val iterator = ads.iterator()
        while (iterator.hasNext()) {
            val ad = iterator.next()
            if (ad.imageUrl != null) {
                // Popup ads are handed to the presenter, the rest go into the flipper
                if (ad.format == "popup") {
                    // The second argument tells the presenter whether the fragment already holds
                    // an ad dialog.
                    fragment.presenter.showPopup(ad, fragment.adDialog != null)
                } else {
                    val imageView = ImageView(context)
                    // Glide loads asynchronously, so the view joins the flipper before its image
                    // arrives.
                    Glide.with(context).load(ad.imageUrl).into(imageView)
                    imageView.setOnClickListener { openAdLink(ad, fragment, it) }
                    binding.adsFlipper.addView(imageView)
                }
            }
        }
        // Runs even when no view was added; 10000 ms shows each ad for ten seconds.
        binding.adsFlipper.setAutoStart(true)
        binding.adsFlipper.setFlipInterval(10000)
        CoroutineUtils.makeVisible(binding.adsFlipper)
        binding.adsFlipper.startFlipping()
    }

    override fun invoke(context: Context) {
        addAdViews(context)
    }

}
