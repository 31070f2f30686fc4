package com.galnodor.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.LoginActivityBinding

/**
 * The login screen, where a user who is not signed in is sent (splash, sign-out).
 */
class LoginActivity : AppCompatActivity() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)
    }

    private lateinit var binding: LoginActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedBinding.toolbar)
    }
}
