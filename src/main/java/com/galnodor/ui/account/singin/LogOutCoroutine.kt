/*
 * Logs the current Parse user out from within a coroutine.
 */
package com.galnodor.ui.account.singin

import com.parse.ParseUser

class LogOutCoroutine {
    suspend operator fun invoke() {
        ParseUser.logOut()
    }
}
