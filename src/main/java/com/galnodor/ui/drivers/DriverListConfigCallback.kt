package com.galnodor.ui.drivers

/**
 * Implementations receive a DriverListConfig.Config through applyConfig.
 */
interface DriverListConfigCallback {

    fun applyConfig(config: DriverListConfig.Config)
}
