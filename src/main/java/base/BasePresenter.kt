package base

import com.parse.ParseException
import com.parse.ParseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Base of the screens' presenters. Its coroutines run on a background dispatcher, because the
 * presenters make blocking Parse calls inside launch; they switch to the main thread for the view.
 */
open class BasePresenter : CoroutineScope {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    enum class SessionResult {
        SUCCESS,
        INVALID_SESSION_TOKEN,
        NETWORK_ERROR,
    }

    /**
     * Checks the current user's session token with the server and hands the outcome to callback
     * on the main thread. No signed-in user counts as an invalid session.
     */
    open fun verifySession(callback: (SessionResult) -> Unit) {
        launch {
            val result = try {
                val user = ParseUser.getCurrentUser()
                if (user == null) {
                    SessionResult.INVALID_SESSION_TOKEN
                } else {
                    user.fetch()
                    SessionResult.SUCCESS
                }
            } catch (e: ParseException) {
                if (e.code == ParseException.INVALID_SESSION_TOKEN) {
                    SessionResult.INVALID_SESSION_TOKEN
                } else {
                    SessionResult.NETWORK_ERROR
                }
            }
            withContext(Dispatchers.Main) { callback(result) }
        }
    }
}
