/*
 * Turns an epoch-millisecond timestamp into text with a caller-supplied pattern.
 */
package com.galnodor.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateFormatUtils {

    fun formatTime(timeInMillis: Long, pattern: String): String {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state
        // between uses.
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val resultDate = Calendar.getInstance()
        resultDate.timeInMillis = timeInMillis
        return sdf.format(resultDate.time)
    }
}
