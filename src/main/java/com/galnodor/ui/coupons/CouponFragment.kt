package com.galnodor.ui.coupons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnodor.MobAppsApplication
import com.parse.ParseObject

/**
 * One page of CouponsActivity: the coupons of one type near lat/lng (arguments TYPE, lat, lng,
 * set by CouponsPagerAdapter).
 */
class CouponFragment : Fragment(), CouponsListViewable {

    enum class CouponType { Active }

    private var presenter: CouponsPresenter<CouponFragment>? = null
    private var coupons = ArrayList<ParseObject>()
    private var selectedCouponId: String? = null

    private val type: CouponType?
        get() = arguments?.getSerializable("TYPE") as? CouponType

    /**
     * Read from the arguments only, so it also works on a fragment that is not attached.
     */
    fun getTitle(): String? = type?.name

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = RecyclerView(inflater.context).apply {
        layoutManager = LinearLayoutManager(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = CouponsPresenter(this, (requireActivity().application as MobAppsApplication).preferences).apply {
            queryCouponsActive(
                arguments?.getDouble("lat") ?: 0.0,
                arguments?.getDouble("lng") ?: 0.0
            )
        }
    }

    /**
     * A coupon validated on the activity becomes this page's selected one.
     */
    fun updateCoupon(coupon: ParseObject) {
        selectedCouponId = coupon.objectId
        if (coupons.none { it.objectId == coupon.objectId }) coupons.add(coupon)
    }

    override fun updateCouponsList(coupons: ArrayList<ParseObject>, selectedCouponId: String?) {
        this.coupons = coupons
        this.selectedCouponId = selectedCouponId
    }

    override fun showError(messageRes: Int) {
        context?.let { Toast.makeText(it, messageRes, Toast.LENGTH_LONG).show() }
    }
}
