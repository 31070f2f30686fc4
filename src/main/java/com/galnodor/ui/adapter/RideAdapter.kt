/*
 * Shows a ride history in a RecyclerView, where a null entry stands for a loading row at that
 * position. setRides swaps in a whole list and addLoadingItem appends a null placeholder.
 * getItemViewType picks the layout by null-ness, so only ride rows get bound and receive a click
 * handler.
 */
package com.galnodor.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobapps.client.brcar.R
import com.galnodor.data.RideStatus
import com.galnodor.models.Ride
import com.galnodor.utils.formatCurrency
import com.galnodor.utils.hide
import com.galnodor.utils.show
import java.text.SimpleDateFormat
import java.util.Locale

class RideAdapter(
    private val currency: String,
    private val itemClickListener: ItemHandler<Ride>
) : RecyclerView.Adapter<RideAdapter.RideViewHolder>() {

    companion object {
        private const val VIEW_TYPE_RIDE = 1
        private const val VIEW_TYPE_LOADING = 2
    }

    /**
     * Stays null until the first setRides call, and the item count is zero until then.
     */
    private var rideList: List<Ride?>? = null

    fun setRides(rides: List<Ride?>?) {
        // A null argument is ignored and keeps the current list.
        rides ?: return
        rideList = rides
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RideViewHolder, position: Int) {
        if (getItemViewType(position) != VIEW_TYPE_RIDE) return
        val ride = rideList?.get(position)
        ride ?: return

        holder.bind(ride, currency)

        // The listener is set again on every bind because holders are recycled across positions.
        holder.itemView.setOnClickListener {
            itemClickListener.accept(ride)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideViewHolder {
        val layoutId = if (viewType == VIEW_TYPE_RIDE) {
            R.layout.race_item_list
        } else {
            R.layout.item_loading
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return RideViewHolder(view)
    }

    fun addLoadingItem() {
        // The result is the current list with a null appended, so [r1, r2] becomes [r1, r2, null].
        // With no list set, both this value and the drop(1) fallback are null, and the list stays
        // unset.
        val currentList: List<Ride?>? = rideList?.lastOrNull().let {
            rideList?.plus(null)
        }
        rideList = currentList ?: rideList?.drop(1)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rideList?.size ?: 0

    /**
     * Any null entry, whether a placeholder or a missing ride, renders as a loading row.
     */
    override fun getItemViewType(position: Int): Int =
        if (rideList?.get(position) == null) VIEW_TYPE_LOADING else VIEW_TYPE_RIDE

    class RideViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(ride: Ride?, currency: String) {
            // Formats the creation time as day/month/year, then a literal "às", then hour and
            // minute, using the device locale.
            ride?.createdAt?.let {
                itemView.findViewById<TextView>(R.id.date).text =
                    SimpleDateFormat("dd/MM/yy 'às' HH:mm", Locale.getDefault()).format(it)
            }

            ride?.origin?.let {
                itemView.findViewById<TextView>(R.id.origin).text = it
            }

            ride?.status?.let { status ->
                itemView.findViewById<TextView>(R.id.status).text =
                    when (status.objectId) {
                        RideStatus.CANCELED, RideStatus.CANCELED_BY_DRIVER -> {
                            if (ride.total != null) {
                                itemView.context.getString(
                                    R.string.races_historic_canceled_with_value,
                                    ride.total!!.toDouble().formatCurrency(currency, itemView.context)
                                )
                            } else {
                                itemView.context.getString(R.string.races_historic_canceled)
                            }
                        }

                        RideStatus.FINISHED ->
                            if (ride.total != null) {
                                itemView.context.getString(
                                    R.string.races_historic_ended,
                                    ride.total!!.toDouble().formatCurrency(currency, itemView.context)
                                )
                            } else {
                                itemView.context.getString(R.string.activity_ride_historic_status_finish)
                            }

                        else -> ""
                    }
            }

            // A null or blank destination hides its container. Otherwise the container is filled
            // and shown again, since a recycled view may have hidden it.
            if (ride?.finalDestinationText.isNullOrBlank()) {
                itemView.findViewById<View>(R.id.containerDestiny).hide()
            } else {
                itemView.findViewById<TextView>(R.id.destiny).text = ride?.finalDestinationText
                itemView.findViewById<View>(R.id.containerDestiny).show()
            }
        }
    }
}
