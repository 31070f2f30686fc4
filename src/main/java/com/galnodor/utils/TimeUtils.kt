package com.galnodor.utils

object TimeUtils {

    /**
     * True once at least the given number of seconds has passed since sinceMillis, a
     * System.currentTimeMillis() value.
     */
    @JvmStatic
    fun hasElapsed(seconds: Int, sinceMillis: Long): Boolean =
        System.currentTimeMillis() - sinceMillis >= seconds * 1000L
}
