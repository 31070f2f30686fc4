package com.galnodor.ui.home

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.BannerAdsDialogBinding
import app.binding.HomeBinding
import com.bumptech.glide.Glide
import com.galnodor.MobAppsApplication
import com.galnodor.ui.qrcoderide.QrCodeRideActivity

/**
 * The home screen inside MainActivity: map controls, the destination search card, favourite
 * addresses and the ads.
 */
class HomeFragment : Fragment() {

    lateinit var binding: HomeBinding
        private set

    lateinit var presenter: AdsPresenter
        private set

    /** The popup ad's dialog; AdImageTarget shows it once its image has arrived. */
    var adDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AdsPresenter(this, (requireActivity().application as MobAppsApplication).preferences)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.qrCodeRide.setOnClickListener {
            startActivity(Intent(requireContext(), QrCodeRideActivity::class.java))
        }
    }

    /**
     * Builds the popup ad's dialog and loads its image; the dialog shows when the image is ready.
     */
    fun showAdPopup(ad: AdsPresenter.Ad) {
        val context = context ?: return
        val dialogBinding = BannerAdsDialogBinding.inflate(layoutInflater)
        val dialog = Dialog(context)
        dialog.setContentView(dialogBinding.root)
        dialogBinding.btnNegative.setOnClickListener { dialog.dismiss() }
        adDialog = dialog
        Glide.with(this).load(ad.imageUrl).into(AdImageTarget(dialogBinding.bannerImage, this))
    }
}
