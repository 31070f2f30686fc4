package com.galnodor.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DriverItemBinding
import com.bumptech.glide.Glide
import com.galnodor.models.DriverInfo

/**
 * Rows of a favourite or blocked drivers list: photo, name and vehicle model, with a delete button
 * that hands the row's driver to onDelete. Null entries are skipped when binding.
 */
class DriverListAdapter(
    private val drivers: List<DriverInfo?>,
    private val onDelete: (DriverInfo) -> Unit
) : RecyclerView.Adapter<DriverListAdapter.DriverViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DriverViewHolder(DriverItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: DriverViewHolder, position: Int) {
        drivers[position]?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = drivers.size

    inner class DriverViewHolder(private val binding: DriverItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(driver: DriverInfo) {
            binding.nameDriver.text = driver.name
            binding.modelDriver.text = driver.vehicleModel
            if (!driver.photoUrl.isNullOrEmpty()) {
                Glide.with(binding.root.context).load(driver.photoUrl).into(binding.photo)
            }
            binding.deleteBtn.setOnClickListener { onDelete(driver) }
        }
    }
}
