package com.galnodor.ui.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivityNotificationsBinding
import com.mobapps.client.brcar.R

/**
 * The notifications screen. Opened from a push (NotificationService) it first shows the pushed
 * notification's title and message.
 */
class NotificationActivity : AppCompatActivity(), NotificationListView {

    private lateinit var binding: ActivityNotificationsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backPress.setOnClickListener { finish() }

        val title = intent.getStringExtra(EXTRA_TITLE)
        val message = intent.getStringExtra(EXTRA_MESSAGE)
        if (!title.isNullOrEmpty() || !message.isNullOrEmpty()) {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm_request_ok, null)
                .show()
        }
        loadNotifications()
    }

    /**
     * The stored notifications list: left to issue 7 (menu screens), which loads them into a
     * NotificationAdapter; until then the screen shows its empty message.
     */
    private fun loadNotifications() {
        binding.containerLoading.visibility = View.GONE
        showEmptyMessage()
    }

    override fun showEmptyMessage() {
        binding.containerLoading.visibility = View.GONE
        binding.notificationsList.visibility = View.GONE
        binding.noNotificationsAlert.visibility = View.VISIBLE
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_MESSAGE = "message"
        const val EXTRA_IMAGE = "image"
        const val EXTRA_LINK = "link"
        const val EXTRA_COUPON = "coupon"

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            title: String,
            message: String,
            image: String = "",
            link: String = "",
            coupon: String = ""
        ): Intent = Intent(context, NotificationActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_MESSAGE, message)
            .putExtra(EXTRA_IMAGE, image)
            .putExtra(EXTRA_LINK, link)
            .putExtra(EXTRA_COUPON, coupon)
    }
}
