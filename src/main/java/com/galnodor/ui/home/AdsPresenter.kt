package com.galnodor.ui.home

import android.util.Log
import com.galnodor.data.PassengerPreferences
import com.galnodor.utils.runOnMain
import com.google.gson.Gson
import com.parse.ParseQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Decides which of the home screen's ads the fragment shows.
 */
class AdsPresenter(private val view: HomeFragment, private val preferences: PassengerPreferences) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * One ad: an image, the link it opens and its format ("popup" or the flipper).
     */
    class Ad(val link: String?, val imageUrl: String?, val format: String?)

    /**
     * The active ads stored on the server (class "Ads", in their "order"); none shows when they
     * can't be loaded.
     */
    fun loadAds() {
        scope.launch {
            try {
                val ads = ParseQuery.getQuery<com.parse.ParseObject>(ADS_CLASS)
                    .whereEqualTo("active", true)
                    .orderByAscending("order")
                    .find()
                    .mapTo(ArrayList()) { Ad(it.getString("link"), it.getString("imageUrl"), it.getString("format")) }
                if (ads.isNotEmpty()) {
                    runOnMain { view.showAds(ads) }
                }
            } catch (e: Exception) {
                Log.e(TAG, "loadAds: ads not loaded", e)
            }
        }
    }

    /**
     * A popup ad shows once per install, and not while another ad dialog exists.
     */
    fun showPopup(ad: Ad, hasDialog: Boolean) {
        val popupKey = Gson().toJson(ad)
        if (hasDialog || preferences.getAdsPopupList().contains(popupKey)) return
        preferences.addAdPopup(popupKey)
        view.showAdPopup(ad)
    }

    fun onDestroy() {
        scope.cancel()
    }

    companion object {
        private const val TAG = "AdsPresenter"
        const val ADS_CLASS = "Ads"
    }
}
