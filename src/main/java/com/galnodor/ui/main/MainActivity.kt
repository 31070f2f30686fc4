/*
 * Runs the home screen: a map whose camera drives the nearby-driver lookup, the side menu, and a
 * card that follows internet connectivity. Once the map is ready, focusMyLocation and every camera
 * stop pass the marker position through updateDriverPosition to MainPresenter. The presenter
 * fetches drivers in the background and hands them back to showNearbyDrivers on the main thread.
 * The menu is built once in onCreate from the application's client and cloud config. A network
 * callback registered in onCreate toggles the connection card, and onDestroy must unregister it
 * and cancel the presenter's work.
 */
package com.galnodor.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import app.binding.MainActivityBinding
import app.binding.NavFooterMainBinding
import app.binding.NavHeaderMainBinding
import com.airbnb.lottie.LottieCompositionFactory
import com.galnodor.core.ClientManager
import com.galnodor.core.LocationProvider
import com.galnodor.ui.account.profile.ProfileActivity
import com.galnodor.ui.base.BaseActivity
import com.galnodor.ui.configuration.ConfigActivity
import com.galnodor.ui.coupons.CouponsActivity
import com.galnodor.ui.drivers.DriverActivity
import com.galnodor.ui.history.RideHistoryActivity
import com.galnodor.ui.home.EmailSender
import com.galnodor.ui.home.HomeFragment
import com.galnodor.ui.home.ImageLoader
import com.galnodor.ui.home.ToastShower
import com.galnodor.ui.home.WhatsAppOpener
import com.galnodor.ui.notification.NotificationActivity
import com.galnodor.ui.share.ShareActivity
import com.galnodor.ui.wallet.WalletActivity
import com.galnodor.utils.AppConstants
import com.galnodor.utils.CoroutineUtils
import com.galnodor.utils.MapUtils
import com.galnodor.utils.getPackageInfoCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.navigation.NavigationView
import com.mobapps.client.brcar.R

/**
 * The main screen: the home map with the drivers around the client, the home fragment (search
 * card, favourites, ads), the side menu and the connection card.
 */
class MainActivity : BaseActivity(), OnMapReadyCallback, NavigationView.OnNavigationItemSelectedListener {

    lateinit var binding: MainActivityBinding
        private set

    /**
     * Built during construction with this activity; the presenter only keeps the reference, and
     * its coroutine scope lives until onDestroy.
     */
    val presenter = MainPresenter(this)

    /** The marker of the position the nearby drivers are shown around. */
    var positionMarker: Marker? = null

    /**
     * Null until onMapReady; the map methods below return early while it is null, so calls made
     * before then are dropped.
     */
    var map: GoogleMap? = null
        private set

    /**
     * Markers from the last driver lookup, kept so the next result can remove them before drawing
     * its own.
     */
    private val driverMarkers = ArrayList<Marker>()
    private var connectionCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * True from a lost network until the next available one; it keeps showConnectionBack from
     * running when no loss was shown.
     */
    private var connectionLost = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Fragments are added only on first creation; after recreation the fragment manager
        // restores them under the same tags. commitNow makes the add synchronous, so the lookup by
        // MAP_TAG right after finds the map fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mapContainer, SupportMapFragment.newInstance(), MAP_TAG)
                .replace(R.id.homeContainer, HomeFragment(), HOME_TAG)
                .commitNow()
        }
        (supportFragmentManager.findFragmentByTag(MAP_TAG) as SupportMapFragment).getMapAsync(this)
        setUpMenu()
        watchConnection()
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST)
        }
    }

    /**
     * Unregisters the exact callback watchConnection registered and cancels the presenter's scope,
     * so pending driver lookups and logout work stop with the activity.
     */
    override fun onDestroy() {
        connectionCallback?.let {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        presenter.onDestroy()
        super.onDestroy()
    }

    fun openMenu() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    // ---- side menu ----

    private fun setUpMenu() {
        binding.navView.inflateMenu(R.menu.activity_main_drawer)
        binding.navView.setNavigationItemSelectedListener(this)

        val header = NavHeaderMainBinding.inflate(layoutInflater, binding.navView, false)
        binding.navView.addHeaderView(header.root)
        // The application's cached client comes first; with neither source the name stays empty
        // and the placeholder photo is shown.
        val client = mobAppsApplication.client ?: ClientManager.currentClient()
        header.userNameHeader.text = client?.getString(AppConstants.KEY_NAME)
        val photoUrl = client?.getParseFile(AppConstants.PHOTO_FILE)?.url
        if (photoUrl != null) {
            CoroutineUtils.runWithContext(this, ImageLoader(photoUrl, header.profilePhotoHeader))
        } else {
            header.profilePhotoHeader.setImageResource(R.drawable.photo_perfil)
        }
        header.root.setOnClickListener { startActivity(Intent(this, ProfileActivity::class.java)) }

        val footer = NavFooterMainBinding.inflate(layoutInflater, binding.navView, false)
        binding.navView.addView(
            footer.root,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        )
        val config = mobAppsApplication.cloudConfig
        footer.btnActionContact.setOnClickListener {
            CoroutineUtils.runWithContext(this, EmailSender(config.contactEmail ?: getString(R.string.email_contact)))
        }
        val phone = config.phoneNumber
        // With no phone in the config the WhatsApp button is hidden and never gets a listener.
        if (phone.isNullOrEmpty()) {
            footer.btnActionContactWhatsapp.visibility = View.GONE
        } else {
            footer.btnActionContactWhatsapp.setOnClickListener {
                // Only digits are kept, e.g. "+1 (555) 010-9999" becomes "15550109999".
                CoroutineUtils.runWithContext(this, WhatsAppOpener(phone.filter { it.isDigit() }))
            }
        }
        footer.btnActionShare.setOnClickListener { startActivity(ShareActivity.createIntent(this)) }
        footer.txtVersionName.text = getString(
            R.string.home_version_name,
            packageManager.getPackageInfoCompat(packageName).versionName
        )
    }

    /**
     * The drawer closes for every item; only ids outside the list return false, leaving the item
     * unhandled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        when (item.itemId) {
            R.id.nav_profile -> startActivity(Intent(this, ProfileActivity::class.java))
            R.id.nav_wallet -> startActivity(withPosition(Intent(this, WalletActivity::class.java)))
            R.id.nav_history -> startActivity(RideHistoryActivity.newIntent(this))
            R.id.nav_drivers -> startActivity(DriverActivity.newIntent(this))
            R.id.nav_coupons -> startActivity(withPosition(Intent(this, CouponsActivity::class.java)))
            R.id.nav_notifications -> startActivity(Intent(this, NotificationActivity::class.java))
            R.id.nav_share -> startActivity(ShareActivity.createIntent(this))
            R.id.nav_settings -> startActivity(Intent(this, ConfigActivity::class.java))
            // Handed to the presenter, which signs out in the background and clears local data
            // afterwards.
            R.id.nav_logout -> presenter.logout()
            else -> return false
        }
        return true
    }

    /** The wallet and the coupons are looked up for where the client is ("lat", "lng"). */
    private fun withPosition(intent: Intent): Intent {
        // With no marker and no device location the intent goes out without lat and lng, so the
        // opened screen must cope with their absence.
        currentPosition()?.let {
            intent.putExtra("lat", it.latitude).putExtra("lng", it.longitude)
        }
        return intent
    }

    // ---- map and nearby drivers ----

    private fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Same order as updateDriverPosition: the marker, which follows the camera, wins over the
     * device location.
     */
    private fun currentPosition(): LatLng? =
        positionMarker?.position ?: LocationProvider.getCurrentPosition()?.let { LatLng(it.latitude, it.longitude) }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Each time the camera stops, the marker jumps to the map centre and drivers are looked up
        // there, so panning changes the search position.
        googleMap.setOnCameraIdleListener {
            positionMarker?.position = googleMap.cameraPosition.target
            updateDriverPosition(this)
        }
        focusMyLocation()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a grant for this screen's own request re-centres; a denial or empty result leaves
        // the map as it is.
        if (requestCode == LOCATION_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            focusMyLocation()
        }
    }

    /**
     * Puts the client's marker on the device's location, centres the map there and shows the
     * drivers around it; without a location the client is told so.
     */
    fun focusMyLocation() {
        // Returns before the map is ready; onMapReady calls this again, so an early permission
        // grant is not lost.
        val googleMap = map ?: return
        val location = LocationProvider.getCurrentPosition()
        // No device location: a toast, and the marker, camera and drivers stay unchanged.
        if (location == null) {
            CoroutineUtils.runWithContext(this, ToastShower(R.string.home_location_unavailable))
            return
        }
        val position = LatLng(location.latitude, location.longitude)
        val marker = positionMarker
        // The marker is created on the first successful call and only moved afterwards, so there
        // is a single position marker.
        if (marker == null) {
            positionMarker = googleMap.addMarker(MarkerOptions().position(position))
        } else {
            marker.position = position
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, MAP_ZOOM))
        updateDriverPosition(this)
    }

    /** Replaces the drivers' markers with those of the drivers found. */
    fun showNearbyDrivers(drivers: List<DriverMarkerSource.Driver>) {
        // Reached through the presenter's main-thread hop; with no map yet the result is dropped.
        val googleMap = map ?: return
        // Old markers go even when the new list is empty, so an empty lookup clears every driver
        // from the map.
        driverMarkers.forEach { it.remove() }
        driverMarkers.clear()
        for (driver in drivers) {
            // A driver whose marker options cannot be built is skipped and the loop goes on.
            val options = MapUtils.createDriverMarkerOptions(driver, mobAppsApplication) ?: continue
            googleMap.addMarker(options)?.let { driverMarkers.add(it) }
        }
    }

    // ---- connection card ----

    private fun watchConnection() {
        // Network callbacks run off the main thread, so each hands its view change to
        // CoroutineUtils.runOnMain.
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                CoroutineUtils.runOnMain { showConnectionLost() }
            }

            // onAvailable also fires for a network already up at registration; connectionLost
            // keeps that from showing the success card.
            override fun onAvailable(network: Network) {
                CoroutineUtils.runOnMain { showConnectionBack() }
            }
        }
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).registerNetworkCallback(request, callback)
        connectionCallback = callback
    }

    private fun showConnectionLost() {
        connectionLost = true
        // A success animation still playing from an earlier reconnect is cancelled before the
        // error state shows.
        binding.connectionSuccessAnimation.cancelAnimation()
        binding.cardConnectionSuccess.visibility = View.GONE
        binding.cardConnectionError.visibility = View.VISIBLE
        // Alpha goes back to 1 because the fade after a reconnect can leave the card and the cover
        // transparent.
        binding.cardConnection.alpha = 1f
        binding.cardConnection.visibility = View.VISIBLE
        binding.noInternetContainer.alpha = 1f
        binding.noInternetContainer.visibility = View.VISIBLE
    }

    /**
     * Back online after a loss: the card turns to its success state, and once its animation ends
     * the card and the no-internet cover fade out (CardConnectionAnimationListener).
     */
    private fun showConnectionBack() {
        if (!connectionLost) return
        connectionLost = false
        binding.cardConnectionError.visibility = View.GONE
        binding.cardConnectionSuccess.visibility = View.VISIBLE
        // Cleared first so repeated reconnects do not stack several fade-out listeners on one
        // view.
        binding.connectionSuccessAnimation.removeAllAnimatorListeners()
        binding.connectionSuccessAnimation.addAnimatorListener(CardConnectionAnimationListener(binding))
        // Loaded synchronously; if loading fails, value is null and the view keeps its previous
        // composition.
        LottieCompositionFactory.fromRawResSync(this, R.raw.connection_success).value?.let {
            binding.connectionSuccessAnimation.setComposition(it)
        }
        binding.connectionSuccessAnimation.playAnimation()
    }

    companion object {
        private const val MAP_TAG = "map"
        private const val HOME_TAG = "home"
        private const val LOCATION_REQUEST = 30
        private const val MAP_ZOOM = 15f
    }
}
