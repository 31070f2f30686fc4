package com.galnodor.models

import androidx.annotation.StringRes
import com.mobapps.client.brcar.R

/**
 * The questions a passenger can ask about a ride. Each has a title (a string resource) and a
 * type that the help form receives.
 */
class RideHelpModel {

    class HelpQuestion(
        @StringRes val title: Int,
        val type: String,
    )

    fun questions(): ArrayList<HelpQuestion> = arrayListOf(
        HelpQuestion(R.string.ride_help_question_charged_incorrectly, "charged_incorrectly"),
        HelpQuestion(R.string.ride_help_question_review_my_cancellation_fee, "review_my_cancellation_fee"),
        HelpQuestion(R.string.ride_help_question_lost_item, "lost_item"),
        HelpQuestion(R.string.ride_help_question_driver_behavior, "driver_behavior"),
        HelpQuestion(R.string.ride_help_question_route, "route"),
        HelpQuestion(R.string.ride_help_question_other, "other"),
    )
}
