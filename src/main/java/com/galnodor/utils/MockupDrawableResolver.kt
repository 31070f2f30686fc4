/*
 * Looks up a vehicle mockup drawable at runtime by name, built as "mockup_" plus a category prefix
 * plus the color. When no drawable matches, it falls back to a fixed one.
 */
package com.galnodor.utils

import android.content.Context
import strategy.BicycleStrategy
import strategy.CarStrategy
import strategy.CategoryType
import strategy.DefaultStrategy
import strategy.MotoTransportStrategy
import strategy.ServiceProviderStrategy
import com.mobapps.client.brcar.R

object MockupDrawableResolver {
    fun getMockupDrawableId(
        context: Context,
        category: CategoryType,
        color: String,
    ): Int {
        // Default and moto categories share the bike prefix, service providers get no prefix, and
        // any other category is treated as a car. For example, a car with color "red" looks up
        // mockup_car_red.
        val prefix =
            when (category) {
                is CarStrategy -> "car_"
                is BicycleStrategy -> "bicycle_"
                is DefaultStrategy, is MotoTransportStrategy -> "bike_"
                is ServiceProviderStrategy -> ""
                else -> "car_"
            }
        // getIdentifier returns 0 when no drawable has that name, which the check below relies on.
        var resId =
            context.resources.getIdentifier(
                "mockup_$prefix$color",
                "drawable",
                context.packageName,
            )

        // No drawable for this color: fall back to the category's default mockup.
        if (resId == 0) {
            resId =
                when (category) {
                    is CarStrategy -> R.drawable.mockup_car_preto
                    is ServiceProviderStrategy -> R.drawable.ic_service_provider
                    else -> R.drawable.mockup_bike_preto
                }
        }
        return resId
    }
}
