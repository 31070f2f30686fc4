package com.galnodor.ui.riderequest

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AccelerateDriverSearchBinding
import app.binding.DialogServiceDetailsBinding
import app.binding.PriceSuggestionBinding
import app.binding.ReasonRideCancellationDialogBinding
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.maps.android.PolyUtil
import com.mobapps.client.brcar.R
import com.galnodor.MobAppsApplication
import com.galnodor.core.LogManager
import com.galnodor.core.RideManager
import com.galnodor.data.PassengerPreferences
import com.galnodor.data.Waypoint
import com.galnodor.data.db.AppRoomDatabase
import com.galnodor.data.db.models.FavoriteAddress
import com.galnodor.models.Place
import com.galnodor.models.Ride
import com.galnodor.services.ForegroundService
import com.galnodor.ui.adapter.ItemHandler
import com.galnodor.utils.formatCurrency
import kotlin.jvm.internal.Ref
import org.json.JSONArray

private class ToastUtilsAction(private val messageRes: Int) : (Context) -> Unit {
    /**
     * messageRes is passed as a string resource id.
     */
    override fun invoke(context: Context) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
    }
}

private class StopRideSearchAction(private val fragment: RideRequestFragment) : () -> Unit {
    override fun invoke() {
        ForegroundService.stopRideSearch(fragment)
        fragment.stopDialog?.dismiss()
    }
}

private class AccelerateSearchCallback(
    private val success: Boolean,
    private val fragment: RideRequestFragment
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // Only success logs the event and closes the search dialog; a message shows either way.
        val messageRes = if (success) {
            LogManager.logEvent("accelerate_driver_search")
            fragment.searchDialog?.dismiss()
            R.string.confirm_request_accelerate_search_success_message
        } else {
            R.string.confirm_request_accelerate_search_fail_message
        }
        fragment.showMessage(messageRes)
    }
}

/**
 * Each item overwrites the shared holder, so the last accepted value wins.
 */
private class DoubleValueListener(private val holder: Ref.DoubleRef) : ItemHandler<Double> {
    override fun accept(item: Double) {
        holder.element = item
    }
}

/**
 * Base of the ride request screen (ConfirmarActivity): the map with the origin, destination and
 * route, the ride being requested, and the stop/cancel/accelerate flows that run through
 * [RideRequestPresenter]. It is an Activity although its name says fragment. The subclass calls
 * setContentView with a layout holding R.id.confirmMapFragment, then [setupBase], and supplies the
 * screen's own steps (navigateHome, onRideStopped, resetRideUi, onCancelSuccess, onCancelNotAllowed,
 * startRatingActivity), onto which the presenter's outcomes are mapped.
 */
abstract class RideRequestFragment : AppCompatActivity(), OnMapReadyCallback, RideRequestView {

    @JvmField var mapFragment: SupportMapFragment? = null
    @JvmField var mapRoute: GoogleMap? = null
    @JvmField var isMapLoaded = false

    @JvmField var origin = Place()
    @JvmField var destination = Place()
    @JvmField var stops: MutableList<Waypoint> = ArrayList()
    @JvmField var originMarker: Marker? = null
    @JvmField var destinationMarker: Marker? = null
    @JvmField var routePolyline: Polyline? = null
    @JvmField var oldRoutePolyline: Polyline? = null
    /** The route as points, used by drawRoute(null). */
    @JvmField var polylinePoints: List<LatLng>? = null
    /** The route as an encoded polyline, when the estimate sent one. */
    @JvmField var polylineString: String? = null

    /** The ride being requested. */
    @JvmField var currentRace: Ride? = null
    /** Whether the next request builds a new ride rather than saving currentRace again. */
    @JvmField var needsNewRace = true
    /** Whether the ride being followed was recovered from an earlier session. */
    @JvmField var hasPendingRace = false
    /** Estimated distance (meters) and time (seconds); -1 while unknown. */
    @JvmField var distanceMeters = -1.0
    @JvmField var timeSeconds = -1.0
    @JvmField var hasToll = false
    @JvmField var expectedTime: String? = null
    @JvmField var voucherCode: String? = null
    @JvmField var deliveryNote: String? = null

    /** Shown while a request is being prepared; hidden before the ride is requested. */
    @JvmField var loadingHelper: Dialog? = null
    /** Shown while a cancel runs; dismissed by the subclass when it ends. */
    @JvmField var waitDialog: Dialog? = null
    /** The "stop the search?" confirmation. */
    @JvmField var stopDialog: Dialog? = null
    /** The accelerate-search dialog. */
    @JvmField var searchDialog: Dialog? = null

    protected lateinit var presenter: RideRequestPresenter
    private lateinit var basePreferences: PassengerPreferences

    abstract fun navigateHome()

    abstract fun onRideStopped()

    abstract fun resetRideUi()

    abstract fun onCancelSuccess()

    abstract fun onCancelNotAllowed()

    abstract fun startRatingActivity()

    /**
     * Called right after setContentView: builds the presenter, puts the map into its container and
     * wires the accelerate offer.
     */
    fun setupBase() {
        val app = application as MobAppsApplication
        basePreferences = app.getPreferences()
        presenter = RideRequestPresenter(this, RideManager.getInstance(), app.getPreferences(), app.getCloudConfig())
        if (supportFragmentManager.findFragmentById(R.id.confirmMapFragment) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.confirmMapFragment, SupportMapFragment.newInstance())
                .commitNow()
        }
        findViewById<View>(R.id.accelerateSearchContainer)?.setOnClickListener { showAccelerateDialog() }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mapRoute = googleMap
        isMapLoaded = true
        when {
            polylineString != null -> drawRoute(polylineString)
            polylinePoints != null -> drawRoute(null)
            else -> showPlaces()
        }
    }

    /**
     * Draws the route from an encoded polyline, or from polylinePoints when null, with the origin
     * and destination markers, and fits the camera to it.
     */
    fun drawRoute(encoded: String?) {
        val map = mapRoute ?: return
        val points = if (encoded != null) PolyUtil.decode(encoded) else polylinePoints
        routePolyline?.remove()
        oldRoutePolyline = routePolyline
        routePolyline = null
        if (!points.isNullOrEmpty()) {
            routePolyline = map.addPolyline(PolylineOptions().addAll(points).width(8f))
        }
        showPlaces()
        val bounds = LatLngBounds.builder()
        var count = 0
        (points.orEmpty() + listOfNotNull(origin.latLng, destination.latLng)).forEach {
            bounds.include(it)
            count++
        }
        if (count > 1) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 120))
        } else {
            origin.latLng?.let { map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 16f)) }
        }
    }

    fun clearRoute() {
        routePolyline?.remove()
        oldRoutePolyline?.remove()
        routePolyline = null
        oldRoutePolyline = null
    }

    private fun showPlaces() {
        val map = mapRoute ?: return
        originMarker?.remove()
        destinationMarker?.remove()
        originMarker = origin.latLng?.let { map.addMarker(MarkerOptions().position(it).title(origin.text)) }
        destinationMarker = destination.latLng?.let { map.addMarker(MarkerOptions().position(it).title(destination.text)) }
    }

    fun setMapInteractive(interactive: Boolean) {
        mapRoute?.uiSettings?.setAllGesturesEnabled(interactive)
    }

    /** Runs the block on the main thread, after the views (and the map's view) are laid out. */
    fun postToMap(block: () -> Unit) {
        val view = mapFragment?.view ?: window.decorView
        view.post { block() }
    }

    /** Hides the distance/time card while the confirm step shows. */
    fun hideBottomBar() {
        findViewById<View>(R.id.distanceTimeLayout)?.visibility = View.GONE
    }

    /**
     * Leaves the picked places for the confirm step: the origin pin and its address card show, so
     * the origin can be checked on the map.
     */
    fun clearSelection() {
        findViewById<View>(R.id.originMaker)?.visibility = View.VISIBLE
        findViewById<View>(R.id.cardCurrentLocationInfo)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.textCurrentLocation)?.text = origin.text
        origin.latLng?.let { mapRoute?.animateCamera(CameraUpdateFactory.newLatLngZoom(it, 17f)) }
    }

    /**
     * Reads the places the screen was opened with: origin and destination ([Place], Serializable),
     * the stops (JSON array of [Waypoint], as the ride stores them), the expected time and a
     * voucher code.
     */
    fun handleIntentExtras(intent: Intent) {
        (intent.getSerializableExtra(EXTRA_ORIGIN) as? Place)?.let { origin = it }
        (intent.getSerializableExtra(EXTRA_DESTINATION) as? Place)?.let { destination = it }
        intent.getStringExtra(EXTRA_STOPS)?.let {
            stops = Gson().fromJson(it, object : TypeToken<ArrayList<Waypoint>>() {}.type)
        }
        intent.getStringExtra(EXTRA_EXPECTED_TIME)?.let { expectedTime = it }
        intent.getStringExtra(EXTRA_VOUCHER_CODE)?.let { voucherCode = it }
        showPlaces()
    }

    fun buildWaypointsJson(waypoints: List<Waypoint>): JSONArray = JSONArray(Gson().toJson(waypoints))

    /**
     * Watches the active payment method: the method is looked up and handed to onChange.
     */
    fun observePaymentMethod(methodId: String, onChange: (String) -> Unit) {
        presenter.fetchPaymentMethod(methodId, onChange)
    }

    /** Before the ride screen opens: the search's foreground work ends. */
    fun prepareRaceStart() {
        ForegroundService.stopRideSearch(this)
    }

    /**
     * Runs on the request's background thread just before the ride is saved: the real-time
     * connection of an earlier ride is closed.
     */
    fun prepareRaceToSave() {
        presenter.closeRealTimeService()
    }

    /** Runs on the request's background thread. */
    fun saveFavoriteAddress(address: FavoriteAddress) {
        try {
            AppRoomDatabase.getInstance(this).favoriteAddressDao().insertAll(address)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logScreenEvent(screen: String) {
        LogManager.logEvent(screen)
    }

    override fun showMessage(@StringRes messageRes: Int) {
        Toast.makeText(this, getString(messageRes), Toast.LENGTH_LONG).show()
    }

    fun showSuccessMessage(@StringRes messageRes: Int) {
        ToastUtilsAction(messageRes).invoke(this)
    }

    fun showAlertMessage(@StringRes messageRes: Int, extra: String?) {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(getString(messageRes, extra))
            .setPositiveButton(R.string.confirm_request_ok, null)
            .show()
    }

    fun showInfoDialog(@StringRes titleRes: Int, @StringRes messageRes: Int) {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(R.string.confirm_request_ok, null)
            .show()
    }

    fun showTollWarning() {
        Toast.makeText(this, R.string.ride_request_toll_warning, Toast.LENGTH_LONG).show()
    }

    /** The debt of an earlier ride that the estimate adds to this one. */
    fun setPendingAmount(amount: String) {
        val currency = basePreferences.getCountryConfig().currencySymbol
        val text = amount.toDoubleOrNull()?.formatCurrency(currency, this) ?: amount
        Toast.makeText(this, getString(R.string.ride_request_pending_amount, text), Toast.LENGTH_LONG).show()
    }

    /** The selected service's summary: icon, name, description and price. */
    fun showServiceSummary(name: String?, description: String?, finalPrice: Double?, fixedPrice: Boolean, iconUrl: String?) {
        if (isFinishing) return
        val binding = DialogServiceDetailsBinding.inflate(layoutInflater)
        binding.serviceName.text = name
        binding.serviceDescription.text = description
        if (fixedPrice || finalPrice == null) {
            binding.serviceValueBox.visibility = View.GONE
        } else {
            val currency = basePreferences.getCountryConfig().currencySymbol
            binding.servicePrice.text = finalPrice.formatCurrency(currency, this)
        }
        if (!iconUrl.isNullOrEmpty()) Glide.with(this).load(iconUrl).into(binding.serviceIcon)
        val dialog = AlertDialog.Builder(this).setView(binding.root).create()
        binding.positiveButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun dismissAll() {
        listOf(stopDialog, searchDialog, waitDialog, loadingHelper).forEach { dialog ->
            if (dialog?.isShowing == true) dialog.dismiss()
        }
    }

    /**
     * Asks to stop the search; on yes the ride is cancelled through the presenter, which stops the
     * search's foreground work and closes this dialog once the screen is reset.
     */
    fun cancelRideSearch() {
        if (stopDialog?.isShowing == true) return
        stopDialog = AlertDialog.Builder(this)
            .setMessage(R.string.confirm_request_cancel_request)
            .setPositiveButton(R.string.confirm_request_ok) { _, _ -> stopRideSearch() }
            .setNegativeButton(R.string.fragment_driver_list_dialog_action_cancel, null)
            .show()
    }

    private fun stopRideSearch() {
        @Suppress("DEPRECATION")
        waitDialog = ProgressDialog.show(this, null, getString(R.string.confirm_request_wait), true, false)
        presenter.cancelRequest(currentRace, StopRideSearchAction(this), false)
    }

    /**
     * The accelerate offer: the passenger picks a higher price for the ride; it is saved on the
     * ride and the presenter applies it once the server holds it.
     */
    private fun showAccelerateDialog() {
        val ride = currentRace ?: return
        if (searchDialog?.isShowing == true || isFinishing) return
        val binding = AccelerateDriverSearchBinding.inflate(layoutInflater)
        val base = ride.estimatedPrice.toDoubleOrNull() ?: 0.0
        val chosen = Ref.DoubleRef().apply { element = base }
        val currency = basePreferences.getCountryConfig().currencySymbol
        val suggestions = ACCELERATE_STEPS.map { step -> Math.round(base * (1 + step) * 100) / 100.0 }
        binding.priceSuggestionRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.priceSuggestionRecyclerView.adapter =
            PriceSuggestionAdapter(suggestions, currency, DoubleValueListener(chosen))
        val dialog = AlertDialog.Builder(this).setView(binding.root).create()
        binding.btnNegative.setOnClickListener { dialog.dismiss() }
        binding.btnPositive.setOnClickListener {
            if (chosen.element <= base) return@setOnClickListener
            val variation = ride.paymentVariation
            variation.put("accelerateSearch", chosen.element)
            ride.paymentVariation = variation
            ride.estimatedPrice = chosen.element.toString()
            ride.saveInBackground { e ->
                if (e == null) {
                    presenter.requestAccelerateSearch(ride)
                } else {
                    e.printStackTrace()
                    AccelerateSearchCallback(false, this).invoke(this)
                }
            }
        }
        searchDialog = dialog
        dialog.show()
    }

    private class PriceSuggestionAdapter(
        private val prices: List<Double>,
        private val currency: String,
        private val listener: ItemHandler<Double>
    ) : RecyclerView.Adapter<PriceSuggestionAdapter.Holder>() {

        private var selected = -1

        class Holder(val binding: PriceSuggestionBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(PriceSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = prices.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.price.text = prices[position].formatCurrency(currency, holder.itemView.context)
            holder.binding.backgroundContainer.isSelected = position == selected
            holder.itemView.setOnClickListener {
                selected = holder.adapterPosition
                listener.accept(prices[selected])
                notifyDataSetChanged()
            }
        }
    }

    // RideRequestView: the presenter's outcomes mapped onto the screen's steps.

    override fun showRequest(place: Place) {
        origin = place
        showPlaces()
    }

    override fun resetRequest() = onRideStopped()

    override fun clearRequest() = onCancelSuccess()

    override fun showStatusBeforeCancel() = resetRideUi()

    override fun refreshRide() = onCancelNotAllowed()

    /**
     * With the config's reason flag (enabled) the passenger picks why before the cancel completes;
     * the reason is kept on the cancelled ride ("motivoCancelamento").
     */
    override fun showCancellationDialog(enabled: Boolean) {
        val ride = currentRace
        if (!enabled || ride == null) return onCancelSuccess()
        val reasons = ReasonRideCancellationDialogBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(reasons.root).setCancelable(false).create()
        reasons.btnTextCancel.visibility = View.GONE
        reasons.btnTextSend.setOnClickListener {
            val checked = reasons.radioGroupReasons.checkedRadioButtonId
            if (checked == View.NO_ID) {
                Toast.makeText(this, R.string.ride_cancel_reason_required, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dialog.dismiss()
            ride.put("motivoCancelamento", reasons.root.findViewById<RadioButton>(checked).text.toString())
            ride.saveInBackground()
            onCancelSuccess()
        }
        dialog.show()
    }

    override fun resetRideStatus() = resetRideUi()

    override fun resetView() = resetRideUi()

    /** The server holds the raised offer: the accelerate dialog closes with its message. */
    override fun applyRequestPrice(price: Double) {
        Log.d("RideRequestFragment", "accelerated price: $price")
        AccelerateSearchCallback(true, this).invoke(this)
    }

    companion object {
        const val EXTRA_ORIGIN = "origin"
        const val EXTRA_DESTINATION = "destination"
        const val EXTRA_STOPS = "stops"
        const val EXTRA_EXPECTED_TIME = "expectedTime"
        const val EXTRA_VOUCHER_CODE = "voucherCode"

        /** The raised offers proposed, as fractions above the ride's estimated price. */
        private val ACCELERATE_STEPS = listOf(0.1, 0.2, 0.3)
    }
}
