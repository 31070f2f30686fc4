/*
 * Loads the data for the ride help form and hands it on, or reports an error. loadRideHelp runs in
 * a coroutine and first checks the ride id, the passed ride info and the current Parse session
 * token. If all are present, RequestInfoCoroutine looks up the current client and the ride, builds
 * a new RideInfo from them and the config's contact email, and passes it with the token to
 * RequestInfoTask. RideInfo is Parcelable, so its parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package com.galnodor.ui.ridehelp.web

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import base.BasePresenter
import com.galnodor.core.ClientManager
import com.galnodor.data.CloudConfig
import com.galnodor.models.Ride
import com.galnodor.utils.CoroutineUtils
import com.parse.ParseUser
import kotlinx.coroutines.launch

class RideHelpWebPresenter(val view: RideHelpWebView, val config: CloudConfig) : BasePresenter() {

    /**
     * Loads the ride and the client for the help form; the page opens with the user's session
     * token.
     */
    fun loadRideHelp(rideId: String?, problemTitle: String, rideInfo: RideInfo?, type: String?) {
        launch {
            val sessionToken = ParseUser.getCurrentUser()?.sessionToken
            // If any of the three is null, the form cannot be built, so the error path runs
            // instead of the lookup.
            if (rideId == null || rideInfo == null || sessionToken == null) {
                CoroutineUtils.execute(ErrorReportTask(this@RideHelpWebPresenter))
                return@launch
            }
            RequestInfoCoroutine(rideId, this@RideHelpWebPresenter, problemTitle, type, rideInfo, sessionToken)()
        }
    }

    /**
     * The ride and client data shown in the help form.
     */
    class RideInfo(
        val rideId: String,
        val email: String,
        val name: String,
        val phone: String,
        val ownerEmail: String,
        val rideDate: String,
        val origin: String,
        val destination: String,
        val problemTitle: String?,
        val type: String
    ) : Parcelable {

        /**
         * Reads the fields in the same order as writeToParcel; a null string becomes "", except
         * problemTitle, which stays nullable.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString(),
            parcel.readString() ?: ""
        )

        /**
         * The write order here is the contract the parcel constructor depends on, so reordering
         * one side alone would swap fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(rideId)
            parcel.writeString(email)
            parcel.writeString(name)
            parcel.writeString(phone)
            parcel.writeString(ownerEmail)
            parcel.writeString(rideDate)
            parcel.writeString(origin)
            parcel.writeString(destination)
            parcel.writeString(problemTitle)
            parcel.writeString(type)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RideInfo> {
                override fun createFromParcel(parcel: Parcel): RideInfo = RideInfo(parcel)
                // Returns an array of nulls sized for the platform to fill.
                override fun newArray(size: Int): Array<RideInfo?> = arrayOfNulls(size)
            }
        }
    }

    internal class RequestInfoCoroutine(
        private val rideId: String,
        private val presenter: RideHelpWebPresenter,
        private val question: String?,
        private val type: String?,
        private val rideInfo: RideInfo,
        private val sessionToken: String
    ) {
        internal suspend operator fun invoke() {
            try {
                Log.d("RideHelpWebPresenter", "requestInfo: Load ride info")
                // With no current client it returns quietly, and no error report is sent.
                val client = ClientManager.getInstance().currentClient() ?: return
                val ride = Ride.getRideById(rideId)
                // rideDate is the ride's creation time as epoch milliseconds in text; missing
                // client fields, origin, destination and type become "".
                val info = RideInfo(
                    ride.objectId,
                    client.email ?: "",
                    client.name ?: "",
                    client.phone ?: "",
                    presenter.config.contactEmail,
                    ride.createdAt.time.toString(),
                    ride.origin ?: "",
                    ride.finalDestinationText ?: "",
                    question,
                    type ?: ""
                )

                Log.d("RideHelpWebPresenter", "requestInfo rideId:$rideId question:$question rideInfo:$rideInfo")
                CoroutineUtils.execute(RequestInfoTask(presenter, sessionToken, rideId, info))
            } catch (e: Exception) {
                e.printStackTrace()
                CoroutineUtils.execute(ErrorReportTask(presenter))
            }
        }
    }
}
