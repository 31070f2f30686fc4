/*
 * Shows a ride-help web form inside a WebView and returns to the main screen when the page asks to
 * close. onCreate reads the ride id, problem title resource, problem type and parcelable ride info
 * from the intent and passes them to the presenter. showWebView, the RideHelpWebView callback,
 * builds the form URL from the server URL resource plus query parameters, loads it, and registers
 * a JavaScript bridge. Page start and finish events show and hide a loading overlay that also
 * blocks touches on the whole window.
 */
package com.galnodor.ui.ridehelp.web

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mobapps.client.brcar.R
import com.galnodor.ui.base.BaseActivity
import com.galnodor.ui.main.MainActivity
import com.galnodor.utils.hide
import com.galnodor.utils.show
import app.binding.RideHelpWebBinding

class RideHelpWebActivity : BaseActivity(), RideHelpWebView {

    private lateinit var binding: RideHelpWebBinding
    private lateinit var presenter: RideHelpWebPresenter
    private var rideId: String? = null

    companion object {
        const val TAG = "RideHelpWebActivity"
    }

    /**
     * Encodes without '=' padding or line breaks, and escapes '+' and '/', so the value fits in a
     * single query parameter, e.g. "ab" gives "YWI" rather than "YWI=".
     */
    private fun encodeBase64(txt: String): String {
        val data = txt.toByteArray(Charsets.UTF_8)
        val encoded = Base64.encodeToString(data, Base64.NO_PADDING or Base64.NO_WRAP)
        return Uri.encode(encoded ?: "")
    }

    /**
     * Exposed to page script, where Android.finish() forwards to the view's showMainActivity; it
     * holds the view interface rather than being an inner class of the activity.
     */
    public class JavascriptBridge(private val view: RideHelpWebView) {

        @JavascriptInterface
        fun finish() {
            Log.d(TAG, "WebAppInterface finish")
            view.showMainActivity()
        }
    }

    override fun showMainActivity() {
        Log.d(TAG, "showMainActivity")
        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.apply {
            // CLEAR_TOP removes any activities stacked above an existing MainActivity, and
            // finish() then closes this screen too.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(mainIntent)
        finish()
    }

    private fun setupBackButton() {
        binding.backPress.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun showLoadingOverlay() {
        binding.apply {
            containerLoadingRideHelp.show()
        }

        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches, including the back button,
        // until hideLoadingOverlay clears it on onPageFinished.
        window?.run {
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun showWebView(
        sessionToken: String,
        rideId: String,
        rideInfo: RideHelpWebPresenter.RideInfo
    ) {
        Log.d(TAG, "showWebView")

        val serverUrl = getString(R.string.parse_server_url)
        val url = serverUrl.replace(
            if (serverUrl.contains("/parse/")) "/parse/" else "/parse",
            ""
        )
        // Free-text fields go through encodeBase64, while rideId, packageName, sessionToken and
        // rideDate are appended as they are; a null problemTitle is sent as an encoded empty
        // value.
        val queryParams = "&rideId=" + rideId +
            "&appPackage=" + packageName + "&sessionToken=" + sessionToken +
            "&email=" + encodeBase64(rideInfo.email) +
            "&name=" + encodeBase64(rideInfo.name) +
            "&phone=" + encodeBase64(rideInfo.phone) +
            "&type=" + encodeBase64(rideInfo.type) +
            "&ownerEmail=" + encodeBase64(rideInfo.ownerEmail) +
            "&problemTitle=" + encodeBase64(rideInfo.problemTitle.orEmpty()) +
            "&rideDate=" + rideInfo.rideDate +
            "&origin=" + encodeBase64(rideInfo.origin) +
            "&destination=" + encodeBase64(rideInfo.destination)
        val requestUrl = "$url/public/web/help-form.html?$queryParams"

        binding.webView.loadUrl(requestUrl)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideLoadingOverlay()
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                showLoadingOverlay()
                super.onPageStarted(view, url, favicon)
            }
        }


        // The name "Android" is the global object the page script uses to reach JavascriptBridge.
        binding.webView.addJavascriptInterface(JavascriptBridge(this), "Android")
    }

    private fun hideLoadingOverlay() {
        binding.apply {
            containerLoadingRideHelp.hide()
        }

        window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RideHelpWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter gets this activity as its view and the application's cloud config.
        presenter = RideHelpWebPresenter(this, mobAppsApplication.cloudConfig)

        rideId = intent.getStringExtra("rideId")
        // -1 is the fallback when the extra is missing; otherwise the value is used as a string
        // resource id.
        val systemProblemTitleId = intent.getIntExtra("questionTitle", -1)
        val systemProblemType = intent.getStringExtra("questionType")

        binding.pageToolbarTitle.text = getString(R.string.activity_ride_help_title)

        // Both 0 and the missing-extra value -1 fall back to the generic help title, e.g. an
        // intent without "questionTitle" yields activity_ride_help_title.
        val problemTitle = if (systemProblemTitleId == 0 || systemProblemTitleId == -1) {
            getString(R.string.activity_ride_help_title)
        } else {
            getString(systemProblemTitleId)
        }

        val rideInfo = intent.getParcelableExtra<RideHelpWebPresenter.RideInfo>("rideInfo")

        presenter.loadRideHelp(rideId, problemTitle, rideInfo, systemProblemType)

        setupBackButton()
    }
}
