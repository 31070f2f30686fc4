package com.galnodor.ui.search

import androidx.annotation.StringRes
import com.galnodor.models.Place
import com.google.android.gms.maps.model.LatLng

/**
 * The address search screen, as [SearchPresenter] and its actions drive it.
 */
interface SearchView {

    /** Lists the places found for the typed query (an empty list clears the results). */
    fun showPredictions(predictions: ArrayList<Place>)

    /** Shows a short message, e.g. a query too short or a place not found. */
    fun showMessage(@StringRes messageRes: Int)

    /**
     * Lists the places of a finished search together with the device's current location, which
     * the list uses to show how far each place is; complete tells whether the search is over.
     */
    fun submitPredictions(predictions: ArrayList<Place>, currentLocation: LatLng?, complete: Boolean)

    /** The chosen place, resolved, under the name the user picked it by. */
    fun showSelectedPlace(place: Place, name: String)
}
