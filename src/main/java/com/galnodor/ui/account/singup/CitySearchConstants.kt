/*
 * Holds the log tag used when the city search fetches cities.
 */
package com.galnodor.ui.account.singup

internal object CitySearchConstants {
    const val TAG = "GetCitiesByNameUseCase"
}
