/*
 * Turns a Parse error from sign-up into a reaction on the view, chosen by its numeric code. Code
 * 121 and any unlisted code show a generic sign-up failure. Code 268 flags the referrer field and
 * asks the helper to retry.
 */
package com.galnodor.ui.account.singup

import com.mobapps.client.brcar.R
import com.galnodor.utils.AppConstants
import com.parse.ParseException

class SignUpErrorHandler(private val error: ParseException, private val helper: SignUpHelper) : () -> Unit {
    override fun invoke() {
        when (error.code) {
            // Unlike the else branch, this case only shows the message and does not call
            // onRegisterFailed.
            121 -> {
                helper.view.showError(R.string.sign_up_cant_finish_signup)
            }

            268 -> {
                helper.view.showFieldError("ERROR_REFERRER", R.string.referrer_invalid_message)

                // Invalid referrer: keep photo data on the user before retrying (the helper keeps the password)
                val parseUser = helper.parseUser
                // The photo bytes are copied only when a file is present; the retry below runs
                // either way.
                val parseFileImage = parseUser.getParseFile(AppConstants.PHOTO_FILE)
                if (parseFileImage != null) {
                    parseUser.put("PHOTO_KEY", parseFileImage.data)
                }

                helper.onReferrerInvalidRetry()
            }

            else -> {
                helper.view.showError(R.string.sign_up_cant_finish_signup)
                // This runs after the message is shown, and only for codes other than 121 and 268.
                helper.onRegisterFailed()
            }
        }
    }
}
