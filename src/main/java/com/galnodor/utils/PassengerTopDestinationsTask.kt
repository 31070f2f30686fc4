/*
 * Asks the Parse Cloud function "getPassengerTopDestinations" for a passenger's most frequent
 * trips and turns each returned map into a FavoriteAddress holding both endpoints' addresses,
 * coordinates and an order count.
 */
package com.galnodor.utils

import com.google.android.gms.maps.model.LatLng
import com.galnodor.data.db.models.FavoriteAddress
import com.parse.ParseCloud

internal class PassengerTopDestinationsTask(
    private val passengerId: String?,
    private val origin: LatLng?
) {

    operator fun invoke(): List<FavoriteAddress> {
        // A key is added only when its value is usable, so a blank passengerId or a null origin
        // leaves that key out and params may be empty.
        val params = HashMap<String, Any?>().apply {
            if (!passengerId.isNullOrBlank()) {
                put("passengerId", passengerId)
            }

            origin?.let {
                put("origin", mapOf("longitude" to it.longitude, "latitude" to it.latitude))
            }
        }

        // A null result throws rather than returning an empty list, while an empty array maps to
        // an empty list.
        return ParseCloud.callFunction<ArrayList<HashMap<String, Any>>>(
            "getPassengerTopDestinations",
            params
        )
            ?.map { topDestination ->
                FavoriteAddress().apply {
                    destinationAddress = "${topDestination["destinationAddress"]}"
                    originAddress = "${topDestination["originAddress"]}"

                    // This cast throws if "destination" is missing or not a map, which fails the
                    // whole call rather than skipping one entry.
                    @Suppress("UNCHECKED_CAST")
                    val destination = topDestination["destination"] as HashMap<String, Any>

                    @Suppress("UNCHECKED_CAST")
                    val origin = topDestination["origin"] as HashMap<String, Any>

                    // Each value is turned into a string and then parsed, so 12.5 and "12.5" both
                    // give 12.5, while a missing key gives "null" and throws
                    // NumberFormatException.
                    this.destinationLat = "${destination["latitude"]}".toDouble()
                    this.destinationLng = "${destination["longitude"]}".toDouble()

                    this.originLat = "${origin["latitude"]}".toDouble()
                    this.originLng = "${origin["longitude"]}".toDouble()

                    this.recurrence = "${topDestination["orders"]}".toInt()
                }
            } ?: throw Exception("getPassengerTopDestinations null result")
    }
}
