/*
 * Callbacks for the coupon screen: a validated coupon, a message dialog, clearing the typed code.
 */
package com.galnodor.ui.coupons

import androidx.annotation.StringRes
import com.parse.ParseObject

interface CouponsViewable {

    fun showCoupon(coupon: ParseObject)

    fun showDialog(@StringRes titleRes: Int, @StringRes messageRes: Int)

    fun resetCoupon()
}
