package com.galnodor.ui.home

import com.galnodor.data.PassengerPreferences
import com.google.gson.Gson

/**
 * Decides which of the home screen's ads the fragment shows.
 */
class AdsPresenter(private val view: HomeFragment, private val preferences: PassengerPreferences) {

    /**
     * One ad: an image, the link it opens and its format ("popup" or the flipper).
     */
    class Ad(val link: String?, val imageUrl: String?, val format: String?)

    /**
     * A popup ad shows once per install, and not while another ad dialog exists.
     */
    fun showPopup(ad: Ad, hasDialog: Boolean) {
        val popupKey = Gson().toJson(ad)
        if (hasDialog || preferences.getAdsPopupList().contains(popupKey)) return
        preferences.addAdPopup(popupKey)
        view.showAdPopup(ad)
    }
}
