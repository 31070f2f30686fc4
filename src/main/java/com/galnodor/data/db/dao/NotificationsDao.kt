/*
 * Inserts received push notifications into the notifications table and returns each new row id.
 */
package com.galnodor.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import com.galnodor.data.db.models.Notifications

@Dao
interface NotificationsDao {
    @Insert
    fun insert(notification: Notifications): Long
}
