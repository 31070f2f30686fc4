package com.galnodor.data.db.dao

import androidx.lifecycle.LiveData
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

    /** The favourites, most ordered first; the list follows every change of the table. */
    @Query("SELECT * FROM favorite_address ORDER BY recurrence DESC")
    fun observeAll(): LiveData<List<FavoriteAddress>>
}
