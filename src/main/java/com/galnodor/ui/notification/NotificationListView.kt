package com.galnodor.ui.notification

/**
 * The notifications list screen, told by [com.galnodor.ui.adapter.NotificationAdapter] when it has
 * nothing to show.
 */
interface NotificationListView {
    fun showEmptyMessage()
}
