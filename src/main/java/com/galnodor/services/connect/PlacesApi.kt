package com.galnodor.services.connect

import android.content.Context
import android.net.Uri
import com.galnodor.data.CloudConfig
import com.galnodor.models.Place
import com.galnodor.services.connect.models.GeocodingResponse
import com.galnodor.services.connect.models.PlaceSearchResult
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.mobapps.client.brcar.R
import org.json.JSONObject
import java.io.IOException

/**
 * The place services of the address search, by the shape of their answers: Google (autocomplete,
 * text search, place details), Mapbox and HERE (search) and Nominatim (reverse geocoding). Their
 * base URLs are settings (places_server.xml); the key or token sent is the app config's searchApi
 * token. Every call blocks: run it off the main thread. A failed request throws IOException.
 */
class PlacesApi(context: Context) {

    private val mapboxUrl = context.getString(R.string.places_mapbox_url)
    private val hereUrl = context.getString(R.string.places_here_url)
    private val nominatimUrl = context.getString(R.string.places_nominatim_url)
    private val token: String? = CloudConfig.getInstance(context).searchApiToken

    /** Google-shaped autocomplete: unresolved places (their place id, no position yet). */
    fun googleAutocomplete(baseUrl: String, query: String): ArrayList<Place> {
        val answer = googleAnswer(url(baseUrl + "maps/api/place/autocomplete/json", "input" to query, "key" to token))
        val predictions = answer.optJSONArray("predictions")
        val places = ArrayList<Place>()
        for (i in 0 until (predictions?.length() ?: 0)) {
            val prediction = predictions!!.getJSONObject(i)
            val formatting = prediction.optJSONObject("structured_formatting")
            places.add(Place().apply {
                placeId = prediction.optString("place_id")
                name = formatting?.optString("main_text") ?: prediction.optString("description")
                address = prediction.optString("description")
            })
        }
        return places
    }

    /**
     * Google-shaped text search: resolved places, and whether the answer is complete (no further
     * page to fetch).
     */
    fun googleTextSearch(baseUrl: String, query: String): Pair<ArrayList<Place>, Boolean> {
        val answer = googleAnswer(url(baseUrl + "maps/api/place/textsearch/json", "query" to query, "key" to token))
        val results = answer.optJSONArray("results")
        val places = ArrayList<Place>()
        for (i in 0 until (results?.length() ?: 0)) {
            places.add(googlePlace(results!!.getJSONObject(i), Place()))
        }
        return Pair(places, !answer.has("next_page_token"))
    }

    /** Google-shaped place details: fills the place's name, address and position; throws when not found. */
    fun googleDetails(baseUrl: String, place: Place) {
        val answer = googleAnswer(url(baseUrl + "maps/api/place/details/json", "place_id" to place.placeId, "key" to token))
        googlePlace(answer.optJSONObject("result") ?: throw IOException("no result"), place)
    }

    /** Mapbox-shaped search: resolved places. */
    fun mapboxSearch(query: String): ArrayList<Place> {
        val path = mapboxUrl + "geocoding/v5/mapbox.places/" + Uri.encode(query) + ".json"
        val answer = Gson().fromJson(get(url(path, "access_token" to token)), GeocodingResponse::class.java)
        val places = ArrayList<Place>()
        answer?.features?.forEach { feature ->
            places.add(Place().apply {
                name = feature.text
                address = feature.placeName
                latLng = LatLng(feature.center[1], feature.center[0])
                isResolved = true
            })
        }
        return places
    }

    /** HERE-shaped search: resolved places. */
    fun hereSearch(query: String): ArrayList<Place> {
        val items = JSONObject(get(url(hereUrl + "v1/geocode", "q" to query, "apiKey" to token))).optJSONArray("items")
        val places = ArrayList<Place>()
        for (i in 0 until (items?.length() ?: 0)) {
            val item = items!!.getJSONObject(i)
            val position = item.getJSONObject("position")
            places.add(Place().apply {
                name = item.optString("title")
                address = item.optJSONObject("address")?.optString("label")
                latLng = LatLng(position.getDouble("lat"), position.getDouble("lng"))
                isResolved = true
            })
        }
        return places
    }

    /** Nominatim-shaped reverse geocoding: the resolved place at the point, or null when it has none. */
    fun nominatimReverse(latLng: LatLng): Place? {
        val body = get(url(nominatimUrl + "reverse", "lat" to latLng.latitude.toString(),
            "lon" to latLng.longitude.toString(), "format" to "json", "key" to token))
        if (JSONObject(body).has("error")) {
            return null
        }
        val result = Gson().fromJson(body, PlaceSearchResult::class.java)
        return Place().apply {
            name = result.address?.name ?: result.displayPlace
            address = result.displayName
            adminArea = result.address?.state
            subAdminArea = result.address?.city
            subLocality = result.address?.suburb
            subThoroughfare = result.address?.houseNumber
            this.latLng = latLng
            isResolved = true
        }
    }

    private fun googlePlace(json: JSONObject, place: Place): Place {
        val location = json.getJSONObject("geometry").getJSONObject("location")
        return place.apply {
            placeId = json.optString("place_id")
            name = json.optString("name")
            address = json.optString("formatted_address")
            latLng = LatLng(location.getDouble("lat"), location.getDouble("lng"))
            isResolved = true
        }
    }

    /** A Google answer whose status is OK or ZERO_RESULTS; any other status throws. */
    private fun googleAnswer(url: String): JSONObject {
        val answer = JSONObject(get(url))
        val status = answer.optString("status")
        if (status != "OK" && status != "ZERO_RESULTS") {
            throw IOException(status)
        }
        return answer
    }

    private fun url(path: String, vararg params: Pair<String, String?>): String {
        val builder = Uri.parse(path).buildUpon()
        params.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    private fun get(url: String): String = HttpClientProvider.getInstance(false).get(url)
}
