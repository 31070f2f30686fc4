package com.galnodor.utils

import com.galnodor.data.db.models.FavoriteAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FavoriteUtils {

    /**
     * The passenger's most frequent destinations from the server, fetched on the IO dispatcher.
     */
    suspend fun getPassengerTopDestinations(passengerId: String): List<FavoriteAddress> =
        withContext(Dispatchers.IO) {
            PassengerTopDestinationsTask(passengerId, null)()
        }
}
