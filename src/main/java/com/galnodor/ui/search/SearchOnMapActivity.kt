package com.galnodor.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.SearchOnMapBinding
import com.galnodor.core.LocationProvider
import com.galnodor.models.Place
import com.galnodor.services.connect.PlacesApi
import com.galnodor.ui.base.BaseActivity
import com.galnodor.ui.riderequest.RideRequestFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.mobapps.client.brcar.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The origin or destination pointed at on the map: the pin stays in the middle, and when the map
 * stops moving the address of the point under it is looked up (the place services' reverse
 * geocoding) and shown; continue returns that [Place] as the result, under
 * [RideRequestFragment.EXTRA_DESTINATION] or [RideRequestFragment.EXTRA_ORIGIN].
 */
class SearchOnMapActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    lateinit var binding: SearchOnMapBinding
        private set

    /** The place under the pin, once its address is found. */
    var place: Place? = null
        private set

    private var map: GoogleMap? = null

    private lateinit var placesApi: PlacesApi

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchOnMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        placesApi = PlacesApi(this)
        binding.btnContinue.isEnabled = false
        binding.btnContinue.setOnClickListener { returnPlace() }

        if (supportFragmentManager.findFragmentById(R.id.searchMapFragment) == null) {
            val start = intent.getParcelableExtra<LatLng>(EXTRA_LAT_LNG)
                ?: LocationProvider.getCurrentPosition()?.let { LatLng(it.latitude, it.longitude) }
            val options = GoogleMapOptions()
            start?.let { options.camera(CameraPosition.fromLatLngZoom(it, 17f)) }
            supportFragmentManager.beginTransaction()
                .replace(R.id.searchMapFragment, SupportMapFragment.newInstance(options))
                .commitNow()
        }
        (supportFragmentManager.findFragmentById(R.id.searchMapFragment) as SupportMapFragment).getMapAsync(this)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setOnCameraIdleListener(this)
    }

    /** The map stopped moving: the address under the pin is looked up. */
    override fun onCameraIdle() {
        val target = map?.cameraPosition?.target ?: return
        place = null
        binding.btnContinue.isEnabled = false
        scope.launch {
            val found = try {
                withContext(Dispatchers.IO) { placesApi.nominatimReverse(target) }
            } catch (e: Exception) {
                e.printStackTrace()
                showToast(R.string.loc_iq_search_load_address_error_message)
                return@launch
            }
            if (found == null) {
                showToast(R.string.activity_search_location_not_found)
                return@launch
            }
            place = found
            binding.textAddress.text = found.text
            binding.btnContinue.isEnabled = true
        }
    }

    private fun returnPlace() {
        val chosen = place ?: return
        val key = if (intent.getBooleanExtra(SearchActivity.EXTRA_IS_DESTINATION, true)) {
            RideRequestFragment.EXTRA_DESTINATION
        } else {
            RideRequestFragment.EXTRA_ORIGIN
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(key, chosen))
        finish()
    }

    companion object {
        private const val EXTRA_LAT_LNG = "latLng"

        /** The map screen for the destination (else the origin), starting at start (null: the device's position). */
        @JvmStatic
        fun newIntent(context: Context, start: LatLng?, isDestination: Boolean): Intent =
            Intent(context, SearchOnMapActivity::class.java)
                .putExtra(EXTRA_LAT_LNG, start)
                .putExtra(SearchActivity.EXTRA_IS_DESTINATION, isDestination)
    }
}
