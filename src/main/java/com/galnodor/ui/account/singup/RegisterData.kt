package com.galnodor.ui.account.singup

import com.galnodor.models.City

/**
 * What the sign-up form hands to SignUpHelper.register.
 */
data class RegisterData(
    val phone: String?,
    val cpf: String?,
    val name: String?,
    val email: String?,
    val referrer: String,
    val password: String?,
    val city: City?
)
