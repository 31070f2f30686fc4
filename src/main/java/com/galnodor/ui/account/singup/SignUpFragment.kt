/*
 * Runs the sign-up screen. It prefills the form from its arguments and the stored client, then
 * checks it in stages: ToastFormValidator first, then the city and password match, then the terms
 * box. The typed city is resolved to a City, and everything goes in a RegisterData to
 * SignUpHelper.register inside the helper's coroutine scope. SignUpHelper answers through
 * SignUpView: field errors, toasts, a photo request, client reloads, and onSaved, which opens the
 * main screen. These callbacks can arrive after the view is destroyed, so most of them check
 * _binding first. The photo step goes through PhotoActivity, and its result goes to
 * helper.setPhotoProfile.
 */
package com.galnodor.ui.account.singup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.binding.SignUpBinding
import com.galnodor.MobAppsApplication
import com.galnodor.models.City
import com.galnodor.models.CountryConfig
import com.galnodor.ui.account.LoginActivity
import com.galnodor.ui.account.photo.PhotoActivity
import com.galnodor.utils.CoroutineUtils
import com.galnodor.utils.FormValidator
import com.galnodor.utils.ToastFormValidator
import com.galnodor.utils.LinkTextUtils
import com.galnodor.utils.StringUtils
import com.mobapps.client.brcar.R
import kotlinx.coroutines.launch
import java.io.File

/**
 * The sign-up screen: the passenger's name, e-mail, phone, CPF, referrer, city and password,
 * checked and saved by SignUpHelper; the photo step when the configuration asks for one.
 */
class SignUpFragment : Fragment(), SignUpView {

    companion object {
        private const val ARG_EMAIL = "email"
        private const val ARG_PHONE = "phone"
        private const val ARG_PASSWORD = "password"
        /**
         * onActivityResult matches this code to recognise the photo answer.
         */
        private const val REQUEST_PHOTO = 7

        fun newInstance(email: String?, phone: String?, password: String?) = SignUpFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_EMAIL, email)
                putString(ARG_PHONE, phone)
                putString(ARG_PASSWORD, password)
            }
        }
    }

    private var _binding: SignUpBinding? = null
    private val binding get() = _binding!!
    lateinit var helper: SignUpHelper
        private set
    /**
     * Filled by the city search in onViewCreated; selectedCity is set only by a dropdown pick.
     */
    private var cities: List<City> = emptyList()
    private var selectedCity: City? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SignUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val preferences = (requireActivity().application as MobAppsApplication).preferences
        helper = SignUpHelper(this, SignUpHelper.Session(preferences), SignUpHelper.Model(preferences))
        val profile = helper.session.currentUser()
        // CPF is hidden only when the profile says askCpf is false, so a null profile shows it;
        // the referrer shows only when it is explicitly enabled.
        binding.txtCpf.visibility = if (profile?.askCpf == false) View.GONE else View.VISIBLE
        binding.txtReferrer.visibility = if (profile?.referrerIsEnabled == true) View.VISIBLE else View.GONE
        showLoading(false)
        arguments?.let {
            binding.txtEmailInput.setText(it.getString(ARG_EMAIL))
            binding.txtPhoneInput.setText(it.getString(ARG_PHONE))
            binding.txtPasswordInput.setText(it.getString(ARG_PASSWORD))
        }
        // The terms of use beside their box, linked to the server config's page (link_termos_passageiro).
        val termsLink = (requireActivity().application as MobAppsApplication).cloudConfig.passengerTermsLink
        val terms = getText(R.string.account_terms_use) as SpannedString
        // With no terms link, the plain text is shown without a link.
        binding.termsUse.text = termsLink?.let {
            LinkTextUtils.makeClickableLink("terms", terms, requireContext(), it, object : LinkTextUtils.OnUrlClickListener {
                override fun onUrlClick(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            })
        } ?: terms
        // Needed for the clickable span to react to taps.
        binding.termsUse.movementMethod = LinkMovementMethod.getInstance()
        // Runs after the argument prefill, so the client's stored name and e-mail replace the
        // passed values when they are non-null.
        reloadClient()
        binding.txtInputCity.setOnItemClickListener { parent, _, position, _ ->
            selectedCity = cities.firstOrNull { it.name == parent.getItemAtPosition(position) }
        }
        helper.launch {
            val found = CitySearchUseCase().findCitiesByName("")
            CoroutineUtils.runOnMain {
                cities = found
                // Safe call because the view may be destroyed before the search returns.
                _binding?.txtInputCity?.setAdapter(ArrayAdapter(requireContext(),
                    android.R.layout.simple_dropdown_item_1line, found.map { it.name }))
            }
        }
        binding.btnSend.setOnClickListener { submit() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Null or blank text becomes an empty string.
     */
    private fun text(view: android.widget.TextView) = view.text?.toString()?.trim() ?: ""

    private fun submit() {
        listOf(binding.txtName, binding.txtEmail, binding.txtPhone, binding.txtCpf, binding.txtReferrer,
            binding.txtLayoutCity, binding.txtPassword, binding.txtConfirmPassword).forEach { it.error = null }
        // The form's own checks (ToastFormValidator): name, e-mail, password, phone and, when asked, CPF.
        val cpfInput = binding.txtCpfInput.takeIf { binding.txtCpf.visibility == View.VISIBLE }
        // This validator reports its own errors; the checks below run only once it passes.
        // cpfInput is null while the CPF field is hidden.
        if (!ToastFormValidator(requireContext()).validateSignupForm(binding.txtNameInput, binding.txtEmailInput,
                binding.txtPasswordInput, binding.txtPhoneInput, cpfInput)) return
        // valid collects results so that the city and password errors can appear together.
        var valid = true
        if (text(binding.txtInputCity).isEmpty()) {
            binding.txtLayoutCity.error = getString(R.string.account_field_required)
            valid = false
        }
        if (!FormValidator.passwordsMatch(text(binding.txtPasswordInput), text(binding.txtInputConfirmPassword))) {
            binding.txtConfirmPassword.error = getString(R.string.account_password_mismatch)
            valid = false
        }
        if (!binding.checkBoxTerms.isChecked) {
            // The terms toast appears only when the terms box is the sole problem, so it does not
            // pile onto field errors.
            if (valid) Toast.makeText(requireContext(), R.string.account_terms_required, Toast.LENGTH_LONG).show()
            valid = false
        }
        if (!valid) return

        showLoading(true)
        val cityName = text(binding.txtInputCity)
        val number = StringUtils.digitsOnly(text(binding.txtPhoneInput))
        // A new default CountryConfig, not a country the user chose.
        val country = CountryConfig()
        // The code is added only when the digits do not already start with it, so a number typed
        // with its code is not prefixed twice.
        val phone = if (number.startsWith(country.phoneCode)) number else country.phoneCode + number
        helper.launch {
            // The dropdown pick is used only if the text still matches its name. Edited text is
            // searched again with accents removed, and the first match is taken.
            val city = selectedCity?.takeIf { it.name == cityName }
                ?: CitySearchUseCase().findCitiesByName(cityName.removeAccents()).firstOrNull()
            if (city == null) {
                // "ERROR_CITY" has no case of its own and falls to the city layout in
                // showFieldError.
                CoroutineUtils.runOnMain { showFieldError("ERROR_CITY", R.string.account_city_not_found) }
                return@launch
            }
            // The CPF text is read even when its field is hidden.
            helper.register(RegisterData(phone, text(binding.txtCpfInput), text(binding.txtNameInput),
                text(binding.txtEmailInput), text(binding.txtReferrerInput), text(binding.txtPasswordInput), city))
        }
    }

    private fun showLoading(loading: Boolean) {
        binding.containerLoadingSingUp.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnSend.isEnabled = !loading
    }

    override fun showFieldError(field: String, messageRes: Int) {
        val b = _binding ?: return
        showLoading(false)
        val layout = when (field) {
            "ERROR_PHONE" -> b.txtPhone
            "ERROR_CPF" -> b.txtCpf
            "ERROR_EMAIL" -> b.txtEmail
            "ERROR_REFERRER" -> b.txtReferrer
            else -> b.txtLayoutCity
        }
        layout.error = getString(messageRes)
    }

    override fun showError(messageRes: Int) {
        // Only touches the overlay while the view exists; requireContext still needs the fragment
        // to be attached.
        if (_binding != null) showLoading(false)
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_LONG).show()
    }

    /** The configuration asks for a profile photo: the photo screen takes one. */
    override fun requestPhoto() {
        startActivityForResult(PhotoActivity.newIntent(requireContext()), REQUEST_PHOTO)
    }

    @Deprecated("startActivityForResult's answer")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PHOTO) return
        val path = data?.getStringExtra(PhotoActivity.EXTRA_PHOTO_PATH)
        // A cancelled result, or one with no path, only hides the overlay; registration does not
        // continue.
        if (resultCode != Activity.RESULT_OK || path == null) {
            showLoading(false)
            return
        }
        // Reads the whole file into memory before handing the bytes to the helper.
        helper.setPhotoProfile(File(path).readBytes())
    }

    /** Shows the client's data as stored (a Facebook sign-in's name, or the form kept locally). */
    override fun reloadClient() {
        val b = _binding ?: return
        showLoading(false)
        // Only non-null values replace what the fields hold.
        helper.client.name?.let { b.txtNameInput.setText(it) }
        helper.client.email?.let { b.txtEmailInput.setText(it) }
    }

    override fun refresh() {
        if (_binding != null) showLoading(false)
    }

    // This screen shows no photo of its own.
    override fun showPhoto(url: String?) {}

    override fun showDefaultPhoto(url: String?) {}

    /**
     * name and clientId are not used; any successful save opens the main screen.
     */
    override fun onSaved(name: String?, clientId: String) {
        (requireActivity() as LoginActivity).openMainScreen()
    }
}
