package com.galnodor.data.db.models

import com.galnodor.models.RideService

/**
 * Copies every stored field onto a new RideService. A field added to both classes needs a line
 * here, or it keeps RideService's default after loading.
 */
fun ServiceEntity.toModel(): RideService = RideService().also {
    it.id = id
    it.name = name
    it.description = description
    it.maximumHeight = maximumHeight
    it.maximumWeight = maximumWeight
    it.maximumWidth = maximumWidth
    it.maximumValue = maximumValue
    it.showMessage = showMessage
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
