package com.galnodor.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnodor.data.db.models.ServiceEntity

/**
 * The services of the latest fare estimate, kept so the service list can be rebuilt offline.
 */
@Dao
interface ServiceDao {
    @Query("SELECT * FROM services")
    fun getAll(): List<ServiceEntity>

    @Query("SELECT * FROM services WHERE id = :id LIMIT 1")
    fun findById(id: String): ServiceEntity?

    @Query("SELECT * FROM services WHERE type = :type")
    fun findByType(type: String): List<ServiceEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(services: List<ServiceEntity>)

    @Query("DELETE FROM services")
    fun clear()
}
