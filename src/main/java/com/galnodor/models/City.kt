package com.galnodor.models

import com.galnodor.utils.Constants
import com.parse.ParseClassName
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseQuery
import org.json.JSONObject

/**
 * A city the app serves ("Cidade"): its name, its area and its own configuration, which overrides
 * the global one.
 */
@ParseClassName("Cidade")
class City : ParseObject() {

    val name: String?
        get() = getString("nome")

    companion object {
        private const val CONFIG = "config"
        private const val LOCATION = "location"
        private const val PAYMENT_METHODS = "paymentMethods"
        private const val DRIVER_APP_CONFIG = "configuracoes_app_motorista"

        private val methodIdsCache = HashMap<String, List<String>>()

        /** The city's own app configuration (blocking). Null when it has none. */
        fun fetchCityConfig(cityId: String): JSONObject? =
            ParseQuery.getQuery(City::class.java).get(cityId).getJSONObject(CONFIG)

        /** The driver-app part of the global config row (blocking); it holds the boarding fee. */
        fun fetchDriverAppConfig(): JSONObject? =
            ParseQuery.getQuery<ParseObject>(Constants.CONFIG_CLASS_NAME).first?.getJSONObject(DRIVER_APP_CONFIG)

        /** The city filter of a query when the client's city is known. */
        fun filterById(cityId: String, lat: Double, lng: Double): String = cityId

        /** The city filter of a query from a position: the id of the nearest active city (blocking). */
        fun filterByLocation(lat: Double, lng: Double): String? =
            try {
                ParseQuery.getQuery(City::class.java)
                    .whereEqualTo("status", true)
                    .whereNear(LOCATION, ParseGeoPoint(lat, lng))
                    .first?.objectId
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        fun buildUrlWithCity(cityId: String, lat: Double, lng: Double): String =
            "Cidade/$cityId/$PAYMENT_METHODS?lat=$lat&lng=$lng"

        fun buildUrl(lat: Double, lng: Double): String? =
            filterByLocation(lat, lng)?.let { buildUrlWithCity(it, lat, lng) }

        /**
         * The payment methods accepted at a place built by buildUrl, read once from the city's
         * record (blocking) and then kept. Null when the city lists none.
         */
        fun cachedMethodIds(url: String): List<String>? = synchronized(methodIdsCache) {
            methodIdsCache[url] ?: run {
                val cityId = url.removePrefix("Cidade/").substringBefore('/')
                val ids = try {
                    ParseQuery.getQuery(City::class.java).get(cityId).getList<String>(PAYMENT_METHODS)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                ids?.also { methodIdsCache[url] = it }
            }
        }
    }
}
