package com.galnodor.models

import java.io.Serializable

/**
 * The driver's device, from the driver's Parse installation.
 */
class DeviceInfo(
    val deviceType: String?,
    val appVersion: String?,
) : Serializable
