package com.galnodor.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Hands work between background coroutines and the main thread.
 */
object CoroutineUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs the action at once when called on the main thread, otherwise posts it there without
     * waiting for it.
     */
    @JvmStatic
    fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post { action() }
        }
    }

    /**
     * Runs the action on the main thread and suspends until it has finished.
     */
    suspend fun awaitAction(action: () -> Unit) {
        withContext(Dispatchers.Main) { action() }
    }

    /**
     * Runs the block on the main thread with the given context.
     */
    @JvmStatic
    fun runWithContext(context: Context, block: (Context) -> Unit) {
        runOnMain { block(context) }
    }

    /**
     * Runs a task that touches the view on the main thread.
     */
    @JvmStatic
    fun execute(task: () -> Unit) {
        runOnMain(task)
    }

    @JvmStatic
    fun makeVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun show(view: View) {
        makeVisible(view)
    }

    /**
     * Downloads the whole body of url on the IO dispatcher; any failure gives null.
     */
    suspend fun fetchBytes(url: String): ByteArray? = withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connect()
                connection.inputStream.use { input ->
                    val output = ByteArrayOutputStream()
                    input.copyTo(output)
                    output.toByteArray()
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

fun runOnMain(action: () -> Unit) = CoroutineUtils.runOnMain(action)

fun runOnUi(action: () -> Unit) = CoroutineUtils.runOnMain(action)

fun runOnContext(context: Context, block: (Context) -> Unit) = CoroutineUtils.runWithContext(context, block)

fun Context.runWithContext(block: (Context) -> Unit) = CoroutineUtils.runWithContext(this, block)
