/*
 * Shows the signed-in client's server notifications as a list loaded ten at a time, and a dialog
 * for a single notification. loadNotifications queries off the main thread, appends each page to
 * the list given to NotificationAdapter and reports the inserted rows; reaching the list's end
 * asks for the next page. The loading and hasMore flags gate that paging, and showEmptyMessage
 * takes over when nothing is found. A pushed title or message in the intent gets its dialog before
 * the list loads.
 */
package com.galnodor.ui.notification

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityNotificationsBinding
import app.binding.AlertPushBinding
import com.bumptech.glide.Glide
import com.galnodor.core.ClientManager
import com.galnodor.models.Client
import com.galnodor.ui.adapter.NotificationAdapter
import com.mobapps.client.brcar.R
import com.parse.ParseObject
import com.parse.ParseQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The notifications screen: the client's notifications from the server (class Notificacao), newest
 * first, a page at a time as the list reaches its end; a tapped one shows its title and message.
 * Opened from a push (NotificationService) it first shows the pushed notification: its title,
 * message, image, coupon code and link.
 */
class NotificationActivity : AppCompatActivity(), NotificationListView {

    private lateinit var binding: ActivityNotificationsBinding
    private lateinit var adapter: NotificationAdapter
    /**
     * Main-thread scope for page loads, cancelled in onDestroy.
     */
    private val scope = MainScope()
    /**
     * The rows loaded so far; its size is also the offset of the next page.
     */
    private val notifications = mutableListOf<ParseObject?>()
    /**
     * Set while a page is in flight, so scroll events during a load start no second query.
     */
    private var loading = false
    private var hasMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backPress.setOnClickListener { finish() }

        val title = intent.getStringExtra(EXTRA_TITLE)
        val message = intent.getStringExtra(EXTRA_MESSAGE)
        // Either field being non-empty is enough; newIntent sets neither, so only the list shows.
        if (!title.isNullOrEmpty() || !message.isNullOrEmpty()) {
            showNotification(title, message, intent.getStringExtra(EXTRA_IMAGE),
                intent.getStringExtra(EXTRA_LINK), intent.getStringExtra(EXTRA_COUPON))
        }
        // A tapped row opens the dialog with title and message only, so image, coupon and link
        // stay hidden.
        adapter = NotificationAdapter(notifications, { showNotification(it.getString("title"), it.getString("mensagem")) }, this)
        binding.notificationsList.layoutManager = LinearLayoutManager(this)
        binding.notificationsList.adapter = adapter
        binding.notificationsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll event at the bottom; the flags in loadNotifications drop
                // the repeats.
                if (!recyclerView.canScrollVertically(1)) loadNotifications()
            }
        })
        loadNotifications()
    }

    /**
     * One notification (activity_alert_push); the image, coupon code and link show only when the
     * push has them, and the link opens in the browser.
     */
    private fun showNotification(title: String?, message: String?, image: String? = null, link: String? = null, coupon: String? = null) {
        val alert = AlertPushBinding.inflate(layoutInflater)
        alert.titleAlert.text = title
        alert.textAlert.text = message
        if (image.isNullOrEmpty()) alert.imageAlert.visibility = View.GONE else Glide.with(this).load(image).into(alert.imageAlert)
        alert.textCoupon.text = coupon
        if (coupon.isNullOrEmpty()) alert.textCoupon.visibility = View.GONE
        // A hidden link button cannot be tapped, so its listener below only matters when a link
        // exists.
        if (link.isNullOrEmpty()) alert.btLink.visibility = View.GONE
        alert.btLink.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
        val dialog = AlertDialog.Builder(this).setView(alert.root).show()
        alert.backPress.setOnClickListener { dialog.dismiss() }
    }

    /**
     * The next page of the client's notifications; the first behind the loading screen, the others
     * behind the paging bar.
     */
    private fun loadNotifications() {
        if (loading || !hasMore) return
        loading = true
        // The full loading screen covers only the first page; later pages show the smaller bar.
        val bar = if (notifications.isEmpty()) binding.containerLoading else binding.moreItemsBar
        bar.visibility = View.VISIBLE
        scope.launch {
            try {
                // Only the query runs on IO; the list and adapter are changed back on the main
                // thread.
                val page = withContext(Dispatchers.IO) {
                    ParseQuery.getQuery<ParseObject>(NOTIFICATION_CLASS).apply {
                        whereEqualTo("cliente", ClientManager.currentClient() ?: Client.current())
                        orderByDescending("createdAt")
                        // Offset paging: with 10 loaded, the next query skips 10 and takes the
                        // following 10, newest first.
                        skip = notifications.size
                        limit = PAGE_SIZE
                    }.find()
                }
                // A short page ends paging: 23 notifications load as 10, 10 and 3; with exactly
                // 20, a third query returns 0 before hasMore turns false.
                hasMore = page.size == PAGE_SIZE
                val start = notifications.size
                notifications.addAll(page)
                adapter.notifyItemRangeInserted(start, page.size)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bar.visibility = View.GONE
            loading = false
            // With nothing loaded, even after a failure, the empty message replaces the list.
            if (notifications.isEmpty()) showEmptyMessage()
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun showEmptyMessage() {
        binding.containerLoading.visibility = View.GONE
        binding.notificationsList.visibility = View.GONE
        binding.noNotificationsAlert.visibility = View.VISIBLE
    }

    companion object {
        private const val NOTIFICATION_CLASS = "Notificacao"
        private const val PAGE_SIZE = 10

        const val EXTRA_TITLE = "title"
        const val EXTRA_MESSAGE = "message"
        const val EXTRA_IMAGE = "image"
        const val EXTRA_LINK = "link"
        const val EXTRA_COUPON = "coupon"

        /** The screen as the menu opens it: the list only. */
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, NotificationActivity::class.java)

        /**
         * FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity context; the empty defaults
         * count as absent in onCreate.
         */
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
