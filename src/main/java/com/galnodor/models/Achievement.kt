/*
 * Reads achievement records stored in Parse, where each getter turns a missing field into an empty
 * string. matchesRule tests a number against a rule kept as text, made of an operator and a
 * number. The companion loads the active records for a service's category page by page on the IO
 * dispatcher. The selection flag is held only in memory.
 */
package com.galnodor.models

import android.util.Log
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import com.galnodor.utils.AppConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@ParseClassName("Achievements")
class Achievement : ParseObject() {
    fun getId(): String {
        return getObjectId() ?: ""
    }

    fun getLabel(): String {
        return getString("label") ?: ""
    }

    fun getType(): String {
        return getString("type") ?: ""
    }

    fun getFilter(): String {
        return getString("filter") ?: ""
    }

    fun getKey(): String {
        return getString("key") ?: ""
    }

    fun getRule(): String {
        return getString("rule") ?: ""
    }

    fun getPosOrNeg(): String {
        return getString("posorneg") ?: ""
    }
    

    /**
     * The match is exact and case-sensitive, so "positive" or an empty value counts as not
     * positive.
     */
    fun isPositive(): Boolean {
        return getPosOrNeg() == "Positive"
    }

    fun matchesRule(value: Double): Boolean {
        val rule = getRule()
        return when {
            rule.startsWith(">=") -> value >= rule.substringAfter(">=").toDouble()
            rule.startsWith(">") -> value > rule.substringAfter(">").toDouble()
            rule.startsWith("<=") -> value <= rule.substringAfter("<=").toDouble()
            rule.startsWith("<") -> value < rule.substringAfter("<").toDouble()
            rule.startsWith("=") -> value == rule.substringAfter("=").toDouble()
            else -> false
        }
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun isSelected(): Boolean {
        return selected
    }

    companion object {
        private const val TAG = "Achievements"

        suspend fun getAllActiveAchievements(service: RideService? = null): List<Achievement> = withContext(Dispatchers.IO) {
            // Car services get null plus "car", and moto transport gets null plus "moto". Any
            // other moto type, or any other vehicle, gets only "motoboy", so vehicle "moto" with
            // type "entrega" gives ["motoboy"]. With no service, only null is sent.
            val categories = if (service != null) {
                if (service.vehicle.equals("carro", ignoreCase = true)) {
                    listOf<String?>(null, "car")
                } else if (service.vehicle.equals("moto", ignoreCase = true)) {
                    if (service.type.equals("transporte", ignoreCase = true)) {
                        listOf<String?>(null, "moto")
                    } else {
                        listOf<String?>("motoboy")
                    }
                } else {
                    listOf<String?>("motoboy")
                }
            } else {
                listOf<String?>(null)
            }
            Log.d(TAG, "getAllActiveAchievements: category:$service")
            val query = ParseQuery.getQuery<Achievement>(AppConstants.ACHIEVEMENTS_CLASS_NAME)
                .whereEqualTo("status", true)
                .whereContainedIn("filter",categories)
            
            // Pages are fetched 1000 at a time. For 2300 matches the loop reads 1000, 1000 and
            // then 300, with skip set to 0, 1000 and 2000. A full last page costs one more call,
            // which comes back empty.
            query.limit = 1000
            val results = mutableListOf<Achievement>()
            var skip = 0
            
            try {
                while (true) {
                    val achievements = query.find()
                    results.addAll(achievements)
                    
                    // If we got less than 1000, we've reached the end
                    if (achievements.size < 1000) {
                        break
                    }
                    
                    // Otherwise, get the next page
                    skip += 1000
                    query.skip = skip
                }
            } catch (e: com.parse.ParseException) {
                // OBJECT_NOT_FOUND ends the loop and returns whatever pages were collected; any
                // other Parse error is rethrown.
                if (e.code != com.parse.ParseException.OBJECT_NOT_FOUND) {
                    throw e
                }
            }
            
            results
        }
    }
    /**
     * This field is a plain property and is never written to the Parse object, so it is false on
     * every freshly fetched record.
     */
    private var selected = false
}
