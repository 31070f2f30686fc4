/*
 * Gson calls this to build a UserProfile from a configuration JSON object. Each entry of the
 * countryConfig array is a string that holds its own JSON, so each entry is unquoted and then
 * parsed on its own. Boolean settings become false when their key is missing, and text settings
 * become null.
 */
package com.galnodor.models

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class LocalConfigDeserializer : JsonDeserializer<UserProfile> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): UserProfile {
        // A plain Gson with no registered adapters parses the nested entries.
        val gson = Gson()
        val jsonObject = json?.asJsonObject
        val list: ArrayList<CountryConfig> = arrayListOf()
        // When countryConfig is absent, the list stays empty; when it is present but not an array,
        // asJsonArray throws.
        val countryConfigJsonArray = jsonObject?.get("countryConfig")?.asJsonArray
        countryConfigJsonArray?.let {
            for (element in it) {
                var result = element.asString
                // Strip surrounding quotes left by double-encoded entries
                result = result.replace(Regex("^\"|\"$"), "")
                val countryConfig = gson.fromJson(result, CountryConfig::class.java)
                list.add(countryConfig)

            }
        }


        // A missing key or a null json gives false here, and get returns null in that case so the
        // elvis operator applies.
        val askCpf = jsonObject?.get("askCpf")?.asBoolean ?: false
        val motherNameIsRequired = jsonObject?.get("motherNameIsRequired")?.asBoolean ?: false
        val birthDateIsRequired = jsonObject?.get("birthDateIsRequired")?.asBoolean ?: false
        val genderIsRequired = jsonObject?.get("genderIsRequired")?.asBoolean ?: false
        val referrerIsEnabled = jsonObject?.get("referrerIsEnabled")?.asBoolean ?: false
        val photoIsRequired = jsonObject?.get("photoIsRequired")?.asBoolean ?: false
        val smsIntegrationIsActive =
            jsonObject?.get("smsIntegrationIsActive")?.asBoolean ?: false
        val preApproveRegistration =
            jsonObject?.get("preApproveRegistration")?.asBoolean ?: false
        val hideDriverPhone = jsonObject?.get("hideDriverPhone")?.asBoolean ?: false
        val isWhatsapp = jsonObject?.get("isWhatsapp")?.asBoolean ?: false
        // Unlike the flags, these text settings have no default and stay null when their key is
        // missing.
        val termsPrivacy = jsonObject?.get("termsPrivacy")?.asString
        val termsUse = jsonObject?.get("termsUse")?.asString
        val facebookApiKey = jsonObject?.get("facebookApiKey")?.asString
        val notificationAfterSignUp =
            jsonObject?.get("notificationAfterSignUp")?.asString
        val instagramLink = jsonObject?.get("instagramLink")?.asString
        val facebookLink = jsonObject?.get("facebookLink")?.asString
        val payInAppIsEnable = jsonObject?.get("payInAppIsEnable")?.asBoolean ?: false
        val hideAppRegistration = jsonObject?.get("hideAppRegistration")?.asBoolean ?: false
        val playerIsStripe = jsonObject?.get("playerIsStripe")?.asBoolean ?: false

        // The arguments must follow UserProfile's constructor order. The list is passed by name,
        // but it still sits in its own position, which Kotlin requires for the positional
        // arguments that follow it.
        return UserProfile(
            askCpf, motherNameIsRequired,
            birthDateIsRequired,
            genderIsRequired,
            referrerIsEnabled, photoIsRequired, smsIntegrationIsActive, preApproveRegistration,
            hideDriverPhone, isWhatsapp, termsPrivacy, termsUse, facebookApiKey,
            notificationAfterSignUp, instagramLink, facebookLink, payInAppIsEnable,list = list,
            hideAppRegistration, playerIsStripe

        )
    }



}
