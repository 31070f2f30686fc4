/*
 * Lists favourite addresses. setItems swaps in a whole new list and redraws every row, and a tap
 * on a row hands its FavoriteAddress to the callback given at construction.
 */
package com.galnodor.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FavoriteAddressItemBinding
import com.galnodor.data.db.models.FavoriteAddress

/**
 * The home screen's favourite addresses (item_favorite_address.xml): each row shows its
 * destination and hands the tapped favourite on.
 */
class FavoriteAddressAdapter(private val onClick: (FavoriteAddress) -> Unit) :
    RecyclerView.Adapter<FavoriteAddressAdapter.Holder>() {

    private var items: List<FavoriteAddress> = emptyList()

    class Holder(val binding: FavoriteAddressItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(favorites: List<FavoriteAddress>) {
        // The given list is kept as passed, and notifyDataSetChanged rebinds every row, since no
        // per-item change is computed.
        items = favorites
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(FavoriteAddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val favorite = items[position]
        holder.binding.addressName.text = favorite.destinationAddress
        // The listener is set again on every bind, so a recycled row always reports the favourite
        // it currently shows.
        holder.binding.root.setOnClickListener { onClick(favorite) }
    }

    override fun getItemCount(): Int = items.size
}
