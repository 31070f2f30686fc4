/*
 * Hosts DriverFragment as the whole content view. The fragment is added only on a fresh start,
 * because after recreation the fragment manager restores the existing one, and adding it again
 * would stack a duplicate.
 */
package com.galnodor.ui.drivers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the favourite and blocked drivers screen (DriverFragment).
 */
class DriverActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, DriverFragment())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, DriverActivity::class.java)
    }
}
