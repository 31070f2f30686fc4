/*
 * Stores a ride service as a row of the Room table "services" and rebuilds a RideService from that
 * row. The nested flags object has no column type of its own, so the converter saves it as JSON
 * text and parses it back on read. The extension function then copies every column onto a fresh
 * RideService, one property at a time.
 */
package com.galnodor.data.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.galnodor.models.RideFlags
import com.galnodor.models.RideService
import com.google.gson.Gson

/**
 * A service of the latest fare estimate, stored so the service lists can be rebuilt from the
 * device (RideService.loadAll, findById, getServicesByType).
 */
@Entity(tableName = "services")
@TypeConverters(ServiceEntity.FlagsConverter::class)
class ServiceEntity(
    @PrimaryKey var id: String = "",
    var name: String? = null,
    var description: String? = null,
    var maximumHeight: Double = 0.0,
    var maximumWeight: Double = 0.0,
    var maximumWidth: Double = 0.0,
    var maximumValue: Double = 0.0,
    var showMessage: Boolean = false,
    var type: String? = null,
    var vehicle: String? = null,
    var price: Double = 0.0,
    var discount: Double = 0.0,
    var paymentFee: Double = 0.0,
    var farePerStop: Double = 0.0,
    var finalPrice: Double = 0.0,
    var returnToOriginTax: Double = 0.0,
    var appFee: Double = 0.0,
    var stops: Int = 0,
    var flags: RideFlags? = null,
    var dynamicPrice: String? = null,
    var isDefault: Boolean = false,
    var iconUrl: String? = null,
    var isManualPrice: Boolean = false,
    var iconBase64: String? = null,
    var mapIcon: String? = null,
) {
    /** Keeps the flags as their JSON text. */
    class FlagsConverter {
        /**
         * Gson writes the flags as a JSON string; null flags stay a null column, not a text value.
         */
        @TypeConverter
        fun fromFlags(flags: RideFlags?): String? = flags?.let { Gson().toJson(it) }

        /**
         * Reverses fromFlags with the same Gson mapping, so flags survive a save and load, and a
         * null column gives null flags.
         */
        @TypeConverter
        fun toFlags(json: String?): RideFlags? = json?.let { Gson().fromJson(it, RideFlags::class.java) }
    }
}

/**
 * Each column is assigned by hand, so a column added to the entity also needs a line here, or the
 * model keeps its own default.
 */
fun ServiceEntity.toModel(): RideService = RideService().also {
    it.id = id
    it.name = name
    it.description = description
    it.maximumHeight = maximumHeight
    it.maximumWeight = maximumWeight
    it.maximumWidth = maximumWidth
    it.maximumValue = maximumValue
    // The column is named showMessage, but the model property it fills is isShowMessage.
    it.isShowMessage = showMessage
    it.type = type
    it.vehicle = vehicle
    it.price = price
    it.discount = discount
    it.paymentFee = paymentFee
    it.farePerStop = farePerStop
    it.finalPrice = finalPrice
    it.returnToOriginTax = returnToOriginTax
    it.appFee = appFee
    it.stops = stops
    it.flags = flags
    it.dynamicPrice = dynamicPrice
    it.isDefault = isDefault
    it.iconUrl = iconUrl
    it.isManualPrice = isManualPrice
    it.iconBase64 = iconBase64
    it.mapIcon = mapIcon
}
