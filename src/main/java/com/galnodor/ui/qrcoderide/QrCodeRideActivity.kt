/*
 * Reads a driver's QR code from the camera, or takes it typed into a dialog, and hands it to
 * QrCodeRidePresenter for validation. Every camera frame goes to presenter.decodeFrame. The view
 * methods below stop the camera while a code is checked, restart it after an error, and open the
 * ride screen once a ride id is validated. The camera runs only between onStart and onStop, and
 * only with camera permission.
 */
package com.galnodor.ui.qrcoderide

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.binding.ActivityQrCodeRideBinding
import app.binding.QrCodeTypeDialogBinding
import com.galnodor.ui.base.BaseActivity
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida
import com.mobapps.client.brcar.R
import io.fotoapparat.Fotoapparat

/**
 * Starts a ride from the driver's QR code, read by the camera or typed in.
 */
class QrCodeRideActivity : BaseActivity(), QrCodeRideView {

    private lateinit var binding: ActivityQrCodeRideBinding
    private val presenter = QrCodeRidePresenter(this)
    private lateinit var camera: Fotoapparat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeRideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btReturn.setOnClickListener { onBackPressed() }
        binding.btTypeCode.setOnClickListener { showTypeCodeDialog() }
        // Frames reach the presenter only while the camera is started.
        camera = Fotoapparat.with(this).into(binding.cameraViewQr)
            .frameProcessor { frame -> presenter.decodeFrame(frame) }.build()
    }

    override fun onStart() {
        super.onStart()
        // Without permission the camera starts only from onRequestPermissionsResult after a grant.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            camera.start()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            camera.start()
        }
    }

    override fun onStop() {
        super.onStop()
        camera.stop()
    }

    /**
     * A typed code takes the same presenter path as a scanned one; an empty field sends an empty
     * string.
     */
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
        // One decoded code is validated once: no more frames until the server answers.
        camera.stop()
        showLoading()
    }

    override fun showStartRaceError(code: Int) {
        Log.d(TAG, "showStartRaceError: $code")
        // The presenter's no-client path calls this from its background coroutine.
        runOnUiThread {
            Toast.makeText(this, R.string.qr_code_ride_start_error, Toast.LENGTH_LONG).show()
            binding.qrInfoText.setText(R.string.qr_code_ride_info)
            // Restarted so the client can scan again.
            camera.start()
        }
    }

    override fun onRideValidated(rideId: String) {
        Log.d(TAG, "onRideValidated")
        // The id goes out as "idCorrida", and finish() keeps back from returning to the scanner.
        startActivity(Intent(this, TrafficCorrida::class.java).putExtra("idCorrida", rideId))
        finish()
    }

    override fun showLoading() {
        Log.d(TAG, "showLoading")
        // Posted to the UI thread so callers on other threads can use it.
        runOnUiThread { binding.qrInfoText.setText(R.string.qr_code_ride_loading) }
    }

    companion object {
        const val TAG = "QrCodeRideActivity"
        private const val CAMERA_REQUEST_CODE = 7
    }
}
