package com.galnodor.ui.account.singup

import base.BasePresenter
import com.galnodor.core.ClientManager
import com.galnodor.core.LogManager
import com.galnodor.data.PassengerPreferences
import com.galnodor.models.Client
import com.galnodor.models.UserProfile
import com.galnodor.ui.account.singin.SignInPresenter
import com.galnodor.utils.AppConstants
import com.galnodor.utils.CoroutineUtils
import com.galnodor.utils.StringUtils
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import com.mobapps.client.brcar.R
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The sign-up screen's work: checks the form against the server, keeps the new client locally
 * until the account is created, then creates it (finishRegister).
 */
class SignUpHelper(
    val view: SignUpView,
    val session: Session,
    val model: Model
) : BasePresenter() {

    /**
     * The profile (app configuration) that says which fields sign-up asks for, and whether the
     * CPF was checked.
     */
    class Session(private val preferences: PassengerPreferences) {
        fun currentUser(): UserProfile? = preferences.appConfig

        fun setCpfChecked(checked: Boolean) {
            preferences.setCpfSaved(checked)
        }
    }

    /**
     * The photo step's setting: enabled when the configuration requires a photo; value is the
     * photo already uploaded, if any.
     */
    class PhotoConfig(private val enabled: Boolean, private val url: String?) {
        fun isEnabled(): Boolean = enabled
        fun value(): String? = url
    }

    class Model(private val preferences: PassengerPreferences) {
        /**
         * Records the app version the client was saved with, as the splash does.
         */
        fun trackVersion(version: String) {
            preferences.version = version
        }

        fun config(): PhotoConfig? {
            val profile = preferences.appConfig ?: return null
            return PhotoConfig(profile.photoIsRequired, ParseUser.getCurrentUser()?.getParseFile(AppConstants.PHOTO_FILE)?.url)
        }
    }

    var isEditing = false
    var phone: String? = null
    var password: String? = null
    var birthDate: Date? = null
    // The signed-in user's client (a Facebook sign-in's details); a new one when nobody is signed in.
    var client: Client = ClientManager.currentClient()?.takeIf { ParseUser.getCurrentUser() != null } ?: Client()
    val userObject: Client
        get() = client
    val parseUser: ParseUser = ParseUser.getCurrentUser() ?: ParseUser()

    fun register(data: RegisterData) {
        launch { sendRegisterCoroutine(data) }
    }

    fun setPhotoProfile(photo: ByteArray?) {
        launch { setPhotoProfileCoroutine(photo) }
    }

    fun smsValid(phone: String?) {
        launch { smsValidCoroutine(phone) }
    }

    private suspend fun sendRegisterCoroutine(data: RegisterData) {
        try {
            // Check phone uniqueness
            try {
                val userInfo = SignInPresenter.find(data.phone)
                    ?: throw ParseException(ParseException.SCRIPT_ERROR, "User not found")
                if (!userInfo.accountId.isNullOrEmpty()) {
                    LogManager.logEvent("register_phone_exist")
                    CoroutineUtils.runOnMain {
                        val errorRes = if (userInfo.isDriver()) {
                            R.string.fragment_sign_up_phone_invalid_has_register_driver
                        } else {
                            R.string.fragment_sign_up_phone_invalid_has_register_client
                        }
                        view.showFieldError("ERROR_PHONE", errorRes)
                    }
                    return
                }
            } catch (e: Exception) {
                // User not found = good, phone is available; a failed lookup ends the registration
                if ((e as? ParseException)?.code != ParseException.SCRIPT_ERROR) throw e
                e.printStackTrace()
            }

            // Validate CPF (unique check)
            val currentUserCpf = session.currentUser()
            if (currentUserCpf != null && currentUserCpf.askCpf) {
                val exists = SignUpHelper.check(
                    mapOf("field" to "cpf", "input" to StringUtils.digitsOnly(data.cpf), "app" to "client")
                )
                if (exists) {
                    LogManager.logEvent("register_cpf_exist")
                    CoroutineUtils.runOnMain(CpfExistsAction(this))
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
                    LogManager.logEvent("register_email_exist")
                    CoroutineUtils.runOnMain(EmailExistsAction(this))
                    return
                }
                userObject.put(AppConstants.KEY_EMAIL, emailValue)
            }

            // Validate referrer code
            val currentUserReferrer = session.currentUser()
            if (currentUserReferrer != null && currentUserReferrer.referrerIsEnabled) {
                if (data.referrer.isNotBlank()) {
                    val exists = SignUpHelper.check(
                        mapOf("field" to "referrer", "input" to data.referrer, "app" to "client")
                    )
                    if (!exists) {
                        CoroutineUtils.runOnMain(ReferrerInvalidAction(this))
                        return
                    }
                }
            }

            // register client locally
            phone = data.phone
            password = data.password
            userObject.put(AppConstants.KEY_CENTRAL, ParseObject.createWithoutData("Central", "sKycjv8vbJ"))
            userObject.put(AppConstants.KEY_PHONE, data.phone)
            userObject.put(AppConstants.KEY_PARENT_OBJECT, data.city)
            birthDate?.let { userObject.put("birthDate", it) }

            // save profile
            saveProfile()

            val currentUserPhoto = session.currentUser()
            when {
                currentUserPhoto != null && currentUserPhoto.photoIsRequired && !userObject.containsKey("PHOTO_KEY") -> {
                    // a profile photo is required before finishing
                    CoroutineUtils.runOnMain { view.requestPhoto() }
                }

                else -> {
                    finishRegister()
                }
            }
        } catch (e: Exception) {
            CoroutineUtils.runOnMain(SignUpRegisterErrorAction(this))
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
                view.showError(R.string.fragment_sign_up_photo_error_network)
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
                    if (userInfo != null && !userInfo.accountId.isNullOrEmpty()) {
                        CoroutineUtils.runOnMain {
                            val errorRes = if (userInfo.isDriver()) {
                                R.string.fragment_sign_up_phone_invalid_has_register_driver
                            } else {
                                R.string.fragment_sign_up_phone_invalid_has_register_client
                            }
                            view.showFieldError("ERROR_PHONE", errorRes)
                        }
                        return
                    }
                    userObject.put(AppConstants.KEY_PHONE, phone)
                } catch (e: ParseException) {
                    CoroutineUtils.runOnMain {
                        if (e.code == ParseException.SCRIPT_ERROR) {
                            view.showError(R.string.login_sign_up_validate_sms_no_user_found_for_this_number)
                        } else {
                            view.showError(R.string.fragment_sign_connection_error_message)
                        }
                    }
                    e.printStackTrace()
                    return
                }
            }

            proceed()
        }
    }

    /**
     * The client kept locally by saveProfile, or the signed-in client.
     */
    private suspend fun loadClient(): Client? {
        return ClientManager.loadClient(CLIENT_PIN).currentClient() ?: run {
            ClientManager.initializeAsync()
            ClientManager.currentClient()
        }
    }

    /**
     * Keeps the client being registered in the local datastore until the account exists.
     */
    private fun saveProfile() {
        userObject.pin(CLIENT_PIN)
    }

    /**
     * Creates the account: the user (phone as user name, the password, the photo) and its client,
     * then records the device token and hands the saved client to the view.
     */
    private suspend fun finishRegister() {
        try {
            if (parseUser.objectId == null) {
                parseUser.username = phone
                parseUser.setPassword(password)
                userObject.getString(AppConstants.KEY_EMAIL)?.let { parseUser.email = it }
                parseUser.signUp()
            }
            // The photo goes up once the user exists: the server takes files from signed-in users.
            (userObject.get("PHOTO_KEY") as? ByteArray)?.let {
                parseUser.put(AppConstants.PHOTO_FILE, ParseFile("photo.jpg", it))
            }
            parseUser.save()
            userObject.remove("PHOTO_KEY")
            userObject.setUser(parseUser)
            userObject.save()
            userObject.unpin(CLIENT_PIN)
            ClientManager.initializeAsync()
            try {
                // Already off the main thread: the handler's blocking save may run here.
                InstanceIdHandler(this)(Tasks.await(FirebaseInstanceId.getInstance().instanceId))
            } catch (e: Exception) {
                // The account exists; the token is recorded again at the next start.
                e.printStackTrace()
            }
            CoroutineUtils.runOnMain(SignUpSaveAction(this, userObject, userObject.objectId))
        } catch (e: ParseException) {
            CoroutineUtils.runOnMain(SignUpErrorHandler(e, this))
            e.printStackTrace()
        } catch (e: Exception) {
            CoroutineUtils.runOnMain(SignUpRegisterFailureAction(this))
            e.printStackTrace()
        }
    }

    /**
     * The phone was validated by SMS: the registration goes on.
     */
    private suspend fun proceed() {
        saveProfile()
        finishRegister()
    }

    /**
     * The server refused the referrer: the form shows again with the data kept.
     */
    fun onReferrerInvalidRetry() {
        SignUpRefreshAction(this)()
    }

    /**
     * The account could not be created: the view reloads the client as stored.
     */
    fun onRegisterFailed() {
        ClientRefreshAction(this)()
    }

    companion object {
        private const val CLIENT_PIN = "ParseClient"

        /**
         * Whether a value is already used (field "cpf", "email" or "referrer"; cloud function
         * checkFieldExists).
         */
        fun check(params: Map<String, String>): Boolean =
            ParseCloud.callFunction<Boolean?>("checkFieldExists", HashMap(params)) == true
    }
}
