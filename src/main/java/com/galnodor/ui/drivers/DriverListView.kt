package com.galnodor.ui.drivers

import androidx.annotation.StringRes
import com.galnodor.models.DriverInfo

/**
 * A screen that lists drivers of one list (favourites or blocked) for [DriverListPresenter].
 */
interface DriverListView {

    fun showDrivers(listDrivers: List<DriverInfo?>?)

    fun showToast(@StringRes messageCode: Int)

    fun showNoDrivers()
}
