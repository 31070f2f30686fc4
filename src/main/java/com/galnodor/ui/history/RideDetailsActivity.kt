/*
 * Shows one ride, loaded by the id passed in the intent. The id is shown and can be copied at
 * once. A main-thread coroutine then fetches the ride and fills in the status, total, help button
 * and driver. The scope is cancelled in onDestroy, so a load still running when the screen closes
 * is stopped. A failed load only replaces the status text with an error message.
 */
package com.galnodor.ui.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivityRideDetailsBinding
import com.bumptech.glide.Glide
import com.galnodor.MobAppsApplication
import com.galnodor.data.RideStatus
import com.galnodor.models.DriverInfo
import com.galnodor.models.Ride
import com.galnodor.ui.ridehelp.RideHelpActivity
import com.galnodor.ui.ridehelp.web.RideHelpWebPresenter.RideInfo
import com.galnodor.utils.ShareHelper
import com.galnodor.utils.formatCurrency
import com.mobapps.client.brcar.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * One ride of the history: its id (copied by the copy button), status, total and driver.
 */
class RideDetailsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRideDetailsBinding
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRideDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a ride id the screen finishes at once; "return finish()" compiles because
        // finish() returns Unit.
        val rideId = intent.getStringExtra(EXTRA_RIDE_ID) ?: return finish()
        binding.backButton.setOnClickListener { finish() }
        binding.rideIdText.text = rideId
        binding.copyIdButton.setOnClickListener { ShareHelper(this).copyToClipboard(rideId, "rideId") }
        scope.launch {
            try {
                showRide(Ride.getRideById(rideId))
            } catch (e: Exception) {
                e.printStackTrace()
                binding.statusText.setText(R.string.traffic_race_cant_load_race)
            }
        }
    }

    private suspend fun showRide(ride: Ride) {
        val currency = (application as MobAppsApplication).preferences.countryConfig.currencySymbol
        // Only rides cancelled by the client or the driver, and finished rides, get a label; any
        // other status, or none, leaves the text empty.
        binding.statusText.text = when (ride.status?.objectId) {
            RideStatus.CANCELED, RideStatus.CANCELED_BY_DRIVER -> getString(R.string.races_historic_canceled)
            RideStatus.FINISHED -> getString(R.string.activity_ride_historic_status_finish)
            else -> ""
        }
        // The total is converted to Double and formatted with the country's currency symbol; a
        // null total shows nothing.
        binding.priceText.text = ride.total?.toDouble()?.formatCurrency(currency, this) ?: ""
        binding.helpButton.setOnClickListener {
            // The help screen gets a RideInfo with only the id, origin and final destination
            // filled; the other fields are empty strings or null.
            val info = RideInfo(ride.objectId, "", "", "", "", "", ride.origin ?: "", ride.finalDestinationText ?: "", null, "")
            startActivity(RideHelpActivity.createIntent(this, ride.objectId, info, ride.status?.objectId))
        }
        // If the ride has no driver, or no driver is found for its id, the method stops here and
        // the driver views keep their layout content.
        val driver = ride.driver?.objectId?.let { DriverInfo.getDriverById(it) } ?: return
        binding.driverNameText.text = driver.name
        binding.motoText.text = driver.vehicleModel
        binding.plateText.text = driver.plate
        // An empty or missing photo URL skips Glide, so the layout's own image stays in place.
        if (!driver.photoUrl.isNullOrEmpty()) {
            Glide.with(this).load(driver.photoUrl).into(binding.driverPhoto)
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_RIDE_ID = "rideId"

        @JvmStatic
        fun newIntent(context: Context, rideId: String): Intent =
            Intent(context, RideDetailsActivity::class.java).putExtra(EXTRA_RIDE_ID, rideId)
    }
}
