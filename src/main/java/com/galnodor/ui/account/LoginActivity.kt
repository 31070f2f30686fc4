package com.galnodor.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.LoginActivityBinding
import com.galnodor.MobAppsApplication
import com.galnodor.core.ClientManager
import com.galnodor.ui.account.singin.SignInFragment
import com.galnodor.ui.account.singup.SignUpFragment
import com.galnodor.ui.main.MainActivity
import com.mobapps.client.brcar.R

/**
 * The login screen, where a user who is not signed in is sent (splash, sign-out): the sign-in
 * screen first, the sign-up screen when the sign-in asks for it.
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
        setTitle(R.string.login_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.loginContainer, SignInFragment())
                .commitNow()
        }
    }

    /**
     * Shows the sign-up screen with what the sign-in already knows (e-mail or phone, password).
     */
    fun showSignUp(email: String?, phone: String?, password: String?) {
        setTitle(R.string.sign_up_title)
        supportFragmentManager.beginTransaction()
            .replace(R.id.loginContainer, SignUpFragment.newInstance(email, phone, password))
            .addToBackStack(null)
            .commit()
    }

    /**
     * The user is signed in with a client: the app holds it, as the splash does, and the main
     * screen opens in place of the login.
     */
    fun openMainScreen() {
        val app = application as MobAppsApplication
        ClientManager.currentClient()?.let { client ->
            app.setClient(client)
            client.objectId?.let { app.preferences.setObjectId(it) }
        }
        startActivity(Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
