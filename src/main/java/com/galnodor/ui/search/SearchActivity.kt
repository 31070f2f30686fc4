/*
 * Runs the address search screen. onCreate reads the origin, the destination and which field is
 * active from the intent, then attaches watchers to both address fields so that editing a field
 * makes it the active one. Queries go to searchPlaces together with the presenter and the
 * configured source, and a tapped result goes to setItemSelect. Answers come back through the
 * SearchView methods below. A place picked on the map comes back through onActivityResult and ends
 * up in the same showSelectedPlace. editingDestination is the state that decides which field a
 * query, a result or a map pick belongs to.
 */
package com.galnodor.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchBinding
import com.galnodor.core.LocationProvider
import com.galnodor.data.CloudConfig
import com.galnodor.models.Place
import com.galnodor.services.connect.PlacesApi
import com.galnodor.ui.base.BaseActivity
import com.galnodor.ui.riderequest.ConfirmarActivity
import com.galnodor.ui.riderequest.RideRequestFragment
import com.google.android.gms.maps.model.LatLng
import com.mobapps.client.brcar.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The address search screen: the origin and destination fields, the places found for the typed
 * address, and the map to point at one. Its source (the app config's searchApi type, else
 * Google autocomplete) says which service searches and whether typing searches or the search
 * button does. Once the destination is chosen, the screen hands origin and destination on
 * (the extras [RideRequestFragment.EXTRA_ORIGIN] / [RideRequestFragment.EXTRA_DESTINATION], each a
 * [Place]): as its result when it was started for one, else by opening the ride request screen.
 */
class SearchActivity : BaseActivity(), SearchView {

    /**
     * Set in onCreate before any view is touched; every view access below goes through it.
     */
    lateinit var binding: SearchBinding
        private set

    /**
     * Built in onCreate with a lambda that reports the device position and a PlacesApi; stopped in
     * onDestroy.
     */
    lateinit var presenter: SearchPresenter
        private set

    /**
     * A tapped row hands its place to selectPlace, which resolves it off the main thread.
     */
    val adapter = PlaceAdapter { place -> selectPlace(place) }

    /**
     * Starts from the intent extra. When that is null, locateOrigin fills it with the device
     * position. showSelectedPlace replaces it when the origin field is the one picked.
     */
    var origin: Place? = null
        private set

    /**
     * Starts from the intent extra; once a pick leaves it non-null, showSelectedPlace hands both
     * places on and closes the screen.
     */
    var destination: Place? = null
        private set

    /** Whether the destination field (else the origin field) is the one being searched. */
    private var editingDestination = true

    /**
     * Only its "AUTOCOMPLETE_" prefix is checked here, in watch; the full value is passed on to
     * searchPlaces.
     */
    private lateinit var source: String

    /**
     * Runs on the main thread; the SupervisorJob keeps one failed child from cancelling the
     * others. Cancelled in onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The lambda yields null when no current position is known, otherwise the position as a
        // LatLng.
        presenter = SearchPresenter(this, SearchPresenter.LocationService {
            LocationProvider.getCurrentPosition()?.let { LatLng(it.latitude, it.longitude) }
        }, PlacesApi(this))
        // A missing config value gives "AUTOCOMPLETE_GOOGLE", which has the autocomplete prefix,
        // so typing searches.
        source = CloudConfig.getInstance(this).searchApiType ?: DEFAULT_SOURCE
        // The as? cast turns a missing extra, or one that is not a Place, into null instead of
        // throwing.
        origin = intent.getSerializableExtra(RideRequestFragment.EXTRA_ORIGIN) as? Place
        destination = intent.getSerializableExtra(RideRequestFragment.EXTRA_DESTINATION) as? Place
        // Without the extra, the destination field is the one edited.
        editingDestination = intent.getBooleanExtra(EXTRA_IS_DESTINATION, true)

        binding.listSearch.layoutManager = LinearLayoutManager(this)
        binding.listSearch.adapter = adapter
        // The texts are set before the watchers are attached below, so the prefilled addresses do
        // not start a search.
        binding.txtInputOriginAddress.setText(origin?.text)
        binding.txtInputDestinationAddress.setText(destination?.text)
        watch(binding.txtInputOriginAddress, false)
        watch(binding.txtInputDestinationAddress, true)
        (if (editingDestination) binding.txtInputDestinationAddress else binding.txtInputOriginAddress).requestFocus()
        // This is the only way a non-autocomplete source searches, because typing does not search
        // for those sources.
        binding.searchButton.setOnClickListener { search(currentField().text ?: "") }
        binding.backPress.setOnClickListener { finish() }
        // The map opens at the active field's place, else at the origin, else at null (the device
        // position). Example: editing a still-empty destination with a known origin opens the map
        // at the origin.
        binding.btnAddAddressManually.setOnClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(SearchOnMapActivity.newIntent(this,
                (if (editingDestination) destination else origin)?.latLng ?: origin?.latLng, editingDestination), REQUEST_MAP)
        }
        // Both stay hidden until a search shows them.
        binding.searchLoading.visibility = View.GONE
        binding.emptyResultsContainer.visibility = View.GONE

        // Only runs when no origin was passed in.
        if (origin == null) {
            scope.launch { locateOrigin() }
        }
    }

    override fun onDestroy() {
        // The scope is cancelled first, so pending coroutines stop before the presenter cancels
        // its own search.
        scope.cancel()
        presenter.stop()
        super.onDestroy()
    }

    /** Typing in a field makes it the one searched; with an autocomplete source, typing searches. */
    private fun watch(field: EditText, isDestination: Boolean) {
        // Focus alone only switches the active field; it does not search.
        field.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) editingDestination = isDestination }
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // fill sets this tag around its setText, so text written by code is never
                // searched.
                if (field.tag == FILLED) {
                    return
                }
                // Typing also makes this field the active one, even if focus did not change.
                editingDestination = isDestination
                // Example: "AUTOCOMPLETE_GOOGLE" searches on every edit; any other source waits
                // for the search button.
                if (source.startsWith("AUTOCOMPLETE_")) {
                    search(s.toString())
                }
            }
        })
    }

    private fun currentField(): EditText =
        if (editingDestination) binding.txtInputDestinationAddress else binding.txtInputOriginAddress

    /**
     * The spinner stays up until an answer hides it through submitPredictions with complete set,
     * or through showMessage.
     */
    private fun search(query: CharSequence) {
        binding.searchLoading.visibility = View.VISIBLE
        // Captured now, so a focus change while the search runs does not change which field this
        // query is for.
        val isDestination = editingDestination
        scope.launch {
            searchPlaces(getString(R.string.places_google_url), query, presenter, source, isDestination)
        }
    }

    private fun selectPlace(place: Place) {
        binding.searchLoading.visibility = View.VISIBLE
        // Runs on the IO dispatcher; when the place has no name, its text is the name it was
        // picked by.
        scope.launch(Dispatchers.IO) { setItemSelect(place, presenter, place.name ?: place.text) }
    }

    /** Without an origin given, the origin is where the device is. */
    private suspend fun locateOrigin() {
        // With no known position the origin stays null and its field stays blank.
        val position = LocationProvider.getCurrentPosition() ?: return
        val place = Place().apply {
            latLng = LatLng(position.latitude, position.longitude)
            isResolved = true
        }
        // Takes the first address line of the reverse geocode, or null when nothing is found.
        place.address = LocationProvider.reverseGeocode(position.latitude, position.longitude)?.getAddressLine(0)
        fetchPlaceDetails(place.latLng!!, place)
        // Checked again because the user may have picked an origin while the lookups above were
        // suspended.
        if (origin == null) {
            origin = place
            fill(binding.txtInputOriginAddress, place.text)
        }
    }

    /** Shows a chosen place's text in its field without searching it. */
    private fun fill(field: EditText, text: String) {
        // The TextWatcher fires during setText, so the tag must be set before the call and cleared
        // after it.
        field.tag = FILLED
        field.setText(text)
        field.tag = null
    }

    /**
     * No location is passed, and complete is true, so the spinner is hidden.
     */
    override fun showPredictions(predictions: ArrayList<Place>) {
        submitPredictions(predictions, null, true)
    }

    override fun showMessage(messageRes: Int) {
        binding.searchLoading.visibility = View.GONE
        showToast(messageRes)
    }

    override fun submitPredictions(predictions: ArrayList<Place>, currentLocation: LatLng?, complete: Boolean) {
        adapter.submit(predictions, currentLocation)
        // Example: a partial batch (complete false) keeps the spinner; an empty final list shows
        // the empty-results view.
        binding.searchLoading.visibility = if (complete) View.GONE else View.VISIBLE
        binding.emptyResultsContainer.visibility = if (predictions.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showSelectedPlace(place: Place, name: String) {
        binding.searchLoading.visibility = View.GONE
        place.name = name
        if (editingDestination) {
            destination = place
            fill(binding.txtInputDestinationAddress, place.text)
        } else {
            origin = place
            fill(binding.txtInputOriginAddress, place.text)
            // After an origin is picked, the next search and the next map pick go to the
            // destination.
            editingDestination = true
        }
        adapter.submit(emptyList(), null)
        // Until a destination exists, the screen stays open and moves focus to the destination
        // field.
        if (destination == null) {
            binding.txtInputDestinationAddress.requestFocus()
            return
        }
        // The origin can still be null here if locateOrigin found no position.
        val places = Intent()
            .putExtra(RideRequestFragment.EXTRA_ORIGIN, origin)
            .putExtra(RideRequestFragment.EXTRA_DESTINATION, destination)
        // callingActivity is non-null only when this screen was started for a result.
        if (callingActivity != null) {
            setResult(Activity.RESULT_OK, places)
        } else {
            startActivity(places.setClass(this, ConfirmarActivity::class.java))
        }
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_MAP && resultCode == Activity.RESULT_OK && data != null) {
            // The key matches the one the map screen writes, because that screen was opened with
            // the same editingDestination.
            val key = if (editingDestination) RideRequestFragment.EXTRA_DESTINATION else RideRequestFragment.EXTRA_ORIGIN
            (data.getSerializableExtra(key) as? Place)?.let { showSelectedPlace(it, it.name ?: it.text) }
        }
    }

    companion object {
        /** The source when the app's config names none. */
        const val DEFAULT_SOURCE = "AUTOCOMPLETE_GOOGLE"
        /**
         * SearchOnMapActivity reads this same extra to choose its result key.
         */
        const val EXTRA_IS_DESTINATION = "isDestination"
        /**
         * Matched in onActivityResult to recognise the map screen's answer.
         */
        private const val REQUEST_MAP = 1
        /**
         * Tag value that marks a field being filled by code.
         */
        private const val FILLED = "filled"

        /**
         * The search screen for the destination (else the origin), starting from the places
         * already chosen (null: the origin is where the device is).
         */
        @JvmStatic
        fun newIntent(context: Context, origin: Place?, destination: Place?, isDestination: Boolean): Intent =
            Intent(context, SearchActivity::class.java)
                .putExtra(RideRequestFragment.EXTRA_ORIGIN, origin)
                .putExtra(RideRequestFragment.EXTRA_DESTINATION, destination)
                .putExtra(EXTRA_IS_DESTINATION, isDestination)
    }
}
