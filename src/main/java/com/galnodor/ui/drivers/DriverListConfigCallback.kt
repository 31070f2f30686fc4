package com.galnodor.ui.drivers

/**
 * Implementations receive a DriverListPresenter.Config through applyConfig.
 */
interface DriverListConfigCallback {

    fun applyConfig(config: DriverListPresenter.Config)
}
