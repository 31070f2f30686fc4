package com.galnodor.ui.account.singin

import base.BasePresenter
import com.galnodor.core.ClientManager
import com.galnodor.data.CloudConfig
import com.galnodor.data.PassengerPreferences
import com.galnodor.data.db.AppRoomDatabase
import com.galnodor.models.UserProfile
import com.galnodor.utils.CoroutineUtils
import com.galnodor.utils.DataSyncManager
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseUser
import kotlinx.coroutines.launch

/**
 * Sign-in screen's presenter: the account lookups (findUser/find), the login by e-mail and
 * password, the Facebook result, the country list and the logout, each handed to the sign-in
 * coroutines and actions.
 */
class SignInPresenter(
    val view: SignInView,
    private val configApp: CloudConfig,
    private val preferences: PassengerPreferences,
    private val database: AppRoomDatabase
) : BasePresenter() {

    /**
     * One account found by a lookup. The e-mail lookup fills id, email and isLinked; the phone
     * lookup fills accountId and the driver flag.
     */
    class AccountMatch(
        val id: String,
        val accountId: String?,
        val email: String?,
        val isLinked: Boolean,
        private val driver: Boolean
    ) {
        fun isDriver(): Boolean = driver
    }

    /**
     * The account chosen by the last lookup.
     */
    class Session {
        var currentId: String? = null
    }

    /**
     * The profile (app configuration) stored by CloudConfig; null before the first load.
     */
    class ProfileRepository(private val preferences: PassengerPreferences) {
        fun getProfile(): UserProfile? = preferences.appConfig
    }

    val session = Session()
    val profileRepository = ProfileRepository(preferences)

    var email: String? = null
        private set
    private var password: String? = null

    fun updateEmail(email: String?) {
        this.email = email
    }

    fun hasPassword(): Boolean = !password.isNullOrEmpty()

    fun setSelectedUserId(id: String) {
        session.currentId = id
    }

    /**
     * Looks the account up by e-mail (with the password typed, if any) or by user name.
     */
    fun requestLogin(email: String?, password: String?, username: String?, loginName: String?) {
        this.email = email
        this.password = password
        launch { RequestLoginCoroutine(email, password, username, this@SignInPresenter, loginName)() }
    }

    /**
     * Signs in with the account's e-mail and the password; a correct password opens the main
     * screen.
     */
    fun login(password: String) {
        val userEmail = email ?: return
        this.password = password
        launch {
            try {
                ParseUser.logIn(userEmail, password)
                loginExistingUser()
            } catch (e: ParseException) {
                CoroutineUtils.runOnMain(LoginErrorHandler(e, this@SignInPresenter))
            } catch (e: Exception) {
                CoroutineUtils.runOnMain(ShowConnectionErrorAction(this@SignInPresenter))
            }
        }
    }

    /**
     * The result of a Facebook login, as handed back by the login service.
     */
    fun onFacebookLogin(exception: ParseException?, user: ParseUser?) {
        launch { FacebookLoginCoroutine(exception, user, this@SignInPresenter)() }
    }

    fun loadCountries() {
        CoroutineUtils.runOnMain(NonEmptyListDispatch(configApp.countryConfigs, this))
    }

    /**
     * Ends the session and forgets the signed-in user's client.
     */
    fun logOut() {
        launch {
            ClientManager.logout()
            LogOutCoroutine()()
        }
    }

    /**
     * The signed-in user has a client: load it and its favourites, as the splash does, and open
     * the main screen.
     */
    suspend fun loginExistingUser() {
        ClientManager.initializeAsync()
        DataSyncManager.syncData(ClientManager.currentClient()?.objectId, database, preferences)
        CoroutineUtils.runOnMain { view.openMainScreen() }
    }

    companion object {
        /**
         * Finds the account with this e-mail (cloud function findUser); null when there is none.
         */
        fun findUser(email: String, password: String?): AccountMatch? =
            lookup("findUser", hashMapOf("email" to email, "password" to password))

        /**
         * Finds the account with this user name (cloud function findUser); null when there is
         * none.
         */
        fun findUser(username: String): AccountMatch? =
            lookup("findUser", hashMapOf("username" to username))

        /**
         * Finds the account (passenger or driver) registered with this phone (cloud function
         * findUserByPhone); null when there is none.
         */
        fun find(phone: String?): AccountMatch? =
            lookup("findUserByPhone", hashMapOf("phone" to phone))

        private fun lookup(function: String, params: HashMap<String, String?>): AccountMatch? {
            // A lookup that finds nothing answers null, which the SDK hands back as JSONObject.NULL.
            val result = ParseCloud.callFunction<Any?>(function, params) as? Map<*, *> ?: return null
            return AccountMatch(
                result["id"]?.toString() ?: "",
                result["accountId"]?.toString(),
                result["email"]?.toString(),
                result["isLinked"] == true,
                result["isDriver"] == true
            )
        }
    }
}
