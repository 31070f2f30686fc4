package com.galnodor.ui.search

import com.galnodor.models.Place
import com.google.android.gms.maps.model.LatLng

/**
 * Presenter of the address search screen. searchPlaces/SearchQueryAction decide whether a typed
 * query is searched and through which provider; setItemSelect resolves the chosen place.
 */
class SearchPresenter(
    val view: SearchView,
    val locationService: LocationService
) {

    /** Where the device is, for the distances shown beside the places. */
    fun interface LocationService {
        fun getCurrentLocation(): LatLng?
    }

    /** The last query searched; a repeat of it (any case) is not searched again. */
    var lastQuery: String? = null

    /** Searches made through a non-autocomplete source; capped at 10 by SearchQueryAction. */
    var predictionCount: Int = 0

    /** Left to issue 8 (address search): the Google-shaped place search. */
    fun searchGoogle(resolvedSource: String, query: String, sample: Boolean) {
        TODO("issue 8: Google-shaped place search ($resolvedSource, sample=$sample) for $query")
    }

    /** Left to issue 8 (address search): the Mapbox-shaped place search. */
    fun searchMapbox(query: String) {
        TODO("issue 8: Mapbox-shaped place search for $query")
    }

    /** Left to issue 8 (address search): the HERE-shaped place search. */
    fun searchHereMaps(query: String) {
        TODO("issue 8: HERE-shaped place search for $query")
    }

    /** Left to issue 8 (address search): resolves an unresolved place's address and position. */
    suspend fun loadAddress(place: Place) {
        TODO("issue 8: load the address of $place")
    }

    /** Left to issue 8 (address search): fills a resolved place's details. */
    suspend fun loadPlaceDetails(place: Place) {
        TODO("issue 8: load the details of $place")
    }
}
