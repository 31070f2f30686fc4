package com.galnodor.ui.home

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BannerAdsDialogBinding
import app.binding.HomeBinding
import com.bumptech.glide.Glide
import com.galnodor.MobAppsApplication
import com.galnodor.core.ClientManager
import com.galnodor.data.db.AppRoomDatabase
import com.galnodor.data.db.models.FavoriteAddress
import com.galnodor.models.Place
import com.galnodor.ui.main.DismissDialogListener
import com.galnodor.ui.main.MainActivity
import com.galnodor.ui.qrcoderide.QrCodeRideActivity
import com.galnodor.ui.riderequest.ConfirmarActivity
import com.galnodor.ui.riderequest.RideRequestFragment
import com.galnodor.ui.search.SearchActivity
import com.galnodor.utils.AppConstants
import com.galnodor.utils.CoroutineUtils
import com.google.android.gms.maps.model.LatLng
import com.jalratia.lottiealertdialoglibrary.LottieAlertDialog
import com.mobapps.client.brcar.R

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

    private var profileDialog: LottieAlertDialog? = null
    private var searchCardShaken = false

    private val app: MobAppsApplication
        get() = requireActivity().application as MobAppsApplication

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
        binding.cardSearchDestiny.setOnClickListener {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }
        binding.menuBtn.setOnClickListener { (activity as? MainActivity)?.openMenu() }
        binding.focusMyLocation.setOnClickListener { (activity as? MainActivity)?.focusMyLocation() }
        showFavorites()
        showQrCodeRide()
        if (savedInstanceState == null) {
            askForProfilePhoto()
            presenter.loadAds()
        }
    }

    override fun onDestroy() {
        presenter.onDestroy()
        adDialog?.dismiss()
        profileDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * The favourites synced from the server (and saved by the ride requests), most ordered first;
     * while there are none the search card shakes once to point at the search.
     */
    private fun showFavorites() {
        val adapter = FavoriteAddressAdapter { openRideRequest(it) }
        binding.listFavorites.layoutManager = LinearLayoutManager(requireContext())
        binding.listFavorites.adapter = adapter
        AppRoomDatabase.getInstance(requireContext()).favoriteAddressDao().observeAll()
            .observe(viewLifecycleOwner) { favorites ->
                adapter.setItems(favorites)
                if (favorites.isEmpty() && !searchCardShaken) {
                    searchCardShaken = true
                    CoroutineUtils.runWithContext(requireContext(), ShakeAnimator(this))
                }
            }
    }

    /** A favourite asks for its trip again: the ride request opens with its origin and destination. */
    private fun openRideRequest(favorite: FavoriteAddress) {
        val origin = Place().apply {
            address = favorite.originAddress
            latLng = LatLng(favorite.originLat, favorite.originLng)
            isResolved = true
        }
        val destination = Place().apply {
            address = favorite.destinationAddress
            latLng = LatLng(favorite.destinationLat, favorite.destinationLng)
            isResolved = true
        }
        startActivity(
            Intent(requireContext(), ConfirmarActivity::class.java)
                .putExtra(RideRequestFragment.EXTRA_ORIGIN, origin)
                .putExtra(RideRequestFragment.EXTRA_DESTINATION, destination)
        )
    }

    /**
     * QR-code rides show only where the server's config offers them; their tooltip shows the
     * first time only.
     */
    private fun showQrCodeRide() {
        if (app.cloudConfig.showQrCodeOfflineRide != true) return
        binding.qrCodeRide.visibility = View.VISIBLE
        val preferences = app.preferences
        if (!preferences.isSpotlightStepShown(QR_CODE_TOOLTIP_STEP)) {
            preferences.markSpotlightStep(QR_CODE_TOOLTIP_STEP)
            val animation = AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in)
            CoroutineUtils.runWithContext(requireContext(), TooltipAnimator(binding, animation))
        }
    }

    /**
     * Where the server's config requires a photo and the client has none, the client is asked to
     * add one in the profile.
     */
    private fun askForProfilePhoto() {
        if (!app.cloudConfig.isPhotoRequired) return
        val client = app.client ?: ClientManager.currentClient() ?: return
        if (client.getParseFile(AppConstants.PHOTO_FILE) != null) return
        val dialog = LottieAlertDialog(requireContext())
        dialog.dialogTitle = getString(R.string.home_profile_photo_title)
        dialog.description = getString(R.string.home_profile_photo_description)
        dialog.positiveText = getString(R.string.home_profile_photo_positive)
        dialog.negativeText = getString(R.string.home_profile_photo_negative)
        dialog.positiveListener = ProfileDialogAction(this)
        dialog.negativeListener = DismissDialogListener()
        profileDialog = dialog
        dialog.show()
    }

    /** The server's ads: image ads into the flipper, a popup ad through the presenter. */
    fun showAds(ads: ArrayList<AdsPresenter.Ad>) {
        val context = context ?: return
        CoroutineUtils.runWithContext(context, AdsBinder(ads, binding, this))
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

    companion object {
        private const val QR_CODE_TOOLTIP_STEP = "qrCodeRide"
    }
}
