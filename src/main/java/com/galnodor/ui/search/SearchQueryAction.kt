/*
 * Checks a search query and sends it to one of three place-search back ends on the presenter. A
 * query under four characters gets a too-short message, and one equal to presenter.lastQuery,
 * ignoring case, gets a same-address message. Sources other than the three autocomplete names
 * share presenter.predictionCount, which this action both checks and increments.
 */
package com.galnodor.ui.search

import com.mobapps.client.brcar.R
import com.galnodor.core.LogManager

internal class SearchQueryAction(
    private val query: CharSequence,
    private val presenter: SearchPresenter,
    private val source: String,
    private val isDestination: Boolean,
    private val resolvedSource: String
) : () -> Unit {
    override fun invoke() {
        // The length check already implies isNotEmpty; a three-character query such as "abc" falls
        // to the else branch.
        if (query.isNotEmpty() && query.length >= 4) {
            if (query.toString().equals(presenter.lastQuery, ignoreCase = true)) {
                presenter.view.showMessage(R.string.simple_search_same_address)
                return
            }

            // Non-autocomplete sources allow at most 10 searches
            if (
                source != "AUTOCOMPLETE_GOOGLE"
                && source != "AUTOCOMPLETE_HERE_MAPS"
                && source != "AUTOCOMPLETE_MAPBOX"
            ) {
                // At a count of 10 the view gets an empty list and no search runs; at 9 the search
                // goes ahead and the count becomes 10.
                if (presenter.predictionCount >= 10) {
                    presenter.view.showPredictions(ArrayList())
                    return
                }
                presenter.predictionCount++
            }

            if (isDestination) {
                LogManager.logEvent(
                    "search",
                    java.util.Collections.singletonMap("chars", query.length.toString())
                )
            } else {
                LogManager.logEvent(
                    "search_origin",
                    java.util.Collections.singletonMap("chars", query.length.toString())
                )
            }

            // A source matching none of these six names is still logged, and counted if it is not
            // an autocomplete name, but starts no search.
            when (source) {
                "SAMPLE_GOOGLE",
                "AUTOCOMPLETE_GOOGLE" -> {
                    // The third argument is true for SAMPLE_GOOGLE and false for
                    // AUTOCOMPLETE_GOOGLE.
                    presenter.searchGoogle(resolvedSource, query.toString(), source != "AUTOCOMPLETE_GOOGLE")
                }
                "SAMPLE_MAPBOX",
                "AUTOCOMPLETE_MAPBOX" -> {
                    presenter.searchMapbox(query.toString())
                }
                "SAMPLE_HERE_MAPS",
                "AUTOCOMPLETE_HERE_MAPS" -> {
                    presenter.searchHereMaps(query.toString())
                }
            }
        } else {
            presenter.view.showMessage(R.string.simple_search_less_than)
        }
    }
}
