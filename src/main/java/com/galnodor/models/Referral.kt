package com.galnodor.models

/**
 * The referral reward of one side (referrer or referred), as the app config describes it.
 */
class Referral {
    var active: Boolean = false
    var value: Double = 0.0
    var type: String? = null
    var description: String? = null
}
