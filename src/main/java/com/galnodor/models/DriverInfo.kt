package com.galnodor.models

import com.parse.ParseCloud
import com.parse.ParseObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.Serializable

/**
 * What the passenger sees of a driver: handed to the chat, the driver details and the driver
 * lists.
 */
class DriverInfo : Serializable {
    var id: String? = null
    var name: String? = null
    var phone: String? = null
    var plate: String? = null
    var vehicleModel: String? = null
    var photoUrl: String? = null
    var rating: Double? = null
    var finishedRides: Int = 0
    var monthsActive: Int = 0
    var documents: HashMap<String, String> = HashMap()
    var deviceInfo: DeviceInfo? = null

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Loads a driver through the "getDriver" cloud function. Null when none comes back.
         */
        @JvmStatic
        suspend fun getDriverById(driverId: String): DriverInfo? = withContext(Dispatchers.IO) {
            val driver = ParseCloud.callFunction<ParseObject?>("getDriver", hashMapOf("driverID" to driverId))
                ?: return@withContext null
            fromParseObject(driver)
        }

        private fun fromParseObject(driver: ParseObject): DriverInfo = DriverInfo().apply {
            id = driver.objectId
            name = driver.getString("nome")
            phone = driver.getString("celular")
            plate = driver.getString("placa")
            vehicleModel = driver.getString("modeloMoto")
            photoUrl = driver.getParseFile("foto")?.url
        }
    }
}
