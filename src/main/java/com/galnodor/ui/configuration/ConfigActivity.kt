/*
 * Shows the settings screen with a back button that closes the activity.
 */
package com.galnodor.ui.configuration

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivityConfigBinding
import com.mobapps.client.brcar.R

/**
 * Hosts the app's settings (ConfigFragment) in the config frame.
 */
class ConfigActivity : AppCompatActivity() {

    private lateinit var binding: ActivityConfigBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backPressConfig.setOnClickListener { finish() }
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the existing one, and replacing it again would create a fresh instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.configFrame, ConfigFragment.create())
                .commit()
        }
    }
}
