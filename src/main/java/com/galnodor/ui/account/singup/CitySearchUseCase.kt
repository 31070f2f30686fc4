/*
 * Looks up active cities in the Parse "Cidade" class and casts each result to City, fetching only
 * the id and name. The query runs synchronously through find(), so it blocks the calling thread.
 */
package com.galnodor.ui.account.singup

import android.util.Log
import com.galnodor.models.City
import com.parse.ParseObject
import com.parse.ParseQuery
import java.util.Locale

class CitySearchUseCase {
    fun findCitiesByName(name: String): List<City> {
        return if (name.isNotEmpty()) {
            Log.d(CitySearchConstants.TAG, "invoke: Fetching cities")
            // Substring match on searchName, with the input lowercased under the root locale so
            // the result does not depend on the device language.
            ParseQuery.getQuery<ParseObject>("Cidade")
                .whereContains("searchName", name.lowercase(Locale.ROOT))
                .whereEqualTo("status", true)
                .selectKeys(listOf("objectId", "nome"))
                .find()
                .map { it as City }
        } else {
            // An empty name returns at most 100 active cities, with no ordering set.
            ParseQuery.getQuery<ParseObject>("Cidade")
                .whereEqualTo("status", true)
                .setLimit(100)
                .selectKeys(listOf("objectId", "nome"))
                .find()
                .map { it as City }
        }
    }
}
