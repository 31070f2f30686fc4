/*
 * Manages a passenger's coupons against Parse promotions, keeping the selected, previous, stored
 * and pushed codes in PassengerPreferences. queryCouponsActive loads the promotions for the
 * client's city or location and merges them with stored codes that still validate. validCoupon
 * checks one code, records it as selected and clears a matching pushed code. Both run in a
 * coroutine launched through BasePresenter, do nothing without a logged-in Parse user, and pass
 * results to the view on the main thread.
 */
package com.galnodor.ui.coupons

import base.BasePresenter
import android.util.Log
import com.mobapps.client.brcar.R
import com.galnodor.core.ClientManager
import com.galnodor.data.PassengerPreferences
import com.galnodor.models.City
import com.galnodor.models.Promotions
import com.galnodor.utils.runOnMain
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser
import kotlinx.coroutines.launch

class CouponsPresenter<T>(private val view: T, private val sessionManager: PassengerPreferences) : BasePresenter() {

    companion object {
        private const val TAG = "CouponsPresenter";
    }

    /**
     * Queries by the client's city id when it has one, otherwise by coordinates. A null result
     * means the code matched no valid promotion, and a missing current client throws.
     */
    private suspend fun lookupValidCoupon(lat : Double, lng : Double, code : String) : ParseObject? {
        val client = ClientManager.getInstance().currentClient() ?: throw Exception("Coupon code is no valid")
        val query = client.cityObject?.objectId?.let {
            City.filterById(it, lat, lng)
        } ?: City.filterByLocation(lat, lng)
        return Promotions.validateCode(client.objectId, lat, lng, query, code)
    }

    /**
     * Re-validates each stored code at this location and keeps only those that resolve to a
     * promotion. A failing code does not stop the loop, and only a Parse SCRIPT_ERROR deletes the
     * code from storage, so other errors keep it for a later attempt. Missing storage gives an
     * empty list.
     */
    private suspend fun recoverCouponStorage(lat : Double, lng: Double) : ArrayList<ParseObject> {
        val coupons = ArrayList<ParseObject>()
        val couponsStorage = sessionManager.couponsStorage ?: return coupons
        for (i in 0 until couponsStorage.length()) {
            try {
                val code = couponsStorage.getString(i)
                val coupon = lookupValidCoupon(lat, lng, code)
                if (null != coupon) {
                    coupons.add(coupon)
                }
            }
            catch (e: java.lang.Exception) {
                e.printStackTrace()
                if (e is ParseException && e.code == ParseException.SCRIPT_ERROR) {
                    sessionManager.removeCoupon(couponsStorage.getString(i))
                }
            }
        }
        return coupons
    }

    /**
     * Clears the pushed coupon only when it equals this code, so a different pushed code stays
     * pending.
     */
    private fun removeSavedCouponCode(code: String) {
        val couponSaved = sessionManager.couponPush
        if(couponSaved != null && couponSaved == code) {
            sessionManager.couponPush = ""
        }
    }

    fun saveSelectedCoupon(couponId: String, couponCode: String?) {

        // The current selection must be copied to oldCoupon before it is overwritten.
        sessionManager.oldCoupon = sessionManager.couponSelected
        sessionManager.couponSelected = couponId

        // A null or empty code is not stored, but the id is still selected.
        if(!couponCode.isNullOrEmpty()) {
            sessionManager.addCouponToStorage(couponCode)
        }
    }

    fun applySavedCoupon(lat: Double, lng: Double) {
        val couponSaved  = sessionManager.couponPush
        couponSaved?.let { coupon ->
            if (coupon.isNotEmpty()) {
                // Validates the pushed code without dialogs, and validCoupon clears it whether it
                // passes or fails.
                validCoupon(lat, lng, coupon, false)
            }
        }
    }

    fun clearCouponState() {
        sessionManager.clearCouponSelection()
        sessionManager.oldCoupon = ""
    }

    fun queryCouponsActive(lat : Double, lng : Double) {
        Log.d(TAG,"queryCoupons:")
        launch {
            try {
                if (null == ParseUser.getCurrentUser()) {
                    // With no logged-in user the view gets no callback at all.
                    return@launch
                }
                val client = ClientManager.getInstance().currentClient() ?: return@launch
                val query = client.cityObject?.objectId?.let {
                    City.filterById(it, lat, lng)
                } ?: City.filterByLocation(lat, lng)
                val coupons = Promotions.fetchPromotions(client.objectId,lat, lng, query)
                val couponsApplied = recoverCouponStorage(lat, lng)
                // Fetched promotions come first, then stored codes that still validate. A null
                // fetch leaves only the stored ones.
                val mergeCoupons = ArrayList<ParseObject>()
                coupons?.let{
                    mergeCoupons.addAll(it)
                }
                mergeCoupons.addAll(couponsApplied)
                Log.d(TAG,"queryCoupons: result:${coupons.toString()}")

                runOnMain {
                    if (view is CouponsListViewable) {
                        view.updateCouponsList(mergeCoupons, sessionManager.couponSelected)
                    }
                }
            } catch (e : Exception) {
                // A failure in the client lookup or the fetch shows a generic network error on the
                // view.
                Log.d(TAG,"queryCoupons: fail error:${e.message}")
                e.printStackTrace()
                runOnMain {
                    if (view is CouponsListViewable) {
                        view.showError(R.string.fragment_driver_list_network_fail_message)
                    }
                }
            }
        }
    }

    fun validCoupon(lat : Double, lng : Double, code : String, showErrorMessage: Boolean = true) {
        Log.d(TAG,"validCoupon:")
        launch {
            try {
                if (null == ParseUser.getCurrentUser()) {
                    return@launch
                }
                // Turning a null lookup into an exception sends it down the invalid-coupon path.
                val coupon = lookupValidCoupon(lat, lng, code) ?: throw Exception("Coupon code is null")

                // The code goes into storage, so later queryCouponsActive calls list it again.
                saveSelectedCoupon(coupon.objectId, code)
                removeSavedCouponCode(code)

                runOnMain {
                    (view as CouponsViewable).run {
                        showCoupon(coupon)
                        // When called from applySavedCoupon, the flag is false, so the coupon is
                        // shown without the confirmation dialog.
                        if(showErrorMessage) {
                            showDialog(R.string.payment_voucher_validate, R.string.payment_valid_code)
                        }
                    }
                }
            }
            catch (e: Exception) {
                Log.d(TAG, "validCoupon: fail error:${e.message}")
                e.printStackTrace()

                // Clearing the pushed code on failure as well keeps applySavedCoupon from retrying
                // an invalid code.
                removeSavedCouponCode(code)

                runOnMain {
                    if (view is CouponsViewable) {
                        view.resetCoupon()
                        if(showErrorMessage) {
                            view.showDialog(
                                R.string.activity_coupons_invalid_title,
                                R.string.activity_coupons_invalid_description
                            )
                        }
                    }
                }
            }
        }
    }
}
