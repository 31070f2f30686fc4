package com.galnodor.data.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A trip the passenger makes often: origin and destination with their addresses, and how many
 * times it was ordered.
 */
@Entity(tableName = "favorite_address")
class FavoriteAddress {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var originAddress: String? = null
    var originLat: Double = 0.0
    var originLng: Double = 0.0
    var destinationAddress: String? = null
    var destinationLat: Double = 0.0
    var destinationLng: Double = 0.0
    var recurrence: Int = 0
}
