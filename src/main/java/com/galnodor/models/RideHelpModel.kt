package com.galnodor.models

import androidx.annotation.StringRes
import com.mobapps.client.brcar.R

/**
 * The ride-help topics the help screen lists; the chosen one's title and type go to the help form.
 */
class RideHelpModel {

    class HelpQuestion(@StringRes val title: Int, val type: String)

    fun questions(): MutableList<HelpQuestion> = arrayListOf(
        HelpQuestion(R.string.ride_help_question_lost_item, "lost_item"),
        HelpQuestion(R.string.ride_help_question_review_my_fare, "review_my_fare"),
        HelpQuestion(R.string.ride_help_question_review_my_cancellation_fee, "review_my_cancellation_fee"),
        HelpQuestion(R.string.ride_help_question_other, "other")
    )
}
