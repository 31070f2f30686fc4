package com.galnodor.ui.account.singup

import com.galnodor.core.LogManager
import com.galnodor.ui.account.singin.SignInPresenter
import com.galnodor.utils.AppConstants
import com.galnodor.utils.CoroutineUtils
import com.galnodor.utils.StringUtils
import com.parse.ParseException
import com.parse.ParseObject

class SignUpHelper{

    private suspend fun sendRegisterCoroutine(data: RegisterData) {
        try {
            // Check phone uniqueness
            try {
                val userInfo = SignInPresenter.find(data.phone)
                    ?: throw ParseException(141, "User not found")
                if (!userInfo.accountId.isNullOrEmpty()) {
                    LogManager.instance.logEvent("register_phone_exist")
                    CoroutineUtils.runOnMain {
                        val errorRes = if (userInfo.isDriver()) {
                            com.mobapps.client.brcar.R.string.fragment_sign_up_phone_invalid_has_register_driver
                        } else {
                            com.mobapps.client.brcar.R.string.fragment_sign_up_phone_invalid_has_register_client
                        }
                        view.showFieldError("ERROR_PHONE", errorRes)
                    }
                    return
                }
            } catch (e: Exception) {
                // User not found = good, phone is available
                e.printStackTrace()
            }

            // Validate CPF (unique check)
            val currentUserCpf = session.currentUser()
            if (currentUserCpf != null && currentUserCpf.hasCpf()) {
                val exists = SignUpHelper.check(
                    mapOf("field" to "cpf", "input" to StringUtils.digitsOnly(data.cpf), "app" to "client")
                )
                if (exists) {
                    LogManager.instance.logEvent("register_cpf_exist")
                    CoroutineUtils.runOnMain { view.showCpfExists() }
                    return
                }
                userObject.put(AppConstants.KEY_CPF, StringUtils.digitsOnly(data.cpf))
                session.setCpfChecked(true)
            }

            // Validate email (unique check)
            if (!isEditing) {
                userObject.put(AppConstants.KEY_NAME, data.name)
            }
            data.email?.let { emailValue ->
                val exists = SignUpHelper.check(
                    mapOf("field" to "email", "input" to emailValue, "app" to "client")
                )
                if (exists) {
                    LogManager.instance.logEvent("register_email_exist")
                    CoroutineUtils.runOnMain { view.showEmailExists() }
                    return
                }
                userObject.put(AppConstants.KEY_EMAIL, emailValue)
            }

            // Validate referrer code
            val currentUserReferrer = session.currentUser()
            if (currentUserReferrer != null && currentUserReferrer.canUseReferrer()) {
                if (data.referrer.isNotBlank()) {
                    val exists = SignUpHelper.check(
                        mapOf("field" to "referrer", "input" to data.referrer, "app" to "client")
                    )
                    if (!exists) {
                        CoroutineUtils.runOnMain { view.showReferrerInvalid() }
                        return
                    }
                }
            }

            // register client locally
            phone = data.phone
            password = data.password
            userObject.put(AppConstants.KEY_CENTRAL, ParseObject.createWithoutData("Central", "sKycjv8vbJ"))
            userObject.put(AppConstants.KEY_PHONE, data.phone)
            userObject.setCity(data.city)
            birthDate?.let { userObject.put("birthDate", it) }
            userObject.put("PASSWORD_KEY", data.password)

            // save profile
            saveProfile()

            val currentUserPhoto = session.currentUser()
            when {
                currentUserPhoto != null && currentUserPhoto.requiresPhoto() && !userObject.containsKey("PHOTO_KEY") -> {
                    // a profile photo is required before finishing
                    CoroutineUtils.runOnMain { view.requestPhoto() }
                }

                else -> {
                    finishRegister()
                }
            }
        } catch (e: Exception) {
            CoroutineUtils.runOnMain { view.showRegisterError() }
            e.printStackTrace()
        }
    }

    private suspend fun setPhotoProfileCoroutine(photo: ByteArray?) {
        try {
            val loadedClient = loadClient()

            if (loadedClient != null) {
                client = loadedClient

                if (photo != null) {
                    userObject.put("PHOTO_KEY", photo)
                    saveProfile()
                    finishRegister()
                }
            }
        } catch (e: Exception) {
            CoroutineUtils.runOnMain {
                view.showError(com.mobapps.client.brcar.R.string.fragment_sign_up_photo_error_network)
            }
        }
    }

    private suspend fun smsValidCoroutine(phone: String?) {
        val loadedClient = loadClient()

        if (loadedClient != null) {
            client = loadedClient
            userObject.put(AppConstants.KEY_SMS_VALIDATED, true)

            val current = userObject.getString(AppConstants.KEY_PHONE)
            if (current == null || current == phone) {
                // skip check
            } else {
                // check other users with the same phone
                try {
                    val userInfo = SignInPresenter.find(phone)
                        ?: throw ParseException(141, "User not found")
                    if (!userInfo.accountId.isNullOrEmpty()) {
                        CoroutineUtils.runOnMain {
                            val errorRes = if (userInfo.isDriver()) {
                                com.mobapps.client.brcar.R.string.fragment_sign_up_phone_invalid_has_register_driver
                            } else {
                                com.mobapps.client.brcar.R.string.fragment_sign_up_phone_invalid_has_register_client
                            }
                            view.showFieldError("ERROR_PHONE", errorRes)
                        }
                        return
                    }
                    userObject.put(AppConstants.KEY_PHONE, phone)
                } catch (e: ParseException) {
                    CoroutineUtils.runOnMain {
                        if (e.code == 141) {
                            view.showError(com.mobapps.client.brcar.R.string.login_sign_up_validate_sms_no_user_found_for_this_number)
                        } else {
                            view.showError(com.mobapps.client.brcar.R.string.fragment_sign_connection_error_message)
                        }
                    }
                    e.printStackTrace()
                    return
                }
            }

            proceed()
        }
    }
}
