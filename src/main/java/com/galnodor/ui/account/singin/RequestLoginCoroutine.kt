/*
 * Looks up a user by email and password, or otherwise by username, and records the match's id on
 * the presenter. It then hands the match to the corresponding apply action through runOnMain. Any
 * exception, including a missing match, goes to ReportLoginFailureAction.
 */
package com.galnodor.ui.account.singin

import com.galnodor.utils.CoroutineUtils
import com.parse.ParseException

class RequestLoginCoroutine(
        private val email: String?,
        private val password: String?,
        private val username: String?,
        private val presenter: SignInPresenter,
        private val loginName: String?
) {
    suspend operator fun invoke() {
        try {
            when {
                // Email wins when both are given. When both are null, neither branch runs and
                // nothing is reported.
                email != null -> {
                    val match = SignInPresenter.findUser(email, password)
                            ?: throw ParseException(ParseException.SCRIPT_ERROR, "User not found")
                    // The id is set before the UI action is dispatched.
                    presenter.setSelectedUserId(match.id.toString())
                    CoroutineUtils.runOnMain(ApplyLoginResultAction(match, presenter))
                }
                username != null -> {
                    val match = SignInPresenter.findUser(username)
                            ?: throw ParseException(ParseException.SCRIPT_ERROR, "User not found")
                    presenter.setSelectedUserId(match.id.toString())
                    CoroutineUtils.runOnMain(ApplyUsernameLoginResultAction(match, presenter))
                }
            }
        } catch (e: Exception) {
            CoroutineUtils.runOnMain(ReportLoginFailureAction(e, presenter, loginName, password))
            e.printStackTrace()
        }
    }
}
