/*
 * Shows a driver's profile, taken from the DriverInfo in the intent extra, and a checklist of the
 * driver's documents. onCreate fills the header views and builds the document rows by walking
 * DOCUMENTS in its fixed order, keeping only the keys that appear in the driver's documents map.
 * Each row is a pair of a title resource and the raw situation text. DocumentsAdapter marks a row
 * as checked when the lowercased situation is in APPROVED.
 */
package com.galnodor.ui.driverdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.app.AlertDialog
import app.binding.DialogDataDriverBinding
import app.binding.DriverDetailsBinding
import app.binding.SecurityCheckItemBinding
import com.bumptech.glide.Glide
import com.galnodor.models.DriverInfo
import com.mobapps.client.brcar.R
import java.util.Locale

/**
 * The driver of the ride in progress: photo, name, rating, finished rides, months on the app and
 * the state of the driver's documents (licence, vehicle document, criminal record); the photo opens
 * the driver's data (car and plate) to check before boarding.
 */
class DriverDetailsActivity : AppCompatActivity() {

    companion object {
        /**
         * newIntent stores the DriverInfo under this key and onCreate reads it back with
         * getSerializableExtra, so the object travels as a Serializable.
         */
        const val EXTRA_DRIVER_INFO = "driverInfo"

        /** The documents shown, in this order, with their titles. */
        private val DOCUMENTS = linkedMapOf(
            "driversLicense" to R.string.driver_document_license,
            "vehicleDocument" to R.string.driver_document_vehicle,
            "criminalRecord" to R.string.driver_document_criminal_record
        )

        /** Situations that count as checked. */
        private val APPROVED = setOf("approved", "aprovado", "valid", "ok")

        fun newIntent(context: Context, driverInfo: DriverInfo): Intent {
            val intent = Intent(context, DriverDetailsActivity::class.java)
            intent.putExtra(EXTRA_DRIVER_INFO, driverInfo)
            return intent
        }
    }

    private lateinit var binding: DriverDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DriverDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }

        // A missing extra gives an empty DriverInfo, and the screen stays open showing blanks; an
        // extra of another type makes the cast throw.
        val driver = intent.getSerializableExtra(EXTRA_DRIVER_INFO) as DriverInfo? ?: DriverInfo()
        binding.tvName.text = driver.name ?: ""
        // The rating is shown with two decimals in the device locale, so 4.8 becomes "4.80" (or
        // "4,80" where the comma is the decimal mark); a null rating shows "-".
        binding.tvAvaliation.text = driver.rating?.let { String.format(Locale.getDefault(), "%.2f", it) } ?: "-"
        binding.tvRides.text = driver.finishedRides.toString()
        binding.tvTime.text = driver.monthsActive.toString()
        Glide.with(this).load(driver.photoUrl).placeholder(R.drawable.photo_perfil).circleCrop().into(binding.ivProfile)
        binding.ivProfile.setOnClickListener { showDriverData(driver) }

        // Walking DOCUMENTS rather than the driver's map fixes the row order and drops unknown
        // keys; for example {criminalRecord: "approved", other: "x", driversLicense: "pending"}
        // gives the licence row ("pending") and then the criminal record row ("approved").
        val documents = DOCUMENTS.keys.filter { driver.documents.containsKey(it) }
            .map { Pair(DOCUMENTS.getValue(it), driver.documents.getValue(it)) }
        // With no known document the whole security-check block is hidden, though the adapter is
        // still attached with the empty list.
        binding.securityCheckLayout.root.visibility = if (documents.isEmpty()) View.GONE else View.VISIBLE
        binding.securityCheckLayout.rvSecurityCheck.layoutManager = LinearLayoutManager(this)
        binding.securityCheckLayout.rvSecurityCheck.adapter = DocumentsAdapter(documents)
    }

    /**
     * The driver's data to check before boarding: photo, name, car and plate.
     */
    private fun showDriverData(driver: DriverInfo) {
        val data = DialogDataDriverBinding.inflate(layoutInflater)
        // The dialog is created before the button listener is set, so that the listener can
        // dismiss this same instance.
        val dialog = AlertDialog.Builder(this).setView(data.root).create()
        data.dialogTitle.setText(R.string.driver_data_title)
        data.dialogSubtitle.setText(R.string.driver_data_subtitle)
        data.dialogDriverName.text = driver.name ?: ""
        data.dialogDriverCar.text = driver.vehicleModel ?: ""
        data.dialogDriverPlate.text = driver.plate ?: ""
        Glide.with(this).load(driver.photoUrl).placeholder(R.drawable.photo_perfil).circleCrop().into(data.dialogDriverPhoto)
        data.dialogDriverPositiveBtn.setText(R.string.traffic_race_ok)
        data.dialogDriverPositiveBtn.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Each item pairs a string resource id, used as the title, with the situation text exactly as
     * stored for the driver.
     */
    private class DocumentsAdapter(private val documents: List<Pair<Int, String>>) :
        RecyclerView.Adapter<DocumentsAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(SecurityCheckItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = documents.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val (title, situation) = documents[position]
            holder.binding.title.setText(title)
            // The comparison goes through Locale.ROOT, so "Approved" or "OK" show the icon; any
            // other situation, empty included, makes it INVISIBLE, which keeps its space in the
            // row.
            holder.binding.checkedIcon.visibility =
                if (situation.lowercase(Locale.ROOT) in APPROVED) View.VISIBLE else View.INVISIBLE
        }

        class Holder(val binding: SecurityCheckItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
