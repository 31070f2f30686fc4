package com.galnodor.ui.account.singin

import com.facebook.FacebookSdk
import com.parse.ParseException
import com.parse.ParseUser

/**
 * STAND-IN for Facebook's sign-in service, which is not rebuilt here. Facebook's own dialog would
 * hand back the account the user picked; here that account is the Facebook id set in [account]
 * (null: the user cancelled). Its Parse user is "facebook.<id>" with the password "facebook-<id>"
 * and the field "facebookId": logged in when it exists, signed up (a new user) otherwise, and
 * handed to the sign-in screen as Facebook's login result would be. Facebook's Graph API is not
 * reached either: the SDK's requests go to the reserved domain "invalid", so they fail and no
 * Facebook profile (name, picture) comes back.
 */
object FacebookSignIn {

    /** The Facebook account (its id) the next sign-in picks; null when the user cancels. */
    @JvmStatic
    var account: String? = null

    /**
     * Signs in with the account picked, in the background; the result goes to callback there.
     */
    fun logIn(callback: (ParseException?, ParseUser?) -> Unit) {
        FacebookSdk.setFacebookDomain("invalid")
        val id = account
        Thread {
            try {
                if (id == null) {
                    throw ParseException(ParseException.OTHER_CAUSE, "Facebook sign-in cancelled")
                }
                val user = try {
                    ParseUser.logIn("facebook.$id", "facebook-$id")
                } catch (e: ParseException) {
                    if (e.code != ParseException.OBJECT_NOT_FOUND) throw e
                    ParseUser().apply {
                        username = "facebook.$id"
                        setPassword("facebook-$id")
                        put("facebookId", id)
                        signUp()
                    }
                }
                callback(null, user)
            } catch (e: ParseException) {
                callback(e, null)
            }
        }.start()
    }
}
