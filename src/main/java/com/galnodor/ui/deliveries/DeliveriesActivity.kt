package com.galnodor.ui.deliveries

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.binding.AddPhoneNumberDialogBinding
import app.binding.DeliveriesBinding
import app.binding.DialogWithdrawInstructionsBinding
import com.galnodor.utils.LinkTextUtils
import com.mobapps.client.brcar.R

/**
 * The delivery step of a ride request: the passenger says whether the package is sent or
 * received, what the driver takes at the origin and leaves at the destination, and the contact at
 * the other end. The caller (ConfirmarActivity, request code DELIVERIES_REQUEST_CODE) passes the
 * addresses, its own contact and the service's limits, and reads whatToGet, whatToLeave,
 * namePassenger, phonePassenger, isSending and isReceiving from the result. Leaving without
 * continuing returns no data.
 */
class DeliveriesActivity : AppCompatActivity() {

    private lateinit var binding: DeliveriesBinding

    private var isSending = true
    private var whatToGet: String? = null
    private var whatToLeave: String? = null
    private var departureName: String? = null
    private var departurePhone: String? = null
    private var addresseeName: String? = null
    private var addresseePhone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeliveriesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.addressDeparture.text = intent.getStringExtra("endereco_origem")
        binding.descriptionDeparture.text = intent.getStringExtra("descricao_origem")
        binding.addressDestinationView.text = intent.getStringExtra("endereco_destino")
        binding.descriptionDestinationView.text = intent.getStringExtra("descricao_destino")

        // The passenger is the contact at the origin when sending, at the destination when
        // receiving.
        departureName = intent.getStringExtra("nome")
        departurePhone = intent.getStringExtra("telefone")
        showTransportLimits()

        binding.backPress.setOnClickListener { onBackPressed() }
        binding.btnSend.setOnClickListener { selectSending(true) }
        binding.btnReceive.setOnClickListener { selectSending(false) }
        binding.sendMessageDrive.setOnClickListener {
            askText(R.string.activity_confirm_what_to_get_hint, whatToGet) { text ->
                whatToGet = text
                binding.txtInstuctionsDeparture.text = text
            }
        }
        binding.sendMessageDriveAddressee.setOnClickListener {
            askText(R.string.activity_confirm_what_to_leave, whatToLeave) { text ->
                whatToLeave = text
                binding.txtInstuctionsDestination.text = text
            }
        }
        binding.addPhoneDeparture.setOnClickListener {
            askContact(departureName, departurePhone) { name, phone ->
                departureName = name
                departurePhone = phone
                showContacts()
            }
        }
        binding.addPhoneAddressee.setOnClickListener {
            askContact(addresseeName, addresseePhone) { name, phone ->
                addresseeName = name
                addresseePhone = phone
                showContacts()
            }
        }
        binding.btnContinueDelivery.setOnClickListener { onContinue() }
        selectSending(true)
    }

    private fun selectSending(sending: Boolean) {
        if (sending != isSending) {
            // The passenger's own contact moves to the other end of the delivery.
            val name = departureName; val phone = departurePhone
            departureName = addresseeName; departurePhone = addresseePhone
            addresseeName = name; addresseePhone = phone
        }
        isSending = sending
        binding.btnSend.isSelected = sending
        binding.btnReceive.isSelected = !sending
        showContacts()
    }

    private fun showContacts() {
        binding.nameContactDeparture.text = departureName.orEmpty()
        binding.phoneContactDeparture.text = departurePhone.orEmpty()
        binding.nameContactAddressee.text = addresseeName.orEmpty()
        binding.phoneContactAddressee.text = addresseePhone.orEmpty()
    }

    /**
     * The service's limits (value, weight, width, height) show only when the service asks for it.
     */
    private fun showTransportLimits() {
        val limits = ArrayList<String>()
        fun addLimit(key: String, res: Int) {
            if (intent.hasExtra(key)) limits.add(getString(res, intent.getDoubleExtra(key, 0.0).toString()))
        }
        addLimit("maximumValue", R.string.transport_max_value)
        addLimit("maximumWeight", R.string.transport_max_weight)
        addLimit("maximumWidth", R.string.transport_max_width)
        addLimit("maximumHeight", R.string.transport_max_height)
        val visibility = if (intent.getBooleanExtra("showMessage", false) && limits.isNotEmpty()) View.VISIBLE else View.GONE
        binding.transportMessage.text = LinkTextUtils.joinStrings(limits)
        binding.transportMessage.visibility = visibility
        binding.transportMessageTitle.visibility = visibility
    }

    /** One instruction for the driver (dialog_withdraw_instructions). */
    private fun askText(titleRes: Int, current: String?, onText: (String) -> Unit) {
        val form = DialogWithdrawInstructionsBinding.inflate(layoutInflater)
        form.withdrawTitle.setText(titleRes)
        form.instructionsInput.setText(current)
        val dialog = AlertDialog.Builder(this).setView(form.root).show()
        form.backPressButton.setOnClickListener { dialog.dismiss() }
        form.continueButton.setOnClickListener {
            onText(form.instructionsInput.text.toString())
            dialog.dismiss()
        }
    }

    /** A contact of the delivery (dialog_add_phone_number). */
    private fun askContact(name: String?, phone: String?, onContact: (String, String) -> Unit) {
        val form = AddPhoneNumberDialogBinding.inflate(layoutInflater)
        form.txtNameInput.setText(name)
        form.txtPhoneInput.setText(phone)
        val dialog = AlertDialog.Builder(this).setView(form.root).show()
        form.backPress.setOnClickListener { dialog.dismiss() }
        // Both the name and the phone are required: an empty one is refused and the dialog stays.
        form.btnAddPhone.setOnClickListener {
            val required = getString(R.string.deliveries_required_field)
            form.txtName.error = required.takeIf { form.txtNameInput.text.isNullOrBlank() }
            form.txtPhone.error = required.takeIf { form.txtPhoneInput.text.isNullOrBlank() }
            if (form.txtName.error == null && form.txtPhone.error == null) {
                onContact(form.txtNameInput.text.toString(), form.txtPhoneInput.text.toString())
                dialog.dismiss()
            }
        }
    }

    private fun onContinue() {
        // The person at the other end of the delivery must be given before the request goes on.
        if ((if (isSending) addresseeName else departureName).isNullOrBlank()) {
            Toast.makeText(this, R.string.deliveries_contact_required, Toast.LENGTH_LONG).show()
            return
        }
        // The contact sent with the ride is the person at the other end of the delivery.
        val data = Intent()
            .putExtra("whatToGet", whatToGet)
            .putExtra("whatToLeave", whatToLeave)
            .putExtra("namePassenger", if (isSending) addresseeName else departureName)
            .putExtra("phonePassenger", if (isSending) addresseePhone else departurePhone)
            .putExtra("isSending", isSending)
            .putExtra("isReceiving", !isSending)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
