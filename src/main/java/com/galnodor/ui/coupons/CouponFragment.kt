package com.galnodor.ui.coupons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CouponsItemBinding
import com.mobapps.client.brcar.R
import java.text.DateFormat
import com.galnodor.MobAppsApplication
import com.parse.ParseObject

/**
 * One page of CouponsActivity: the coupons of one type near lat/lng (arguments TYPE, lat, lng,
 * set by CouponsPagerAdapter).
 */
class CouponFragment : Fragment(), CouponsListViewable {

    /** A page of coupons; titleRes names its tab. */
    enum class CouponType(@StringRes val titleRes: Int) { Active(R.string.coupon_tab_active) }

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

    private val list: RecyclerView?
        get() = view as RecyclerView?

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
        showCoupons()
    }

    override fun updateCouponsList(coupons: ArrayList<ParseObject>, selectedCouponId: String?) {
        this.coupons = coupons
        this.selectedCouponId = selectedCouponId
        showCoupons()
    }

    /**
     * Lists the coupons once each (a stored code may also be a promotion of the place); the
     * button chooses a coupon for the next ride, or clears the chosen one.
     */
    private fun showCoupons() {
        val shown = coupons.distinctBy { it.objectId }
        list?.adapter = object : RecyclerView.Adapter<CouponHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                CouponHolder(CouponsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: CouponHolder, position: Int) {
                val coupon = shown[position]
                val chosen = coupon.objectId == selectedCouponId
                holder.binding.couponsCode.text = coupon.getString("codigo")
                holder.binding.couponsMessage.text = coupon.getString("descricao")
                holder.binding.couponsValid.text = coupon.getDate("validade")?.let {
                    getString(R.string.coupon_valid_until, DateFormat.getDateInstance().format(it))
                }
                holder.binding.codeboxButtonActive.setText(if (chosen) R.string.coupon_clear else R.string.coupon_choose)
                holder.binding.codeboxButtonActive.setOnClickListener {
                    if (chosen) {
                        presenter?.clearCouponState()
                        selectedCouponId = null
                    } else {
                        presenter?.saveSelectedCoupon(coupon.objectId, coupon.getString("codigo"))
                        selectedCouponId = coupon.objectId
                    }
                    showCoupons()
                }
            }

            override fun getItemCount(): Int = shown.size
        }
    }

    private class CouponHolder(val binding: CouponsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun showError(messageRes: Int) {
        context?.let { Toast.makeText(it, messageRes, Toast.LENGTH_LONG).show() }
    }
}
