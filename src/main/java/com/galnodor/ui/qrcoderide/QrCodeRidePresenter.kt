/*
 * Turns camera preview frames or typed ride IDs into a ride validation request. Each frame is
 * decoded as a QR code in the calling thread. A successful decode notifies the view and passes the
 * decoded text on as the ride ID. Validation runs in a coroutine that calls the validateQrCode
 * cloud function with the current client's objectId. It then reports success, or the Parse error
 * code, to the view through runOnMain.
 */
package com.galnodor.ui.qrcoderide

import base.BasePresenter
import android.util.Log
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.galnodor.core.ClientManager
import com.galnodor.utils.runOnMain
import com.parse.ParseCloud
import com.parse.ParseException
import io.fotoapparat.preview.Frame
import kotlinx.coroutines.launch

class QrCodeRidePresenter(private val view: QrCodeRideView) : BasePresenter() {

    /**
     * The same reader is reused for every frame passed to decodeFrame.
     */
    private val reader = QRCodeReader()

    fun decodeFrame(frame: Frame) {
        // Frame bytes are read as luminance across the whole frame, from offset 0,0 at full width
        // and height, with no horizontal mirroring.
        val source = PlanarYUVLuminanceSource(
            frame.image, frame.size.width, frame.size.height, 0,
            0, frame.size.width, frame.size.height, false
        )
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))

        try {
            val decodeResult = reader.decode(binaryBitmap)
            view.onCodeDecoded()
            validateQrCode(decodeResult.text)
        } catch (e: Exception) {
            // frames without a readable QR code are ignored
        }
    }

    private fun validateQrCode(rideId: String) {
        Log.d(TAG, "validateQrCode: rideId-> $rideId")
        launch {
            // Because this uses let rather than ?.let, the block also runs when clientId is null,
            // which is why it checks for null itself.
            ClientManager.currentClient()?.objectId.let { clientId ->
                if (clientId == null) {
                    Log.d(TAG, "error validateQrCode: no client")
                    view.showStartRaceError()
                    return@launch
                }

                try {
                    ParseCloud.callFunction<Any>(
                        "validateQrCode",
                        hashMapOf("clientId" to clientId, "rideId" to rideId)
                    )
                    runOnMain { view.onRideValidated(rideId) }
                } catch (e: ParseException) {
                    Log.d(TAG, "error validateQrCode: code: ${e.code} message: ${e.message}")
                    runOnMain { view.showStartRaceError(e.code) }
                }
            }
        }
    }

    fun onRideIdEntered(rideId: String) {
        // An empty entry reports the error with the default code 0 and sends no request.
        if (rideId.isEmpty()) {
            view.showStartRaceError()
            return
        }

        validateQrCode(rideId)
    }

    companion object {
        const val TAG = "QrCodeRidePresenter"
    }

}
