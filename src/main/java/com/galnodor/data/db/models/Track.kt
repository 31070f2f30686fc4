package com.galnodor.data.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One recorded position of a ride. trackId names the track ("driverPosition" or
 * "displayedPositions"); idRace is the ride's object id. An id of 0 lets SQLite assign one.
 */
@Entity(tableName = "track")
class Track(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val lat: Double,
    val lon: Double,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "track_id") val trackId: String?,
    val idRace: String?,
)
