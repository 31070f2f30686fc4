package com.galnodor.ui.ridehelp.web

import android.util.Log
import com.galnodor.core.ClientManager
import com.galnodor.models.Ride
import com.galnodor.utils.CoroutineUtils

class RideHelpWebPresenter {

    internal class RequestInfoCoroutine(
        private val rideId: String,
        private val presenter: RideHelpWebPresenter,
        private val question: String?,
        private val note: String?,
        private val rideInfo: RideInfo,
        private val extraInfo: String
    ) {
        internal suspend operator fun invoke() {
            try {
                Log.d("RideHelpWebPresenter", "requestInfo: Load ride info")
                // With no current client this returns quietly, so neither the request task nor the
                // error report runs.
                val client = ClientManager.getInstance().currentClient() ?: return
                val ride = Ride.getRideById(rideId)
                // Missing client and ride text becomes empty strings; question passes through
                // unchanged and may be null.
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
                    note ?: ""
                )

                Log.d("RideHelpWebPresenter", "requestInfo rideId:$rideId question:$question rideInfo:$rideInfo")
                CoroutineUtils.execute(RequestInfoTask(presenter, extraInfo, rideId, info))
            } catch (e: Exception) {
                e.printStackTrace()
                CoroutineUtils.execute(ErrorReportTask(presenter))
            }
        }
    }
}
