package com.galnodor.ui.main

import android.os.Bundle
import app.binding.MainActivityBinding
import com.galnodor.ui.base.BaseActivity
import com.google.android.gms.maps.model.Marker

/**
 * The main screen: the home map with its side menu and the connection card.
 */
class MainActivity : BaseActivity() {

    lateinit var binding: MainActivityBinding
        private set

    val presenter = MainPresenter(this)

    /** The marker of the position the nearby drivers are shown around. */
    var driverMarker: Marker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
