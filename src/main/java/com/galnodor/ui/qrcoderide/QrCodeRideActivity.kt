package com.galnodor.ui.qrcoderide

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.binding.ActivityQrCodeRideBinding
import app.binding.QrCodeTypeDialogBinding
import com.galnodor.ui.base.BaseActivity
import com.mobapps.client.brcar.R

/**
 * Starts a ride from the driver's QR code, read by the camera or typed in.
 */
class QrCodeRideActivity : BaseActivity(), QrCodeRideView {

    private lateinit var binding: ActivityQrCodeRideBinding
    private val presenter = QrCodeRidePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeRideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btReturn.setOnClickListener { onBackPressed() }
        binding.btTypeCode.setOnClickListener { showTypeCodeDialog() }
    }

    private fun showTypeCodeDialog() {
        val dialogBinding = QrCodeTypeDialogBinding.inflate(layoutInflater)
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.main_ok) { _, _ ->
                presenter.onRideIdEntered(dialogBinding.typeQrDialogTextInput.text?.toString() ?: "")
            }
            .show()
    }

    override fun onCodeDecoded() {
        Log.d(TAG, "onCodeDecoded")
    }

    override fun showStartRaceError(code: Int) {
        Log.d(TAG, "showStartRaceError: $code")
        // The presenter's no-client path calls this from its background coroutine.
        runOnUiThread {
            Toast.makeText(this, R.string.qr_code_ride_start_error, Toast.LENGTH_LONG).show()
        }
    }

    override fun onRideValidated() {
        Log.d(TAG, "onRideValidated")
        finish()
    }

    override fun showLoading() {
        Log.d(TAG, "showLoading")
    }

    companion object {
        const val TAG = "QrCodeRideActivity"
    }
}
