package com.galnodor.ui.riderequest

import android.util.Log
import com.mobapps.client.brcar.R
import com.galnodor.core.LogManager
import com.galnodor.core.RideManager
import com.galnodor.data.CloudConfig
import com.galnodor.data.PassengerPreferences
import com.galnodor.data.RideStatus
import com.galnodor.models.PaymentMethod
import com.galnodor.models.Place
import com.galnodor.models.Ride
import com.galnodor.services.realtime.RealTimeServiceHolder
import com.galnodor.utils.CoroutineUtils
import com.parse.ParseACL
import com.parse.ParseException
import com.parse.ParseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RideRequestPresenter
/**
 * Constructor.
 *
 * @param view an instance of [RideRequestView], the view of the presenter
 * @param driveService an instance of [RideManager], the service used to manage the ride related data
 */
(
    /**
     * The view of the presenter
     */
    val view: RideRequestView,
    /**
     * The ride service
     */
    private val driveService: RideManager,
    private val passengerPreferences: PassengerPreferences,
    private val reasonSettings: CloudConfig


) {

    /**
     * The coroutines below block on Parse calls, so they run on the IO dispatcher and post to the
     * view through CoroutineUtils.runOnMain.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /** Cancels the ride search (see CancelRequestCoroutine); action runs after the view reset. */
    fun cancelRequest(ride: Ride?, action: (() -> Unit)?, resetOnly: Boolean) {
        scope.launch { CancelRequestCoroutine(ride, this@RideRequestPresenter, action, resetOnly).run() }
    }

    /** Re-reads the ride after its offer was raised and applies its price to the view. */
    fun requestAccelerateSearch(ride: Ride) {
        scope.launch { RequestAccelerateSearchCoroutine(ride, this@RideRequestPresenter).run() }
    }

    /** Looks the payment method up and hands the result to callback on the main thread. */
    fun fetchPaymentMethod(method: String, callback: (String) -> Unit) {
        scope.launch { GetPaymentMethodCoroutine(method, callback).run() }
    }

    fun closeRealTimeService() {
        scope.launch { CloseRealTimeServiceCoroutine().run() }
    }

    /**
     * Action to pass a message to the custom view to build and show the ride request
     */
    private class ShowRequestAction(private val presenter: RideRequestPresenter, private val place: Place) : () -> Unit {
        /**
         * Each action object only calls into the view and is handed to CoroutineUtils.runOnMain by
         * the coroutines below.
         */
        override fun invoke() {
            presenter.view.showRequest(place)
        }
    }

    /**
     * Action to ask the custom view to reset the request and run the given action
     */
    private class ResetRequestAction(private val presenter: RideRequestPresenter, private val action: (() -> Unit)?) : () -> Unit {
        /**
         * The optional follow-up action runs after the view reset; null skips it.
         */
        override fun invoke() {
            presenter.view.resetRequest()
            action?.invoke()

        }
    }

    /**
     * Action called after one [Ride] was canceled by the user
     */
    private class ClearRequestAction(private val presenter: RideRequestPresenter) : () -> Unit {
        override fun invoke() {
            presenter.view.clearRequest()
        }
    }

    /**
     * Action to ask the custom view to show the status before cancel
     */
    private class ShowStatusAction(private val presenter: RideRequestPresenter) : () -> Unit {
        override fun invoke() {
            presenter.view.showStatusBeforeCancel()
        }
    }

    /**
     * Action to ask the custom view to refresh the ride
     */
    private class RefreshRideAction(private val presenter: RideRequestPresenter) : () -> Unit {

        override fun invoke() {
            presenter.view.refreshRide()
        }
    }

    /**
     * Action to ask the custom view to show the cancellation reason dialog
     */
    private class ShowCancellationDialogAction(private val presenter: RideRequestPresenter,
                                               private val enable:Boolean) : () -> Unit {

        override fun invoke() {
            presenter.view.showCancellationDialog(enable)
        }
    }

    /**
     * Action to ask the custom view to reset ride status
     */
    private class ResetRideStatusAction(private val presenter: RideRequestPresenter) : () -> Unit {

        override fun invoke() {
            presenter.view.resetRideStatus()
        }
    }

    /**
     * Action to ask the custom view to reset view
     */
    private class ViewResetAction(private val presenter: RideRequestPresenter) : () -> Unit {
        override fun invoke() {
            presenter.view.resetView()
        }
    }


    private class RequestAccelerateSearchCoroutine(private val ride: Ride, private val presenter: RideRequestPresenter) {

        private class ShowAccelerateSearchFailAction(private val presenter: RideRequestPresenter) : () -> Unit {
            override fun invoke() {
                presenter.view.showMessage(R.string.confirm_request_accelerate_search_fail_message)
            }
        }

        private class ApplyRequestPriceAction(private val presenter: RideRequestPresenter, private val ride: Ride) : () -> Unit {

            override fun invoke() {
                presenter.view.applyRequestPrice(ride.estimatedPrice.toDouble())
            }
        }

        suspend fun run() {

            try {
                // The fetched ride supplies the estimated price; a null result posts nothing to
                // the view.
                val fetched : Ride? = ride.fetch()
                if(fetched!=null)
                    CoroutineUtils.runOnMain(ApplyRequestPriceAction(presenter, fetched))
            } catch (e: Exception) {
                e.printStackTrace()
                CoroutineUtils.runOnMain(ShowAccelerateSearchFailAction(presenter))
            }

        }

    }


    /**
     * Coroutine used to cancel the current ride before opening the search view
     */
    private class CancelRequestCoroutine(private val ride: Ride?, private val presenter: RideRequestPresenter,
                                         private val action: (() -> Unit)?, private val resetOnly: Boolean) {

        suspend fun run() {
            try {
                val lastRideId : String? = presenter.passengerPreferences.lastRideId

                // Cancellation only proceeds when the ride matches the stored last ride id,
                // ignoring case; a null ride or a different id leaves both server and view
                // untouched.
                if(ride!=null && ride.objectId.equals(lastRideId,true)) {
                    // The view reset is posted before the save, so the screen is reset even if the
                    // save or fetch below throws.
                    CoroutineUtils.runOnMain(ResetRequestAction(presenter, action))

                    ride.put("status", RideStatus.getCanceledByPassengerStatus())
                    ride.save()
                    // Re-fetched after the save so the branches below read the status and driver
                    // as the server now holds them, not the value just put locally.
                    val rideFetch: Ride = ride.fetch()
                    val status = rideFetch.status
                    val statusId = status?.getObjectId()
                    // Driver assigned and status neither canceled-by-driver nor cancel-allowed:
                    // refresh the ride. Driver assigned and canceled-by-driver: show that status.
                    // No driver, or cancel allowed: clear the local active ride.
                    if (rideFetch.driver != null && !statusId.equals(RideStatus.CANCELED_BY_DRIVER) && !statusId.equals(RideStatus.CANCELED)) {
                        CoroutineUtils.runOnMain(RefreshRideAction(presenter))
                    }
                    else if (rideFetch.driver != null && !statusId.equals(RideStatus.CANCELED)) {
                        CoroutineUtils.runOnMain(ShowStatusAction(presenter))
                    }
                    else {
                        presenter.passengerPreferences.isRideInProgress = false
                        presenter.passengerPreferences.rideStatus = RideStatus.CANCELED
                        // With resetOnly the ACL change, the event log and the reason dialog are
                        // all skipped and the request is only cleared in the view.
                        if (!resetOnly) {
                            // Access to the canceled ride is narrowed to the current user before
                            // the background save.
                            rideFetch.setACL(ParseACL(ParseUser.getCurrentUser()))
                            rideFetch.saveInBackground()

                            LogManager.logEvent("race_request_canceled")

                            val enabled = presenter.reasonSettings.showCancellationReasonDialog
                            Log.d("RideRequestPresenter","DialogCancellationReason Enable="+enabled)
                            CoroutineUtils.runOnMain(ShowCancellationDialogAction(presenter,enabled))
                        } else {

                            CoroutineUtils.runOnMain(ClearRequestAction(presenter))
                        }
                    }
                }
            } catch (e: ParseException) {
                // Only ParseException gets code-specific recovery; any other failure is printed
                // and the view gets no further update.
                handleCancelError(e)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        private suspend fun handleCancelError(e: ParseException) {
            Log.d("RideRequestPresenter","cancelRequest code:"+e.code+" error:"+e.message)
            e.printStackTrace()
            when (e.code) {
                // reload the local ride from the server
                270 -> {
                    try {
                        if (ride != null) {
                            // Drops the unsaved local status change before reloading, so the
                            // fetched ride reflects the server state.
                            ride.revert()
                            ride.fetch() as Ride
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    CoroutineUtils.runOnMain(ViewResetAction(presenter))
                }
                // 267: canceled by the driver, 271: canceled by the passenger
                267, 271 -> {
                    // Either code records which side canceled, so the stored last status matches
                    // the server before the view resets.
                    presenter.passengerPreferences.rideStatus = if(e.code == 267) {
                        LogManager.logEvent("race_canceled_driver")
                        RideStatus.CANCELED_BY_DRIVER
                    }else {
                        LogManager.logEvent("race_canceled_passanger")
                        RideStatus.CANCELED
                    }
                    CoroutineUtils.runOnMain(ResetRideStatusAction(presenter))
                }
            }
        }
    }


    /**
     * Coroutine used to fetch the payment method and pass it to the callback
     */
    private class GetPaymentMethodCoroutine(private val method : String
                                            , private val callback: ((String) -> Unit)) {


        class PaymentMethodCallback(private val callback: ((String) -> Unit),private val value:String) : () -> Unit {
            override fun invoke() {
                callback.invoke(value)
            }
        }


        suspend fun run() {

            // Runs inside the suspend function, so the lookup happens before anything is posted;
            // the callback receives the result through runOnMain.
            val value : String = PaymentMethod.PaymentMethodType.fetchPaymentMethod(method)

            CoroutineUtils.runOnMain(PaymentMethodCallback(callback,value))

        }


    }

    /**
     * Coroutine used to close the real time service
     */
    private class CloseRealTimeServiceCoroutine() {

        suspend fun run() {
            try{
                // Failures while closing are printed and swallowed, so callers never see an
                // exception from this.
                RealTimeServiceHolder.getInstance().close()
            }catch (exc :Exception){
                exc.printStackTrace()
            }
        }
    }

}
