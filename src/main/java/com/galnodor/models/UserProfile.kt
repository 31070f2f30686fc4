package com.galnodor.models

/**
 * The app configuration snapshot kept on the device ("configInJson"), read back through
 * LocalConfigDeserializer.
 */
class UserProfile(
    val askCpf: Boolean,
    val motherNameIsRequired: Boolean,
    val birthDateIsRequired: Boolean,
    val genderIsRequired: Boolean,
    val referrerIsEnabled: Boolean,
    val photoIsRequired: Boolean,
    val smsIntegrationIsActive: Boolean,
    val preApproveRegistration: Boolean,
    val hideDriverPhone: Boolean,
    val isWhatsapp: Boolean,
    val termsPrivacy: String?,
    val termsUse: String?,
    val facebookApiKey: String?,
    val notificationAfterSignUp: String?,
    val instagramLink: String?,
    val facebookLink: String?,
    val payInAppIsEnable: Boolean,
    val list: ArrayList<CountryConfig>,
    val hideAppRegistration: Boolean,
    val playerIsStripe: Boolean,
) {
    /** The countries the app serves. */
    val countries: List<CountryConfig>
        get() = list

    /** Whether paying in the app (with saved cards) is on. */
    val isActive: Boolean
        get() = payInAppIsEnable

    /** Whether the sign-up asks for the CPF. */
    fun hasCpf(): Boolean = askCpf

    /** Whether the sign-up takes a referrer code. */
    fun canUseReferrer(): Boolean = referrerIsEnabled

    /** Whether the sign-up needs a photo. */
    fun requiresPhoto(): Boolean = photoIsRequired

    /** Whether cards are registered through Stripe. */
    fun usesStripe(): Boolean = playerIsStripe
}
