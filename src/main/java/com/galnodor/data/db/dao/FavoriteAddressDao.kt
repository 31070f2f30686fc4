package com.galnodor.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galnodor.data.db.models.FavoriteAddress

@Dao
interface FavoriteAddressDao {
    @Insert
    fun insertAll(vararg addresses: FavoriteAddress)

    @Query("DELETE FROM favorite_address")
    fun clear()
}
