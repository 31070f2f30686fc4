/*
 * Calls the Parse cloud functions queryPromotions and validCode with the client id, coordinates
 * and city.
 */
package com.galnodor.models

import android.util.Log
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject

class Promotions {

    companion object {
        const val TAG = "Promotions"

        /**
         * This is shared by all callers for the life of the process, and fetchPromotions is the
         * only code that writes it.
         */
        private var promotions: List<ParseObject>? = null


        /**
         * Synchronized on the companion, so concurrent first calls make a single cloud request.
         * After the first non-null result, later calls return the cache and ignore the new
         * location or city. A null result is not cached, so the next call tries again.
         */
        @Synchronized
        @Throws(ParseException::class)
        fun fetchPromotions(
            clientId: String?,
            lat: Double,
            lng: Double,
            city: String?,
        ): List<ParseObject>? {
            Log.d(TAG, "getPromotions")
            val params = hashMapOf(
                "lat" to lat,
                "lng" to lng,
                "cliente_id" to clientId,
                "cityId" to city
            )
            if (promotions == null) {
                promotions = ParseCloud.callFunction<List<ParseObject>?>("queryPromotions", params)
            }
            return promotions
        }

        @Throws(Exception::class)
        fun validateCode(
            clientId: String?,
            lat: Double,
            lng: Double,
            city: String?,
            code: String?,
        ): ParseObject? {
            // Both checks run before any network call; the coordinates and the city are not
            // checked.
            if (clientId == null || code == null) {
                throw Exception("Invalid data")
            } else {
                val params = hashMapOf(
                    "code" to code,
                    "lat" to lat,
                    "lng" to lng,
                    "cliente_id" to clientId,
                    "cityId" to city
                )
                // A null reply from validCode is turned into an exception, so callers never
                // receive null from this method.
                return ParseCloud.callFunction<ParseObject>("validCode", params)
                    ?: throw Exception("Invalid response")
            }
        }

    }

}
