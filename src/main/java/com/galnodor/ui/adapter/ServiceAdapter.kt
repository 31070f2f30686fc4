/*
 * Renders ride services as selectable rows. The only selection state is the id in
 * selectedServiceId, and each bind compares against it. A tap stores the new id, rebinds all rows
 * and then notifies the optional handler. Prices take the currency symbol from the application's
 * country config at bind time.
 */
package com.galnodor.ui.adapter

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemServiceBinding
import com.bumptech.glide.Glide
import com.galnodor.MobAppsApplication
import com.galnodor.models.RideService
import com.galnodor.utils.formatCurrency

/**
 * Horizontal list of the ride services of one category. The entry with the id of selectedService
 * (the service of the current ride, from the preferences) starts selected; a tap selects the entry
 * and hands it to the handler.
 */
class ServiceAdapter(
    private val services: ArrayList<RideService>,
    selectedService: RideService?,
    private val handler: ItemHandler<RideService>?
) : RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder>() {

    /**
     * Only the id is kept, so a service with the same id in a rebuilt list still shows as
     * selected; null means nothing is selected.
     */
    private var selectedServiceId: String? = selectedService?.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ServiceViewHolder(ListItemServiceBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.bind(services[position])
    }

    override fun getItemCount(): Int = services.size

    private fun select(service: RideService) {
        selectedServiceId = service.id
        // A full rebind is needed because the previously selected row, wherever it is, must drop
        // its selected state.
        notifyDataSetChanged()
        handler?.accept(service)
    }

    inner class ServiceViewHolder(private val binding: ListItemServiceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(service: RideService) {
            val context = binding.root.context
            binding.labelService.text = service.name
            // A null id never matches, so a service without an id cannot appear selected, even
            // while selectedServiceId is null.
            binding.container.isSelected = service.id != null && service.id == selectedServiceId

            // A service without an estimate (fixed/manual price) shows no price.
            if (service.isFixedPrice()) {
                binding.priceService.visibility = View.GONE
            } else {
                val currency = (context.applicationContext as MobAppsApplication).getPreferences()
                    .getCountryConfig().currencySymbol
                binding.priceService.text = service.finalPrice.formatCurrency(currency, context)
                binding.priceService.visibility = View.VISIBLE
            }

            // The discounted amount shows the price before the discount.
            if (!service.isFixedPrice() && service.discount > 0.0) {
                val currency = (context.applicationContext as MobAppsApplication).getPreferences()
                    .getCountryConfig().currencySymbol
                // This is service.price, while priceService shows finalPrice, so a discounted row
                // carries both amounts.
                binding.discountText.text = service.price.formatCurrency(currency, context)
                binding.discountText.visibility = View.VISIBLE
            } else {
                binding.discountText.visibility = View.GONE
            }
            // otherValue is hidden on every bind because rows are recycled.
            binding.otherValue.visibility = View.GONE

            // An embedded Base64 icon is preferred over iconUrl; the URL is loaded with Glide only
            // when the Base64 string is null or empty.
            when {
                !service.iconBase64.isNullOrEmpty() -> {
                    val bytes = Base64.decode(service.iconBase64, Base64.DEFAULT)
                    binding.iconService.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                }
                !service.iconUrl.isNullOrEmpty() ->
                    Glide.with(context).load(service.iconUrl).into(binding.iconService)
            }

            binding.root.setOnClickListener { select(service) }
        }
    }
}
