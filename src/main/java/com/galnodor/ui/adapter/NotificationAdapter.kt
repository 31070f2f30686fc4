/*
 * Shows Parse notification objects in a RecyclerView and reports a tapped row through the onClick
 * callback. Each view holder keeps the object it was last bound to, and its root click listener
 * passes that object on, doing nothing before the first bind. A null list counts as zero rows.
 */
package com.galnodor.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.NotificationItemBinding
import com.galnodor.ui.notification.NotificationListView
import com.parse.ParseObject

class NotificationAdapter(
    private val notificationsList: List<ParseObject?>?,
    private val onClick: (ParseObject) -> Unit,
    private val view: NotificationListView
) :
    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return NotificationViewHolder(NotificationItemBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        if (!notificationsList.isNullOrEmpty()) {
            // A null entry is skipped, so the holder keeps its earlier text and still reports its
            // earlier object when clicked.
            notificationsList[position]?.let { holder.bind(it) }
        } else {
            view.showEmptyMessage()
        }
    }

    override fun getItemCount(): Int {
        return notificationsList?.size ?: 0
    }

    inner class NotificationViewHolder(
        private val binding: NotificationItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private var notification: ParseObject? = null

        init {
            binding.root.setOnClickListener { onItemClicked() }
        }

        private fun onItemClicked() {
            if (notification != null) {
                onClick(notification!!)
            }
        }

        fun bind(notification: ParseObject) {
            this.notification = notification

            // Only a null title switches the row to the mensagem field; an empty title string is
            // still shown as the title.
            if (notification.get("title") != null) {
                binding.notificationTitle.setText(notification.get("title").toString())
            } else {
                binding.notificationTitle.setText(notification.get("mensagem").toString())
            }
        }
    }
}
