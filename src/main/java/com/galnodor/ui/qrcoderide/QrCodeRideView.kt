/*
 * Callbacks a QR ride presenter uses to report decoding and validation outcomes.
 */
package com.galnodor.ui.qrcoderide

interface QrCodeRideView {

    fun onCodeDecoded()

    fun showStartRaceError(code: Int = 0)

    fun onRideValidated(rideId: String)

    fun showLoading()

}
