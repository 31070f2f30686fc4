/*
 * Shows the help questions for one ride and opens a web help screen for the question the user
 * taps. On creation the presenter loads the questions using the optional status extra, and calls
 * showQuestions or showError back on this activity. A tap forwards the ride id and ride info from
 * this activity's own intent, plus the tapped question's title and type, to RideHelpWebActivity.
 */
package com.galnodor.ui.ridehelp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import app.binding.ActivityRideHelpBinding
import com.galnodor.models.RideHelpModel.HelpQuestion
import com.galnodor.ui.adapter.ItemHandler
import com.galnodor.ui.adapter.QuestionsAdapter
import com.galnodor.ui.base.BaseActivity
import com.galnodor.ui.ridehelp.web.RideHelpWebActivity
import com.galnodor.ui.ridehelp.web.RideHelpWebPresenter.RideInfo

class RideHelpActivity : BaseActivity(), RideHelpView, ItemHandler<HelpQuestion> {

    companion object {

        const val TAG = "RideHelpActivity"

        /**
         * The extra keys written here are the ones read back in onCreate and accept, so they must
         * stay in step. A null status makes the presenter drop the cancellation-fee question.
         */
        fun createIntent(
            context: Context, rideId: String,
            rideInfo: RideInfo, status: String?
        ): Intent {
            val intent = Intent(context, RideHelpActivity::class.java)
            intent.putExtra("rideId", rideId)
            intent.putExtra("rideInfo", rideInfo)
            intent.putExtra("status", status)
            return intent
        }

    }

    private lateinit var binding: ActivityRideHelpBinding

    private val presenter = RideHelpPresenter(this)
    private var adapter: QuestionsAdapter? = null

    /**
     * Called only from showQuestions, after the adapter exists; it advances helpFlipper by one
     * child.
     */
    private fun showAdapter() {
        binding.questionsList.adapter = adapter
        binding.helpFlipper.showNext()
    }

    private fun initViews() {
        Log.d(TAG, "initViews")
        binding.backPressButton.setOnClickListener { onBackPressed() }
    }

    /**
     * Called by QuestionsAdapter for a tapped question. The rideInfo extra is read as a plain
     * Parcelable and passed on without being unpacked into RideInfo.
     */
    override fun accept(item: HelpQuestion) {
        Log.d(TAG, "onItemClick")
        val rideHelpIntent = Intent(this, RideHelpWebActivity::class.java)
        rideHelpIntent.putExtra("rideId", intent.getStringExtra("rideId"))
        rideHelpIntent.putExtra(
            "rideInfo",
            intent.getParcelableExtra<Parcelable>("rideInfo")
        )
        rideHelpIntent.putExtra("questionTitle", item.title)
        rideHelpIntent.putExtra("questionType", item.type)
        startActivity(rideHelpIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRideHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        // The status extra may be null, which the presenter treats as any status other than
        // canceled.
        presenter
            .loadQuestions(intent.getStringExtra("status"))
    }

    override fun showQuestions(
        listQuestions: MutableList<HelpQuestion>
    ) {
        Log.d(TAG, "showQuestionsList")
        // The list is copied into a new ArrayList, so the adapter holds its own list rather than
        // the presenter's.
        adapter = QuestionsAdapter(ArrayList(listQuestions), this)
        showAdapter()
    }

    override fun showError(messageRes: Int) {
        showToast(messageRes)
    }

}
