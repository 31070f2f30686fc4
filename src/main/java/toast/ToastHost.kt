package toast

import androidx.annotation.StringRes

/**
 * A screen that can show a short message.
 */
interface ToastHost {
    fun showToast(@StringRes messageRes: Int)
}
