package com.galnodor.ui.pix

import android.os.Bundle
import app.binding.ActivityPixBinding
import com.galnodor.ui.base.BaseActivity

/**
 * Pix payment of a finished ride. Started by TrafficCorrida with extras rideId and ridePrice.
 */
class PixActivity : BaseActivity() {

    private lateinit var binding: ActivityPixBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPixBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ridePriceText.text =
            String.format("%.2f", intent.getDoubleExtra("ridePrice", 0.0))
    }
}
