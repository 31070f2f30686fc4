/*
 * Shows a web page inside a WebView where the passenger registers a payment method, either a
 * Stripe page or a bank-account page depending on the app config. onCreate inflates the layout,
 * reads the preferences from the application and creates the presenter with this activity as its
 * view. The presenter then reaches the screen through the AddCardView callbacks. Page load events
 * toggle a loading overlay that also blocks touches. The page's script can call finish on the
 * "Android" bridge to route back through the presenter.
 */
package com.galnodor.ui.wallet.addCard

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.AddCardBinding
import com.mobapps.client.brcar.R
import com.galnodor.MobAppsApplication
import com.galnodor.data.PassengerPreferences
import com.galnodor.ui.base.BaseActivity
import com.galnodor.utils.hide
import com.galnodor.utils.runWithContext
import com.galnodor.utils.show

class AddCardActivity : BaseActivity(), AddCardView {

  companion object {
    const val TAG = "AddCardActivity"
  }

  private lateinit var binding: AddCardBinding
  private lateinit var presenter: AddCardPresenter
  private var sessionManager: PassengerPreferences? = null

  private var alertDialog: AlertDialog? = null

  private fun hideLoading() {
    Log.d(TAG, "hideLoading")
    binding.containerLoadingAddCard.hide()
    // Clearing the flag restores the touch input that showLoading blocked; without it the screen
    // stays unresponsive after the page loads.
    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
  }

  private fun showLoading() {
    Log.d(TAG, "showLoading")
    binding.containerLoadingAddCard.show()
    // Passing the flag as both value and mask changes only that bit, so every touch on the window
    // is ignored while the overlay shows.
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    )
  }

  private fun initViews() {
    Log.d(TAG, "initViews")
    binding.backPress.setOnClickListener {
      onBackPressed()
    }
  }

  override fun onBack() {
    Log.d(TAG, "onBack:")
    super.onBackPressed()
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun showWebView(sessionToken: String, clientId: String) {
    Log.d(TAG, "showWebView")

    /**
     * Server base URL without the /parse path
     */
    val serverUrl = getString(R.string.parse_server_url)
    val link = serverUrl.replace(
        if (serverUrl.contains("/parse/")) "/parse/" else "/parse",
        ""
    )
    // Begins with "&" because webPage already ends in "?", giving "...html?&clientId=...".
    val params = "&clientId=$clientId&appId=${getString(R.string.parse_application_id)}&sessionToken=$sessionToken"

    binding.webView.webChromeClient = WebChromeClient()
    binding.webView.settings.javaScriptEnabled = true
    // Script on the loaded page can call Android.finish(), which ends in presenter.onBack.
    binding.webView.addJavascriptInterface(WebAppInterface(presenter), "Android")
    binding.webView.webViewClient = object : WebViewClient() {
      override fun onPageFinished(
        view: WebView,
        url: String
      ) {
        hideLoading()
        super.onPageFinished(view, url)
      }

      override fun onPageStarted(
        view: WebView,
        url: String,
        favicon: Bitmap?
      ) {
        showLoading()
        super.onPageStarted(view, url, favicon)
      }
    }
    // If the preferences or the config are null, the chain yields null rather than true, so the
    // bank-account page is chosen.
    val webPage = if (sessionManager?.getAppConfig()?.usesStripe() == true) {
      "/public/stripe/payment-method-register.html?"
    } else "/public/bank-account-register.html?"
    binding.webView.loadUrl("$link$webPage$params")
  }

  override fun showLoadError() {
    Log.d(TAG, "showLoadError:")
    runWithContext { context ->
      if (this.alertDialog?.isShowing == true) return@runWithContext
      val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
      builder.setTitle(R.string.activity_add_card_error_dialog_title)
      // With cancel disabled, OK is the only way out, and it leaves the screen.
      builder.setCancelable(false)
      builder.setMessage(R.string.activity_add_card_error_dialog_message)
      builder.setPositiveButton(R.string.main_ok) { _, _ ->
        onBackPressed()
      }
      this.alertDialog = builder.create()
      this.alertDialog?.show()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = AddCardBinding.inflate(this.layoutInflater)
    setContentView(binding.root)
    (this.application as MobAppsApplication?)?.let {
      sessionManager = it.preferences
    }
    binding.pageToolbarTitle.text = getString(R.string.activity_add_card_title)
    // sessionManager is assigned above, before the presenter exists, so it is already set for any
    // view callback the presenter makes during init.
    presenter = AddCardPresenter(this).apply { init() }
    initViews()
  }

  override fun onDestroy() {
    // Dismissing here keeps the dialog window from outliving the activity.
    alertDialog?.dismiss()
    super.onDestroy()
  }

  @Suppress("unused")
  class WebAppInterface
  constructor(private val presenter: AddCardPresenter) {

    @JavascriptInterface
    fun finish() {
      Log.d(TAG, "WebAppInterface finish")
      presenter.onBack()
    }
  }
}
