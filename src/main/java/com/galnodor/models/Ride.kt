/*
 * Maps the Parse class "Corrida" to typed Kotlin properties, each reading or writing one named
 * column. Most setters write only a non-null value, so assigning null leaves the stored value
 * unchanged. Coordinates, waypoints and extra data are kept as JSON and converted on read. The
 * companion object builds references by id and runs queries on the IO dispatcher.
 */
package com.galnodor.models

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnodor.data.Waypoint
import com.parse.ParseClassName
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

@ParseClassName("Corrida")
class Ride : ParseObject() {
    var destinyLatLng: JSONArray?
        get() = getJSONArray("final_coordenadas")
        set(value) {
            value?.let { put("final_coordenadas", it) }
        }

    // Getter to convert 'destino_coordenadas' to ParseGeoPoint
    var destinyPosition: ParseGeoPoint?
        get() {
            var parseGeoPoint: ParseGeoPoint? =  null
            try {
                 // The column holds nested pairs such as [[-23.5, -46.6]], and only the first pair
                 // is read, giving latitude -23.5 and longitude -46.6. A malformed value is caught
                 // and yields null.
                 parseGeoPoint = getJSONArray("destino_coordenadas")?.getJSONArray(0)?.let { innerArray ->
                     ParseGeoPoint(innerArray.getDouble(0), innerArray.getDouble(1))
                 }
            } catch (e: Exception){
                e.printStackTrace()
            }
            return parseGeoPoint
        }
        set (value) {
            // Writes the same nested shape the getter reads, replacing any earlier pairs with a
            // single one.
            value?.let { put("destino_coordenadas", JSONArray().put(JSONArray().put(it.latitude).put(it.longitude))) }
        }

    /**
     * A missing price reads as an empty string rather than null.
     */
    var estimatedPrice: String
        get() = getString("preco_estimado") ?: ""
        set(value) {
            put("preco_estimado", value)
        }

    var paymentMethod: ParseObject?
        get() = getParseObject("metodo_pagamento")
        set(value) {
            value?.let { put("metodo_pagamento", it) }
        }

    var origin: String?
        get() = getString("origem")
        set(value) {
            value?.let { put("origem", it) }
        }

    var originGeoPoint: ParseGeoPoint?
        get() = getParseGeoPoint("origemGeoPoint")
        set(value) {
            value?.let { put("origemGeoPoint", it) }
        }

    var otherInfos: JSONObject
        get() = getJSONObject("otherInfos") ?: JSONObject()
        set(value) = put("otherInfos", value)

    var paymentVariation: JSONObject
        get() = try {
            // A missing or unreadable value becomes an empty object, so isAccelerated reads
            // false.
            getJSONObject("paymentVariation") ?: JSONObject()
        } catch (e: Exception) {
            e.printStackTrace()
            JSONObject()
        }
        set(value) = put("paymentVariation", value)

    // Rating relation
    var rating: ParseObject?
        get() = getParseObject("avaliacao")
        set(value) {
            value?.let { put("avaliacao", it) }
        }

    val driver: ParseObject?
        get() = getParseObject("taxista")

    // Status field
    var status: ParseObject?
        get() = getParseObject("status")
        set(value) {
            value?.let { put("status", it) }
        }

    var total: Number?
        get() = getNumber("total")
        set(value) {
            value?.let { put("total", it) }
        }

    var finalDestinationText: String?
        get() = getString("final_destino_texto")
        set(value) {
            value?.let { put("final_destino_texto", it) }
        }

    // Extra data of the ride, such as its cashback ("cashback.value"); empty when absent
    val jsonData: JSONObject
        get() = getJSONObject("jsonData") ?: JSONObject()

    // Service relation, fetched if needed
    val service: ParseObject?
        get() = getParseObject("servico")?.fetchIfNeeded()

    // Whether the search for this ride was accelerated
    val isAccelerated: Boolean
        get() = paymentVariation.has("accelerateSearch")

    // Waypoints stored as a JSON array
    var waypoints: MutableList<Waypoint>?
        get() {
            val waypointsJson = getJSONArray("waypoints") ?: return null
            // The anonymous TypeToken keeps the generic element type, so Gson builds Waypoint
            // objects rather than maps.
            val type = object : TypeToken<ArrayList<Waypoint>>() {}.type
            // Each read parses a new list, so changes to it are not stored until the list is
            // assigned back.
            return Gson().fromJson(waypointsJson.toString(), type)
        }
        set(list) {
            if (list == null) return
            // Converting Gson's string into an org.json JSONArray lets Parse store the column as a
            // JSON array.
            val waypointsJson = JSONArray(Gson().toJson(list))
            put("waypoints", waypointsJson)
        }

    companion object {
        /**
         * Returns a reference that carries only the id and can be used as a pointer without a
         * query.
         */
        fun createWithId(id: String): Ride =
            createWithoutData("Corrida", id) as Ride

        suspend fun getRideById(id: String): Ride = withContext(Dispatchers.IO) {
            val query = ParseQuery.getQuery(Ride::class.java)
                query.whereEqualTo("objectId", id)
                // include returns the rating pointer already populated, so its fields can be read
                // without another fetch.
                query.include("avaliacao")
            // first throws rather than returning null when no ride matches the id.
            query.first
        }

        /**
         * Returns pages of ten rides, newest first, for this client and only those with a driver.
         * skipRides is the number already loaded, so 20 returns the third page.
         */
        suspend fun getAllRides(skipRides : Int = 0, client: Client): MutableList<Ride> = withContext(Dispatchers.IO) {
            val query = ParseQuery.getQuery(Ride::class.java)
            query.orderByDescending("createdAt")
                query.whereEqualTo("cliente", client)
                query.whereExists("taxista")
                query.limit = 10
                query.skip = skipRides
                query.find()
        }
    }
}
