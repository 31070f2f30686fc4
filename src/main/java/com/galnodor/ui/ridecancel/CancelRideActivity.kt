/*
 * Shows a web page where the client justifies a ride cancellation, then returns to the main
 * screen. On creation it clears all of the app's notifications and hands the rideId extra to the
 * presenter. loadJustificationPage points a WebView at the server's justification page and passes
 * the session token in the query. While each page loads, the screen shows a loading container and
 * blocks touches. The page ends the flow by calling finish on the JavaScript object named Android,
 * which leads to navigateToMain, as back and up navigation also do.
 */
package com.galnodor.ui.ridecancel

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.binding.CancelRideBinding
import com.mobapps.client.brcar.R
import com.galnodor.ui.base.BaseActivity
import com.galnodor.ui.main.MainActivity
import com.galnodor.utils.hide
import com.galnodor.utils.show

class CancelRideActivity : BaseActivity(), CancelRideView {

    companion object {
        const val TAG: String = "CancelRideActivity"
    }

    private val presenter = CancelRidePresenter(this)

    private lateinit var binding: CancelRideBinding

    override fun showToast(messageCode: Int) {
        Toast.makeText(this, messageCode, Toast.LENGTH_LONG).show()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun loadJustificationPage(sessionToken: String, rideId: String) {
        val serverUrl = getString(R.string.parse_server_url)
        val webSiteUri = serverUrl.replace(
            if (!serverUrl.contains("/parse/")) "/parse" else "/parse/", ""
        )

        binding.webView.loadUrl("${webSiteUri}/public/web/justification-cancel.html?&rideId=$rideId&type=client&appPackage=$packageName&sessionToken=$sessionToken")

        binding.webView.settings.javaScriptEnabled = true

        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                this@CancelRideActivity.showContent()
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                this@CancelRideActivity.showLoadingOverlay()
                super.onPageStarted(view, url, favicon)

            }

        }

        // Pages loaded in this WebView reach WebAppInterface as window.Android.
        binding.webView.addJavascriptInterface(WebAppInterface(this), "Android")

    }

    private fun showContent() {
        binding.containerLoadingCancel.hide()
        // Restores the touch input that showLoadingOverlay removed.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun showLoadingOverlay() {
        binding.containerLoadingCancel.show()
        // While a page loads, FLAG_NOT_TOUCHABLE makes the window ignore all touches.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    class WebAppInterface(private val view: CancelRideView) {
        @JavascriptInterface
        fun finish() {
            Log.d(TAG, "WebAppInterface finish")
            view.navigateToMain()
        }
    }

    override fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP removes any activities above an existing MainActivity in the task, and the
            // finish call below closes this screen so back cannot return to it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        startActivity(intent)
        finish()
    }

    override fun onBackPressed() = navigateToMain()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CancelRideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionBarTitleRes(R.string.canceled_label_activity)

        setUpActionBar()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
        // Without a rideId extra, nothing is requested from the presenter.
        intent.getStringExtra("rideId")?.let { presenter.requestInfo(it) }

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
