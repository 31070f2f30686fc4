/*
 * Each field's confirm icon passes the typed text to the matching save method of ProfilePresenter.
 * The presenter answers through the ProfileView callbacks: field errors keyed by TextInputLayout
 * id, toast messages, and notifyDataChanged, which copies every value of presenter.client into
 * both its display text and its edit field. The photo goes through PhotoActivity, whose returned
 * cache file is read whole and handed to the presenter as bytes. loadProfile is called last in
 * onCreate, after the gender adapter and every listener are set.
 */
package com.galnodor.ui.account.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivityProfileBinding
import com.bumptech.glide.Glide
import com.galnodor.MobAppsApplication
import com.galnodor.ui.account.photo.PhotoActivity
import com.galnodor.utils.CoroutineUtils
import com.galnodor.utils.FormValidator
import com.google.android.material.textfield.TextInputLayout
import com.mobapps.client.brcar.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The client's profile: name, e-mail, phone, gender, birth date and photo, each edited in its field
 * and saved with its confirm icon; the more button offers support by e-mail or WhatsApp.
 */
class ProfileActivity : AppCompatActivity(), ProfileView {

    private lateinit var binding: ActivityProfileBinding
    private lateinit var presenter: ProfilePresenter
    /**
     * Labels for gender codes 1 to 4 in order, so a label's index plus one is its code; the gender
     * confirm icon relies on this to map back.
     */
    private val genders = (1..4).map { FormValidator.genderLabel(it.toString()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter = ProfilePresenter(this)
        binding.backProfileButton.setOnClickListener { finish() }
        binding.txtInputGenders.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, genders))
        setUpFields()
        binding.takePhotoIcon.setOnClickListener {
            startActivityForResult(PhotoActivity.newIntent(this), REQUEST_PHOTO)
        }
        binding.moreProfileButton.setOnClickListener { showSupportContacts() }
        presenter.loadProfile()
    }

    private fun setUpFields() = binding.run {
        nameIconConfirm.setOnClickListener { presenter.saveName(txtInputName.text.toString()) }
        emailIconConfirm.setOnClickListener { presenter.saveEmail(txtInputEmail.text.toString()) }
        phoneIconConfirm.setOnClickListener {
            val app = application as MobAppsApplication
            // The phone is saved together with the ISO code of the country config kept in
            // preferences.
            presenter.savePhone(txtInputPhone.text.toString(), app.preferences.countryConfig.isoCode)
        }
        genderIconConfirm.setOnClickListener {
            // Text that matches no label, such as an empty field, gives index -1 and null is
            // saved; the second label, at index 1, gives "2".
            val index = genders.indexOf(txtInputGenders.text.toString())
            presenter.saveGender(if (index < 0) null else (index + 1).toString())
        }
        birthdateIconConfirm.setOnClickListener { presenter.saveBirthdate(txtInputBirthdate.text.toString()) }
        // Cancel puts the stored value back and drops the field's error.
        for ((cancel, field) in listOf(
            nameIconCancel to R.id.txtLayoutName, emailIconCancel to R.id.txtLayoutEmail,
            phoneIconCancel to R.id.txtLayoutPhone, genderIconCancel to R.id.txtLayoutGenders,
            birthdateIconCancel to R.id.txtLayoutBirthdate
        )) {
            // field is a layout id that clearFieldError looks up with findViewById;
            // notifyDataChanged rewrites every field, so unsaved edits in the other fields are
            // lost as well.
            cancel.setOnClickListener {
                clearFieldError(field)
                notifyDataChanged()
            }
        }
    }

    /** Support by e-mail or WhatsApp, at the contacts of the server's config. */
    private fun showSupportContacts() {
        val config = (application as MobAppsApplication).cloudConfig
        AlertDialog.Builder(this)
            .setItems(
                arrayOf(
                    getString(R.string.activity_profile_contact_email),
                    getString(R.string.activity_profile_contact_whatsapp)
                )
            ) { _, which ->
                val launch: (Context) -> Unit = if (which == 0) LaunchSendEmail(config.contactEmail) else LaunchWhatsApp(config.phoneNumber)
                // which is 0 for the e-mail item and 1 for the WhatsApp item; the chosen launcher
                // runs through CoroutineUtils.runWithContext with this activity.
                CoroutineUtils.runWithContext(this, launch)
            }
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = data?.getStringExtra(PhotoActivity.EXTRA_PHOTO_PATH)
        // The JPEG that PhotoActivity wrote is read whole into memory on the calling thread before
        // it goes to the presenter.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK && path != null) {
            presenter.savePhoto(File(path).readBytes())
        }
    }

    override fun showFieldError(field: Int, messageRes: Int) {
        // A field id with no TextInputLayout in this layout is ignored.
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
        // Nothing is shown until the presenter holds a client.
        val client = presenter.client ?: return
        binding.run {
            userName.text = client.name
            nameText.text = client.name
            txtInputName.setText(client.name)
            emailText.text = client.email
            txtInputEmail.setText(client.email)
            phoneText.text = client.phone
            txtInputPhone.setText(client.phone)
            genderText.text = FormValidator.genderLabel(client.gender)
            // Passing false sets the label without filtering the dropdown on it.
            txtInputGenders.setText(genderText.text, false)
            // Formatted with DATE_FORMAT in Locale.US; with no birth date both views get null
            // text.
            val birthdate = client.getDate(ProfilePresenter.BIRTH_DATE)
                ?.let { SimpleDateFormat(ProfilePresenter.DATE_FORMAT, Locale.US).format(it) }
            birthdateText.text = birthdate
            txtInputBirthdate.setText(birthdate)
            // The photo loads only when the "foto" file has a URL; otherwise the current image
            // stays.
            client.getParseFile("foto")?.url?.let { Glide.with(this@ProfileActivity).load(it).into(profilePhoto) }
        }
    }

    companion object {
        private const val REQUEST_PHOTO = 1
    }
}
