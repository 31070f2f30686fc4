/*
 * Feeds a ViewPager2 with coupon pages, here a single page of active coupons for the given
 * coordinates. Each page is kept as a factory, so createFragment and getFragmentTitle each build a
 * fresh CouponFragment whose arguments carry the type and location.
 */
package com.galnodor.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galnodor.ui.coupons.CouponFragment
import com.parse.ParseObject

class CouponsPagerAdapter(
	val activity: FragmentActivity,
	lat: Double,
	lng: Double
) : FragmentStateAdapter(activity) {

	private val fragments = arrayListOf<() -> Fragment>()

	init {
		fragments.add {
			buildCouponFragment(CouponFragment.CouponType.Active, lat, lng)
		}
	}

	override fun createFragment(position: Int): Fragment =
		fragments[position]()

	fun getFragmentTitle(position: Int): String? =
		(fragments[position]() as CouponFragment?)?.getTitle()

	override fun getItemCount(): Int = fragments.size

	/**
	 * Pushes the coupon to every CouponFragment attached to the activity's fragment manager, not
	 * only to pages created by this adapter.
	 */
	fun updateCoupon(coupon: ParseObject) {
		activity.supportFragmentManager.fragments.forEach {
			(it as? CouponFragment)?.updateCoupon(coupon)
		}
	}

	private fun buildCouponFragment(
		type: CouponFragment.CouponType,
		lat: Double,
		lng: Double
	): CouponFragment =
		CouponFragment().apply {
			arguments = Bundle().apply {
				putSerializable("TYPE", type)
				putDouble("lat", lat)
				putDouble("lng", lng)
			}
		}
}
