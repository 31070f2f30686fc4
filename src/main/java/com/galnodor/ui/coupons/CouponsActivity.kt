/*
 * Wires the coupon screen. A presenter validates typed codes and reapplies the saved coupon, and a
 * pager shows CouponFragment pages. Each tab takes its text from the CouponType named by its
 * page's title. Results come back through CouponsViewable, and a validated coupon is forwarded to
 * the pager adapter.
 */
package com.galnodor.ui.coupons

import android.app.AlertDialog
import android.os.Bundle
import app.binding.CouponsBinding
import com.galnodor.ui.adapter.CouponsPagerAdapter
import com.galnodor.ui.base.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.mobapps.client.brcar.R
import com.parse.ParseObject

/**
 * Coupons: a code box to enter a coupon and the pages of coupons near lat/lng (extras).
 */
class CouponsActivity : BaseActivity(), CouponsViewable {

    private lateinit var binding: CouponsBinding
    private lateinit var presenter: CouponsPresenter<CouponsActivity>
    private lateinit var pagerAdapter: CouponsPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CouponsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Missing extras give 0.0; the same coordinates go to both the presenter calls and the
        // pages.
        val lat = intent.getDoubleExtra("lat", 0.0)
        val lng = intent.getDoubleExtra("lng", 0.0)
        presenter = CouponsPresenter(this, mobAppsApplication.preferences)
        pagerAdapter = CouponsPagerAdapter(this, lat, lng)
        binding.pageViewpager.adapter = pagerAdapter
        // getFragmentTitle yields a CouponType name, which valueOf maps back to that type's tab
        // string; a null title leaves the tab without text.
        TabLayoutMediator(binding.pageTabs, binding.pageViewpager) { tab, position ->
            tab.text = pagerAdapter.getFragmentTitle(position)?.let { getString(CouponFragment.CouponType.valueOf(it).titleRes) }
        }.attach()

        binding.backPress.setOnClickListener { onBackPressed() }
        binding.codeboxSubmit.setOnClickListener {
            presenter.validCoupon(lat, lng, binding.codeboxEdittext.text.toString())
        }
        // Runs after the pager adapter exists, because a coupon applied here arrives through
        // showCoupon and is handed to that adapter.
        presenter.applySavedCoupon(lat, lng)
    }

    override fun showCoupon(coupon: ParseObject) {
        pagerAdapter.updateCoupon(coupon)
    }

    override fun showDialog(titleRes: Int, messageRes: Int) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(R.string.main_ok, null)
            .show()
    }

    override fun resetCoupon() {
        binding.codeboxEdittext.text.clear()
    }
}
