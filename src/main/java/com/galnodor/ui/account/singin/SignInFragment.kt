/*
 * Runs the sign-in screen. It switches between an e-mail/CPF field and a phone field, requires the
 * visible one to be non-empty, and hands it with the password to SignInPresenter.requestLogin. The
 * presenter and its actions answer through the SignInView methods. Most of these hide the loading
 * overlay, then show a dialog, field error or toast, or open a LoginActivity screen. Facebook
 * login goes through ParseFacebookUtils, and its result goes to presenter.onFacebookLogin. The
 * chosen country supplies the code put in front of phone numbers: it starts as a default
 * CountryConfig until showCountries picks the first loaded entry.
 */
package com.galnodor.ui.account.singin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.binding.FragmentSignInBinding
import com.galnodor.MobAppsApplication
import com.galnodor.data.CloudConfig
import com.galnodor.data.db.AppRoomDatabase
import com.galnodor.models.CountryConfig
import com.galnodor.ui.account.LoginActivity
import com.galnodor.utils.StringUtils
import com.mobapps.client.brcar.R
import com.parse.ParseUser
import com.parse.facebook.ParseFacebookUtils

/**
 * The sign-in screen: e-mail (or CPF) or phone with the password, Facebook, and the country of
 * the phone number.
 */
class SignInFragment : Fragment(), SignInView {

    private var _binding: FragmentSignInBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    lateinit var presenter: SignInPresenter
        private set
    private var countries: List<CountryConfig> = emptyList()
    /**
     * Default used until showCountries runs or the user picks an entry.
     */
    private var country: CountryConfig = CountryConfig()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSignInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val app = requireActivity().application as MobAppsApplication
        presenter = SignInPresenter(this, CloudConfig.getInstance(app), app.preferences, AppRoomDatabase.getInstance(app))
        // Whoever reaches the login screen is signed out (a session left by an unfinished sign-up).
        if (ParseUser.getCurrentUser() != null) presenter.logOut()
        // Starting state: overlay hidden, e-mail/CPF field shown.
        showLoading(false)
        useEmail(true)
        binding.loginCPF.setOnClickListener { useEmail(true) }
        binding.loginPhone.setOnClickListener { useEmail(false) }
        binding.btnLogin.setOnClickListener { submit() }
        binding.loginFacebook.setOnClickListener {
            showLoading(true)
            // The overlay stays up until a presenter callback hides it.
            ParseFacebookUtils.logInWithReadPermissionsInBackground(this, listOf("public_profile")) { user, e ->
                presenter.onFacebookLogin(e, user)
            }
        }
        // position indexes the same list, in the same order, that showCountries built the adapter
        // from.
        binding.autoCompleteCountry.setOnItemClickListener { _, _, position, _ -> country = countries[position] }
        presenter.loadCountries()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * submit reads layoutCpf's visibility to decide which login mode is active.
     */
    private fun useEmail(email: Boolean) {
        binding.layoutCpf.visibility = if (email) View.VISIBLE else View.GONE
        binding.layoutPhone.visibility = if (email) View.GONE else View.VISIBLE
    }

    private fun submit() {
        // Clears errors from the previous attempt.
        binding.txtCpf.error = null
        binding.txtPhone.error = null
        binding.txtPassword.error = null
        // The password may be empty; it is not checked here.
        val password = binding.txtPasswordInput.text?.toString() ?: ""
        if (binding.layoutCpf.visibility == View.VISIBLE) {
            val email = binding.txtCpfInput.text?.toString()?.trim() ?: ""
            if (email.isEmpty()) {
                binding.txtCpf.error = getString(R.string.account_field_required)
                return
            }
            showLoading(true)
            // The typed value is passed as both email and loginName, with username null.
            presenter.requestLogin(email, password, null, email)
        } else {
            // Keeps only digits, so "(11) 98765-4321" becomes "11987654321".
            val number = StringUtils.digitsOnly(binding.txtPhoneInput.text?.toString())
            if (number.isEmpty()) {
                binding.txtPhone.error = getString(R.string.account_field_required)
                return
            }
            showLoading(true)
            // The country's phoneCode followed by the digits is sent as both username and
            // loginName, with email null.
            val phone = country.phoneCode + number
            presenter.requestLogin(null, password, phone, phone)
        }
    }

    private fun showLoading(loading: Boolean) {
        binding.containerLoadingSignIn.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnLogin.isEnabled = !loading
    }

    /**
     * Throws ClassCastException if the fragment is hosted by any other activity.
     */
    private fun login(): LoginActivity = requireActivity() as LoginActivity

    /**
     * With onOk, the dialog has a sign-up button that runs onOk and a cancel button; without it,
     * only an OK button.
     */
    private fun notice(message: String, onOk: (() -> Unit)? = null) {
        val dialog = AlertDialog.Builder(requireContext()).setMessage(message)
        if (onOk == null) {
            dialog.setPositiveButton(R.string.account_ok, null)
        } else {
            dialog.setPositiveButton(R.string.account_sign_up_action) { _, _ -> onOk() }
                .setNegativeButton(R.string.account_cancel, null)
        }
        dialog.show()
    }

    /**
     * accountId is not used; only the fixed message is shown.
     */
    override fun showAccountExists(accountId: String?) {
        showLoading(false)
        notice(getString(R.string.account_exists_message))
    }

    /**
     * The overlay stays up because login continues at once with the typed password.
     */
    override fun showPasswordScreen() {
        binding.txtPassword.visibility = View.VISIBLE
        presenter.login(binding.txtPasswordInput.text?.toString() ?: "")
    }

    override fun showSignUpScreen() {
        showLoading(false)
        login().showSignUp(presenter.email, null, null)
    }

    override fun showActiveAccount() {
        showLoading(false)
        notice(getString(R.string.account_active_message))
    }

    override fun openRegistration() {
        showLoading(false)
        // Passes the phone digits without the country code, plus the raw password.
        login().showSignUp(null, StringUtils.digitsOnly(binding.txtPhoneInput.text?.toString()), binding.txtPasswordInput.text?.toString())
    }

    override fun showFieldError(field: String, messageRes: Int) {
        showLoading(false)
        // Any field other than "ERROR_PASSWORD" is shown on the e-mail/CPF layout.
        when (field) {
            "ERROR_PASSWORD" -> binding.txtPassword.error = getString(messageRes)
            else -> binding.txtCpf.error = getString(messageRes)
        }
    }

    override fun showErrorMessage(messageRes: Int) {
        showLoading(false)
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_LONG).show()
    }

    override fun showCountries(countries: List<CountryConfig>) {
        this.countries = countries
        // Requires a non-empty list; its first entry becomes the selected country.
        country = countries[0]
        binding.autoCompleteCountry.setAdapter(ArrayAdapter(requireContext(),
            android.R.layout.simple_dropdown_item_1line, countries.map { "${it.name} (${it.dialPrefix})" }))
        // The false argument stops the dropdown from filtering or opening.
        binding.autoCompleteCountry.setText("${country.name} (${country.dialPrefix})", false)
    }

    override fun showLoginPrompt(loginName: String?, password: String?) {
        showLoading(false)
        // A loginName with "@" is prefilled as the e-mail; otherwise it becomes the phone, but
        // only while phone mode is visible.
        val email = loginName?.takeIf { it.contains("@") }
        val phone = if (email == null) loginName?.takeIf { binding.layoutPhone.visibility == View.VISIBLE } else null
        notice(getString(R.string.account_not_found_message, loginName)) { login().showSignUp(email, phone, password) }
    }

    override fun showAccountPrompt() {
        showLoading(false)
        login().showSignUp(null, null, null)
    }

    override fun openMainScreen() {
        login().openMainScreen()
    }
}
