package com.galnodor.models

import android.content.Context
import com.galnodor.data.db.AppRoomDatabase
import com.galnodor.data.db.models.ServiceEntity
import com.galnodor.data.db.models.toModel

/**
 * A service offered for a ride (car, motorcycle, delivery...) with the prices of the latest fare
 * estimate. The services of that estimate are also kept in the local database (ServiceEntity).
 */
class RideService {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    /** The kind of service: "transporte", "entrega" or "prestador-de-servico". */
    var type: String? = null
    /** The vehicle: "carro", "moto", "bicicleta" or "nda". */
    var vehicle: String? = null
    var price: Double = 0.0
    var finalPrice: Double = 0.0
    /** The payment fee of the estimate ("tax"). */
    var paymentFee: Double = 0.0
    var farePerStop: Double = 0.0
    var discount: Double = 0.0
    var returnToOriginTax: Double = 0.0
    var appFee: Double = 0.0
    var stops: Int = 0
    var flags: RideFlags? = null
    /** The dynamic-price factor of the estimate ("fee"); above 1 prices are higher than usual. */
    var dynamicPrice: String? = null
    var maximumHeight: Double = 0.0
    var maximumWeight: Double = 0.0
    var maximumWidth: Double = 0.0
    var maximumValue: Double = 0.0
    var isShowMessage: Boolean = false
    var iconUrl: String? = null
    var iconBase64: String? = null
    var mapIcon: String? = null
    var isActive: Boolean = false
    var isDefault: Boolean = false
    /** A manual-price service has no estimate: its price is settled with the driver. */
    var isManualPrice: Boolean = false
    var isChatEnabled: Boolean = false

    var category: String?
        get() = type
        set(value) {
            type = value
        }

    var tax: Double
        get() = paymentFee
        set(value) {
            paymentFee = value
        }

    var fee: String?
        get() = dynamicPrice
        set(value) {
            dynamicPrice = value
        }

    var maxHeight: Double
        get() = maximumHeight
        set(value) {
            maximumHeight = value
        }

    var maxWeight: Double
        get() = maximumWeight
        set(value) {
            maximumWeight = value
        }

    var maxWidth: Double
        get() = maximumWidth
        set(value) {
            maximumWidth = value
        }

    var maxValue: Double
        get() = maximumValue
        set(value) {
            maximumValue = value
        }

    var manual: Boolean
        get() = isManualPrice
        set(value) {
            isManualPrice = value
        }

    fun setObjectId(objectId: String?) {
        id = objectId
    }

    /** True when the service has no estimated price (see isManualPrice). */
    fun isFixedPrice(): Boolean = isManualPrice

    fun toEntity(): ServiceEntity = ServiceEntity(
        id = id ?: "",
        name = name,
        description = description,
        maximumHeight = maximumHeight,
        maximumWeight = maximumWeight,
        maximumWidth = maximumWidth,
        maximumValue = maximumValue,
        showMessage = isShowMessage,
        type = type,
        vehicle = vehicle,
        price = price,
        discount = discount,
        paymentFee = paymentFee,
        farePerStop = farePerStop,
        finalPrice = finalPrice,
        returnToOriginTax = returnToOriginTax,
        appFee = appFee,
        stops = stops,
        flags = flags,
        dynamicPrice = dynamicPrice,
        isDefault = isDefault,
        iconUrl = iconUrl,
        isManualPrice = isManualPrice,
        iconBase64 = iconBase64,
        mapIcon = mapIcon,
    )

    companion object {
        /**
         * The stored services of the latest estimate; with a type, only the services of that type.
         */
        fun loadAll(context: Context, type: String?): ArrayList<RideService> {
            val dao = AppRoomDatabase.getInstance(context).serviceDao()
            val entities = if (type == null) dao.getAll() else dao.findByType(type)
            return ArrayList(entities.map { it.toModel() })
        }

        fun findById(context: Context, id: String): RideService? =
            AppRoomDatabase.getInstance(context).serviceDao().findById(id)?.toModel()

        fun getServicesByType(context: Context, type: String?): ArrayList<RideService> =
            if (type == null) ArrayList() else loadAll(context, type)
    }
}
