package com.galnodor.ui.account.profile

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivityProfileBinding
import com.galnodor.core.ClientManager
import com.google.android.material.textfield.TextInputLayout

/**
 * The client's profile: name, e-mail, phone, gender, birth date and photo.
 */
class ProfileActivity : AppCompatActivity(), ProfileView {

    private lateinit var binding: ActivityProfileBinding
    private lateinit var presenter: ProfilePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter = ProfilePresenter(this)
        binding.backProfileButton.setOnClickListener { finish() }
        notifyDataChanged()
    }

    override fun showFieldError(field: Int, messageRes: Int) {
        findViewById<TextInputLayout>(field)?.error = getString(messageRes)
    }

    override fun clearFieldError(field: Int) {
        findViewById<TextInputLayout>(field)?.error = null
    }

    override fun showMessage(messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show()
    }

    override fun applyEmail(email: String?) {
        binding.emailText.text = email
    }

    override fun notifyDataChanged() {
        val client = ClientManager.currentClient() ?: return
        binding.nameText.text = client.name
        binding.emailText.text = client.email
    }
}
