/*
 * Loads the signed-in client and saves profile edits one field at a time. Each save method first
 * checks its input on the caller's thread. On bad input it posts that field's invalid action to
 * the main thread and stops; otherwise it launches a coroutine that changes the loaded client,
 * saves it blocking, and posts a success action and a data-changed action. On failure the client
 * is reverted and a connection message is shown. The shared client must be set by loadProfile
 * first: while it is null, every save path ends without touching the view. The e-mail is saved on
 * the Parse user before the client.
 */
package com.galnodor.ui.account.profile

import base.BasePresenter
import com.galnodor.core.ClientManager
import com.galnodor.models.Client
import com.galnodor.utils.FormValidator
import com.galnodor.utils.runOnMain
import com.mobapps.client.brcar.R
import com.parse.ParseException
import com.parse.ParseUser
import kotlinx.coroutines.launch
import java.text.ParseException as DateParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The profile screen's presenter: loads the signed-in client and saves each edited field once it is
 * valid; the profile actions report the outcome to its view. A field is the view id of the field's
 * input layout.
 */
class ProfilePresenter(val view: ProfileView) : BasePresenter() {

    /**
     * Null until loadProfile succeeds; saveClient and savePhoto return early while it is null.
     */
    var client: Client? = null
        private set

    fun loadProfile() {
        launch {
            try {
                // ClientManager's client is used first; Client.current() is only consulted when
                // that is null.
                client = ClientManager.currentClient() ?: Client.current()
                runOnMain(NotifyDataChangedAction(this@ProfilePresenter))
            } catch (e: Exception) {
                e.printStackTrace()
                runOnMain { view.showMessage(R.string.traffic_race_connection_problem) }
            }
        }
    }

    fun saveName(name: String) {
        // The trimmed name is both checked and stored, so "  Ana " is saved as "Ana".
        if (FormValidator.validateName(name.trim()) != FormValidator.NameCheckResult.SUCCESS) {
            runOnMain(NameInvalidAction(this, R.id.txtLayoutName))
            return
        }
        save(R.id.txtLayoutName) { it.name = name.trim() }
    }

    fun savePhone(phone: String, countryIsoCode: String?) {
        // The phone is checked against the given country code and stored exactly as passed,
        // without trimming.
        if (!FormValidator.isValidPhoneNumber(phone, countryIsoCode)) {
            runOnMain(PhoneInvalidAction(this, R.id.txtLayoutPhone))
            return
        }
        save(R.id.txtLayoutPhone) { it.phone = phone }
    }

    /** gender is the code "1" to "4" (FormValidator.genderLabel). */
    fun saveGender(gender: String?) {
        // A code whose label is empty is rejected before any coroutine starts.
        if (FormValidator.genderLabel(gender).isEmpty()) {
            runOnMain(GenderInvalidAction(this, R.id.txtLayoutGenders))
            return
        }
        save(R.id.txtLayoutGenders) { it.put(GENDER, gender!!) }
    }

    /** birthdate as typed, dd/MM/yyyy, a day before today. */
    fun saveBirthdate(birthdate: String) {
        // Non-lenient parsing rejects dates such as 31/02/2000 instead of rolling them into March,
        // and any parse failure becomes null.
        val date = try {
            SimpleDateFormat(DATE_FORMAT, Locale.US).apply { isLenient = false }.parse(birthdate.trim())
        } catch (e: DateParseException) {
            null
        }
        // The parsed date is midnight in the default time zone and must be strictly earlier than
        // the current instant, so any future date fails.
        if (date == null || !date.before(Date())) {
            runOnMain(BirthdateInvalidAction(this, R.id.txtLayoutBirthdate))
            return
        }
        save(R.id.txtLayoutBirthdate) { it.put(BIRTH_DATE, date) }
    }

    /**
     * The e-mail is the user's (unique on the server) and the client's: one another account holds
     * already is refused with ExistingEmailAction's message.
     */
    fun saveEmail(email: String) {
        if (!FormValidator.isValidEmail(email.trim())) {
            runOnMain(EmailInvalidAction(this, R.id.txtLayoutEmail))
            return
        }
        // Trimmed once and reused for the user, the client and the view.
        val address = email.trim()
        launch {
            val user = ParseUser.getCurrentUser()
            try {
                // An unchanged address skips the user save and goes straight to the client.
                if (user.email != address) {
                    user.email = address
                    user.save()
                }
            } catch (e: ParseException) {
                // revert drops the unsaved e-mail so the in-memory user keeps its last saved
                // value.
                user.revert()
                if (e.code == ParseException.EMAIL_TAKEN) {
                    runOnMain(ExistingEmailAction(this@ProfilePresenter, R.id.txtLayoutEmail))
                } else {
                    runOnMain { view.showMessage(R.string.traffic_race_connection_problem) }
                }
                // After a failed user save, neither the client nor the view is changed.
                return@launch
            }
            // saveClient runs inline here so that its result decides whether the view receives the
            // new address.
            if (saveClient(R.id.txtLayoutEmail) { it.email = address }) {
                runOnMain(ApplyEmailAction(this@ProfilePresenter, address))
            }
        }
    }

    fun savePhoto(bytes: ByteArray) {
        launch {
            // Without a loaded client the photo is dropped with no message.
            val client = client ?: return@launch
            try {
                client.setPhotoBytes(bytes)
                client.save()
                runOnMain(NotifyDataChangedAgainAction(this@ProfilePresenter))
            } catch (e: ParseException) {
                e.printStackTrace()
                runOnMain { view.showMessage(R.string.fragment_sign_up_photo_error_network) }
            }
        }
    }

    /**
     * Fire-and-forget wrapper: the Boolean from saveClient is discarded.
     */
    private fun save(field: Int, change: (Client) -> Unit) {
        launch { saveClient(field, change) }
    }

    /** Blocking; true once the client is saved (the view then shows the new data). */
    private fun saveClient(field: Int, change: (Client) -> Unit): Boolean {
        val client = client ?: return false
        return try {
            // The change mutates the shared client before the save, and revert below undoes it if
            // the save throws.
            change(client)
            client.save()
            // The field's success action is posted before the general data-changed action.
            runOnMain(SaveSucceededAction(this, field))
            runOnMain(NotifyDataChangedAction(this))
            true
        } catch (e: ParseException) {
            e.printStackTrace()
            client.revert()
            runOnMain { view.showMessage(R.string.traffic_race_connection_problem) }
            false
        }
    }

    companion object {
        /**
         * Keys for values set through put rather than a Client property.
         */
        const val GENDER = "gender"
        const val BIRTH_DATE = "birthDate"
        /**
         * Used with Locale.US, so parsing of the digits does not depend on the device locale.
         */
        const val DATE_FORMAT = "dd/MM/yyyy"
    }
}
