package com.galnodor.ui.drivers

import com.galnodor.data.CloudConfig
import com.galnodor.models.DriverInfo
import com.galnodor.utils.AppConstants
import com.mobapps.client.brcar.R
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Presenter of the favourite/blocked drivers screens. The view is a [DriverListConfigCallback]
 * (the tabs screen, which asks for the enabled lists) or a [DriverListView] (one list). The lists
 * are arrays under the list key ("favoriteDrivers", "blackList") on the current user's Cliente row.
 */
class DriverListPresenter<V>(
    private val view: V,
    private val config: CloudConfig?
) {

    /**
     * Which driver lists the server's config enables; favourites come first in the pager.
     */
    data class Config(
        private val favoriteList: Boolean,
        private val blackList: Boolean
    ) {
        fun showFavoriteList(): Boolean = favoriteList

        fun showBlackList(): Boolean = blackList
    }

    fun loadConfig() {
        val callback = view as? DriverListConfigCallback ?: return
        callback.applyConfig(
            Config(
                config?.favoriteListDriverEnabled == true,
                config?.blackListDriverEnabled == true
            )
        )
    }

    fun loadDrivers(key: String) {
        val listView = view as? DriverListView ?: return
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val client = currentClient()
                val drivers = driverIds(client?.getList<Any>(key)).mapNotNull { id ->
                    DriverInfo.getDriverById(id)
                }
                withContext(Dispatchers.Main) {
                    if (drivers.isEmpty()) listView.showNoDrivers() else listView.showDrivers(drivers)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    listView.showToast(R.string.fragment_driver_list_network_fail_message)
                }
            }
        }
    }

    fun removeDriver(driver: DriverInfo, key: String) {
        val listView = view as? DriverListView ?: return
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val client = currentClient() ?: throw IllegalStateException("no client")
                val remaining = client.getList<Any>(key).orEmpty().filterNot { entry ->
                    entry == driver.id || (entry as? ParseObject)?.objectId == driver.id
                }
                client.put(key, remaining)
                client.save()
                withContext(Dispatchers.Main) { loadDrivers(key) }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    listView.showToast(R.string.fragment_driver_list_network_fail_message)
                }
            }
        }
    }

    /** Blocking; runs on the IO dispatcher. */
    private fun currentClient(): ParseObject? =
        ParseQuery.getQuery<ParseObject>(AppConstants.CLIENT_CLASS)
            .whereEqualTo("user", ParseUser.getCurrentUser())
            .first

    /** Entries may be driver ids or driver pointers. */
    private fun driverIds(entries: List<Any>?): List<String> =
        entries.orEmpty().mapNotNull { entry ->
            when (entry) {
                is ParseObject -> entry.objectId
                is String -> entry
                else -> null
            }
        }
}
