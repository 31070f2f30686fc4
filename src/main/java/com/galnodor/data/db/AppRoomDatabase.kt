package com.galnodor.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galnodor.data.db.dao.FavoriteAddressDao
import com.galnodor.data.db.dao.NotificationsDao
import com.galnodor.data.db.dao.ServiceDao
import com.galnodor.data.db.dao.TrackDao
import com.galnodor.data.db.dao.TrackQueries
import com.galnodor.data.db.models.FavoriteAddress
import com.galnodor.data.db.models.Notifications
import com.galnodor.data.db.models.ServiceEntity
import com.galnodor.data.db.models.Track

/**
 * The app's Room database: ride tracks, the services of the latest estimate, favourite addresses
 * and received notifications. One instance per process.
 */
@Database(
    entities = [Track::class, ServiceEntity::class, FavoriteAddress::class, Notifications::class],
    version = 1,
    exportSchema = false,
)
abstract class AppRoomDatabase : RoomDatabase() {

    @Volatile
    private var tracks: TrackQueries? = null

    /** The `track` table goes through the hand-kept TrackDao, built once per database. */
    fun trackDao(): TrackQueries =
        tracks ?: synchronized(this) { tracks ?: TrackDao(this).also { tracks = it } }

    abstract fun serviceDao(): ServiceDao

    abstract fun favoriteAddressDao(): FavoriteAddressDao

    abstract fun notificationsDao(): NotificationsDao

    companion object {
        private const val DATABASE_NAME = "app_room_database"

        @Volatile
        private var INSTANCE: AppRoomDatabase? = null

        /**
         * The screens read and write the service list on the main thread, so main-thread queries
         * are allowed.
         */
        fun getInstance(context: Context): AppRoomDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppRoomDatabase::class.java,
                    DATABASE_NAME,
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }

        /** The instance opened earlier (the application opens it at start). */
        fun getInstance(): AppRoomDatabase =
            INSTANCE ?: throw IllegalStateException("AppRoomDatabase.getInstance(context) was never called")
    }
}
