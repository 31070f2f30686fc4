package com.galnodor.ui.search

import com.galnodor.models.Place
import com.galnodor.services.connect.PlacesApi
import com.google.android.gms.maps.model.LatLng
import com.galnodor.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Presenter of the address search screen. searchPlaces/SearchQueryAction decide whether a typed
 * query is searched and through which provider; setItemSelect resolves the chosen place.
 */
class SearchPresenter(
    val view: SearchView,
    val locationService: LocationService,
    private val placesApi: PlacesApi
) {

    /** Where the device is, for the distances shown beside the places. */
    fun interface LocationService {
        fun getCurrentLocation(): LatLng?
    }

    /** The last query searched; a repeat of it (any case) is not searched again. */
    var lastQuery: String? = null

    /** Searches made through a non-autocomplete source; capped at 10 by SearchQueryAction. */
    var predictionCount: Int = 0

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The search under way; a newer query replaces it. */
    private var searchJob: Job? = null

    /** The Google-shaped service of the last search, which also loads its predictions' details. */
    private var googleUrl: String? = null

    /**
     * The Google-shaped place search at the service resolvedSource names: its autocomplete
     * predictions, or with sample the places of a text search with the device's location.
     */
    fun searchGoogle(resolvedSource: String, query: String, sample: Boolean) {
        googleUrl = resolvedSource
        search(query) {
            if (sample) {
                val (places, complete) = placesApi.googleTextSearch(resolvedSource, query)
                SubmitPredictionsAction(this, places, complete)
            } else {
                LogAndShowPredictionsAction(placesApi.googleAutocomplete(resolvedSource, query), this)
            }
        }
    }

    /** The Mapbox-shaped place search. */
    fun searchMapbox(query: String) {
        search(query) { ShowResultsAction(this, placesApi.mapboxSearch(query)) }
    }

    /** The HERE-shaped place search. */
    fun searchHereMaps(query: String) {
        search(query) { ShowResultsAction(this, placesApi.hereSearch(query)) }
    }

    /**
     * Resolves a prediction: its address and position from the place details of the service that
     * found it, then its details; throws when the service does not find it.
     */
    suspend fun loadAddress(place: Place) {
        withContext(Dispatchers.IO) {
            placesApi.googleDetails(googleUrl ?: throw IllegalStateException("no search made"), place)
        }
        loadPlaceDetails(place)
    }

    /** Fills a resolved place's details by reverse geocoding its position. */
    suspend fun loadPlaceDetails(place: Place) {
        fetchPlaceDetails(place.latLng ?: throw IllegalStateException("place without position"), place)
    }

    /** Stops the search under way (the screen closes). */
    fun stop() {
        scope.cancel()
    }

    /**
     * Runs a search off the main thread and hands the action it builds to the main thread; a
     * failed search shows the load error.
     */
    private fun search(query: String, block: () -> () -> Unit) {
        lastQuery = query
        searchJob?.cancel()
        searchJob = scope.launch {
            val action = try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
                ShowLoadAddressErrorAction(this@SearchPresenter)
            }
            if (isActive) {
                CoroutineUtils.runOnMain(action)
            }
        }
    }
}
