package com.galnodor.data.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A push notification kept on the device: its title, text, link, image and coupon code.
 */
@Entity(tableName = "notifications")
data class Notifications(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String? = null,
    val message: String? = null,
    val link: String? = null,
    val image: String? = null,
    val coupon: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
)
