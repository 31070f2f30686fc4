/*
 * Wraps the Parse "Wallet" class, a record whose fields hold a balance, JSON arrays of debits and
 * credits, and the id and class of its owner. Each property reads and writes its Parse field
 * directly, and findByOwnerId builds a query that loads one wallet for a given owner.
 */
package com.galnodor.models

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import org.json.JSONArray

@ParseClassName("Wallet")
class Wallet : ParseObject() {

    val balance: Double
        get() {
            // An absent field reads as 0.0, so a wallet that was never given a balance cannot be
            // told apart from one with a zero balance.
            return if (has("balance")) getDouble("balance") else 0.0
        }

    var debits: JSONArray?
        get() {
            return getJSONArray("debits")
        }
        set(value) {
            // A null assignment is ignored, so these setters can set or replace a field but never
            // remove it.
            if (value != null) put("debits", value)
        }

    var credits: JSONArray?
        get() {
            return getJSONArray("credits")
        }

        set(value) {
            if (value != null) put("credits", value)
        }

    var ownerId: String?
        set(value) {
            if (value != null) put("ownerId", value)
        }

        get() {
            return getString("ownerId")
        }

    var ownerClass: String?
        set(value) {
            if (value != null) put("ownerClass", value)
        }

        get() {
            return getString("ownerClass")
        }

    /**
     * The method never uses the wallet it is called on, so any instance can serve to run the
     * lookup.
     */
    fun findByOwnerId(
        ownerId: String,
        select:ArrayList<String>? = arrayListOf("balance")
    ): Wallet?{
        try {
            val query: ParseQuery<Wallet> = ParseQuery.getQuery(Wallet::class.java)

            // By default only "balance" is fetched, so debits, credits and the owner fields of the
            // result stay unloaded. Passing null or an empty list fetches every field.
            if(select != null && select.size > 0){
                query.selectKeys(select)
            }

            query.whereEqualTo("ownerId", ownerId)
            // query.first is the blocking getFirst call, so this runs on the calling thread and
            // returns the first match only.
            return query.first
        }catch (e:Exception){
            // Any exception is printed and the method falls through to return null.
            e.printStackTrace()
        }

        return null
    }

}
