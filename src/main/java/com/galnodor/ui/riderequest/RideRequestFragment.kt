package com.galnodor.ui.riderequest

import android.content.Context
import android.widget.Toast
import com.mobapps.client.brcar.R
import com.galnodor.core.LogManager
import com.galnodor.services.ForegroundService
import com.galnodor.ui.adapter.ItemHandler
import kotlin.jvm.internal.Ref

private class ToastUtilsAction(private val type: Int) : (Context) -> Unit {
    /**
     * type is passed as a string resource id.
     */
    override fun invoke(context: Context) {
        Toast.makeText(context, type, Toast.LENGTH_LONG).show()
    }
}

private class StopRideSearchAction(private val fragment: RideRequestFragment) : () -> Unit {
    override fun invoke() {
        ForegroundService.stopRideSearch(fragment)
        fragment.stopDialog?.dismiss()
    }
}

private class AccelerateSearchCallback(
    private val success: Boolean,
    private val fragment: RideRequestFragment
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // Only success logs the event and closes the search dialog; a message shows either way.
        val messageRes = if (success) {
            LogManager.logEvent("accelerate_driver_search")
            fragment.searchDialog?.dismiss()
            R.string.confirm_request_accelerate_search_success_message
        } else {
            R.string.confirm_request_accelerate_search_fail_message
        }
        fragment.showMessage(messageRes)
    }
}

/**
 * Each item overwrites the shared holder, so the last accepted value wins.
 */
private class DoubleValueListener(private val holder: Ref.DoubleRef) : ItemHandler<Double> {
    override fun accept(item: Double) {
        holder.element = item
    }
}
