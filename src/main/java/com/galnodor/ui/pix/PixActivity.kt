package com.galnodor.ui.pix

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.binding.ActivityPixBinding
import base.BasePresenter
import com.galnodor.ui.base.BaseActivity
import com.galnodor.utils.runOnMain
import com.mobapps.client.brcar.R
import com.parse.ParseCloud
import kotlinx.coroutines.launch

/**
 * Pix payment of a finished ride. Started by TrafficCorrida with extras rideId and ridePrice.
 * Shows the ride's Pix code to pay ("copia e cola", from the server's pixCharge) and whether it
 * is paid; the status is read again each time the screen comes back (after paying in a bank app).
 */
class PixActivity : BaseActivity() {

    private lateinit var binding: ActivityPixBinding
    private val loader = BasePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPixBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ridePriceText.text =
            String.format("%.2f", intent.getDoubleExtra("ridePrice", 0.0))
        binding.copyButton.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("Pix", binding.inputPixKey.text))
            Toast.makeText(this, R.string.pix_code_copied, Toast.LENGTH_SHORT).show()
        }
        binding.btShare.setOnClickListener {
            startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, binding.inputPixKey.text.toString()), null))
        }
    }

    override fun onResume() {
        super.onResume()
        loadCharge()
    }

    /**
     * The ride's charge: its code in inputPixKey; the flipper shows the code while unpaid
     * (status "pendente") and paymentOk once paid ("pago").
     */
    private fun loadCharge() {
        val params = hashMapOf<String, Any?>(
            "rideId" to intent.getStringExtra("rideId"),
            "total" to intent.getDoubleExtra("ridePrice", 0.0)
        )
        loader.launch {
            try {
                val charge = ParseCloud.callFunction<Map<String, Any?>>("pixCharge", params)
                runOnMain {
                    binding.inputPixKey.text = charge["code"] as String?
                    val paid = charge["status"] == "pago"
                    binding.viewStatus.displayedChild =
                        binding.viewStatus.indexOfChild(if (paid) binding.paymentOk else binding.cardView3)
                    binding.aboutPixPayment.setText(if (paid) R.string.pix_payment_ok else R.string.pix_payment_pending)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnMain {
                    binding.aboutPixPayment.setText(R.string.pix_load_error)
                }
            }
        }
    }
}
