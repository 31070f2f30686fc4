/*
 * Uses the location provider's current source, or defaultSource when that is null, and hands a
 * SearchQueryAction built with it to CoroutineUtils.runOnMain.
 */
package com.galnodor.ui.search

import com.galnodor.core.LocationProvider
import com.galnodor.utils.CoroutineUtils

suspend fun searchPlaces(
    defaultSource: String,
    query: CharSequence,
    presenter: SearchPresenter,
    source: String,
    isDestination: Boolean
) {
    val resolvedSource = LocationProvider.currentSource() ?: defaultSource
    CoroutineUtils.runOnMain(SearchQueryAction(query, presenter, source, isDestination, resolvedSource))
}
