/*
 * Handles the result of a Facebook login inside a coroutine and reports to the UI through
 * runOnMain actions. A returning user with a client record is logged in as an existing user. A
 * returning user without one has Facebook details fetched and gets the secondary prompt. A new
 * user has details fetched and gets the primary prompt. Any exception, including one from these
 * calls, ends in the Facebook error message.
 */
package com.galnodor.ui.account.singin

import android.util.Log
import com.galnodor.core.ClientManager
import com.galnodor.models.Client
import com.galnodor.utils.CoroutineUtils
import com.parse.ParseException
import com.parse.ParseUser

class FacebookLoginCoroutine(
    private val exception: ParseException?,
    private val user: ParseUser?,
    private val presenter: SignInPresenter
) {
    suspend operator fun invoke() {
        try {
            if (exception != null || user == null) {
                // Sends both failure cases into the outer catch. A null user with no exception is
                // wrapped as a ParseException with code 0.
                throw Exception(exception ?: ParseException(0, "User is null"))
            }
            Log.d(TAG, "loginWithFacebook: User: id:" + user.objectId + " userName:" + user.username)
            if (user.isNew) {
                Log.d(TAG, "loginWithFacebook: user is New!")
                ClientManager.getUserDetailsFromFacebook()
                CoroutineUtils.runOnMain(ShowPrimaryPrompt(presenter))
            } else {
                var hasClient = false
                // A throw from Client.current() and a null objectId both count as no client and
                // lead to the sign-up prompt.
                try {
                    if (Client.current().objectId != null) {
                        hasClient = true
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "loginWithFacebook: user without client!")
                    e.printStackTrace()
                }
                if (hasClient) {
                    Log.d(TAG, "loginWithFacebook: login with Facebook!")
                    // Unlike the other outcomes, this call is not wrapped in runOnMain.
                    presenter.loginExistingUser()
                } else {
                    Log.d(TAG, "loginWithFacebook: User signup up in through Facebook!")
                    ClientManager.getUserDetailsFromFacebook()
                    CoroutineUtils.runOnMain(ShowSecondaryPrompt(presenter))
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "loginWithFacebook: Error message:" + e.message)
            e.printStackTrace()
            CoroutineUtils.runOnMain(ShowFacebookLoginError(presenter))
        }
    }

    companion object {
        private const val TAG = "SignInPresenter"
    }
}
