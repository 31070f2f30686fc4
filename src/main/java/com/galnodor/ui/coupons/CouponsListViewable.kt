/*
 * Callbacks for a coupon page: the coupon list with its selected id, and errors.
 */
package com.galnodor.ui.coupons

import androidx.annotation.StringRes
import com.parse.ParseObject

interface CouponsListViewable {

    fun updateCouponsList(coupons: ArrayList<ParseObject>, selectedCouponId: String?)

    fun showError(@StringRes messageRes: Int)
}
