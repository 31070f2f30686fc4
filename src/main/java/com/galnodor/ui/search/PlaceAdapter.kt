/*
 * Keeps the place list and the device location as a pair that submit replaces together, then
 * redraws every row. Each bind reads both to choose between the address alone and the address with
 * a distance.
 */
package com.galnodor.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PlaceItemBinding
import com.galnodor.models.Place
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.mobapps.client.brcar.R

/**
 * The search screen's list of places (item_place): the place's name, its address and, when the
 * device's location is known, how far it is. A tap hands the place to onClick.
 */
class PlaceAdapter(private val onClick: (Place) -> Unit) : RecyclerView.Adapter<PlaceAdapter.Holder>() {

    class Holder(val binding: PlaceItemBinding) : RecyclerView.ViewHolder(binding.root)

    var places: List<Place> = emptyList()
        private set

    private var currentLocation: LatLng? = null

    /**
     * Passing a null location drops the distance from every row.
     */
    fun submit(places: List<Place>, currentLocation: LatLng?) {
        this.places = places
        this.currentLocation = currentLocation
        notifyDataSetChanged()
    }

    override fun getItemCount() = places.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(PlaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val place = places[position]
        // The name comes first, with the place's text when there is no name.
        holder.binding.address.text = place.name ?: place.text
        val from = currentLocation
        val to = place.latLng
        holder.binding.secondary.text = if (from != null && to != null) {
            // computeDistanceBetween gives metres, so dividing by 1000 passes kilometres, e.g.
            // 2500 m becomes 2.5. A missing address becomes empty.
            holder.itemView.context.getString(R.string.search_place_distance, place.address ?: "",
                SphericalUtil.computeDistanceBetween(from, to) / 1000)
        } else {
            // Without both points only the address shows, and that may itself be null.
            place.address
        }
        // The listener is set again on each bind, so a recycled row reports the place it now
        // shows.
        holder.itemView.setOnClickListener { onClick(place) }
    }
}
