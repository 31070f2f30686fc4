/*
 * Keeps one shared Parse client record for the signed-in user and moves it between the server, the
 * local pin store and the Facebook profile. initializeAsync, getInstance,
 * getUserDetailsFromFacebook and loadClient set or refresh the held client. A push token that
 * arrives while no client is held waits in cachedDeviceToken. flushCachedToken writes it once a
 * client exists. Saves, pins and unpins do nothing while no client is held.
 */
package com.galnodor.core

import android.os.Bundle
import android.util.Log
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.galnodor.models.Client
import com.galnodor.utils.AppConstants
import com.galnodor.utils.CoroutineUtils
import com.parse.ParseACL
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import java.util.UUID

object ClientManager
{
    private const val TAG = "ParseClient"

    // Reports the result of saveAsync; onFailure receives the ParseException from the background
    // save.
    interface Callback
    {
        fun onSuccess()
        fun onFailure(e: Exception?)
    }

    // Label under which the client is pinned, loaded and unpinned in the local store.
    private const val PARSE_TAG = "ParseClient"

    private var client: Client? = null
    // Push token received while client was null; kept until a client exists and cleared on logout.
    private var cachedDeviceToken: String? = null

    enum class Status
    {
        SUCCESS, ERROR_INVALID_REFERRER, ERROR
    }


    // Writes a token that came in while no client was loaded, clearing it first so it is written
    // only once; with still no client, updateDeviceToken caches it again.
    private fun flushCachedToken()
    {
        cachedDeviceToken?.let {
            Log.d(TAG, "initialize: saving cached token")
            cachedDeviceToken = null
            updateDeviceToken(it)
        }
    }

    // A null exception means the save succeeded. The callback may be null, as with token saves,
    // and then nothing is reported.
    private fun onSaveDone(callback: ClientManager.Callback?, e: ParseException?)
    {
        if (e == null)
        {
            Log.d(TAG, "saveAsync: done: success")
            callback?.onSuccess()
        } else
        {
            Log.d(TAG, "saveAsync: done: failure")
            e.printStackTrace()
            callback?.onFailure(e)
        }
    }

    fun currentClient() : Client?
    {
        return client;
    }

    // Loads the client only when none is held; any failure is printed and swallowed, so the caller
    // may get the manager with client still null. The flush afterwards then simply caches the
    // token again.
    suspend fun getInstance(): ClientManager
    {
        if(client == null)
        {
            try
            {
                initializeAsync() // If not initialised
            }catch (e: Exception)
            {
                e.printStackTrace()
            }
        }
        flushCachedToken()
        return this
    }


    suspend fun getUserDetailsFromFacebook(): Status
    {
        return withContext(Dispatchers.IO) {

            Log.d(TAG, "getUserDetailsFromFacebook:")
            // Replaces any held client before the request, so a null response still yields SUCCESS
            // with a client that has no name or photo.
            client = Client()

            try
            {
                val parameters = Bundle()
                parameters.putString("fields", "name,picture.type(large)")

                val request = GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/me",
                    parameters,
                    HttpMethod.GET
                )

                // Blocking network call, which is why the work runs on the IO dispatcher.
                val response = request.executeAndWait()
                val jsonObject = response.jsonObject
                if (jsonObject != null)
                {

                    if (jsonObject.has("name"))
                        client?.name = jsonObject.getString("name")

                    if (jsonObject.has("picture"))
                    {
                        val imagenUrl = jsonObject.getJSONObject("picture").getJSONObject("data").getString("url")
                        val bytes = CoroutineUtils.fetchBytes(imagenUrl)
                        if (bytes != null)
                            client?.setPhotoBytes(bytes)
                    }
                }

                // Stores the new client only in the local pin store under PARSE_TAG; nothing is
                // saved to the server here.
                pinObject()

                Status.SUCCESS
            }
            catch (e: JSONException)
            {
                e.printStackTrace()
                ClientManager.Status.ERROR
            }
        }
    }

    suspend fun initializeAsync()
    {
        withContext(Dispatchers.IO)
        {
            Log.d(TAG, "initialize: ")
            val currentUser = ParseUser.getCurrentUser()
            // Reloads from the current user when nothing is held or the held client belongs to
            // another user; otherwise refreshes the held client from the server. With no Parse
            // user and no held client, nothing is loaded.
            if (currentUser != null && (client == null || !client!!.containsKey("user") || client!!.getParseUser("user") != currentUser))
            {
                client = Client.current()
            }
            else
            {
                client?.fetch<Client>()
            }
            flushCachedToken()
        }
    }

    suspend fun logout()
    {
        withContext(Dispatchers.IO)
        {
            // Drops the local copy and the held client, so the next user starts from none.
            unpin()
            client = null
            cachedDeviceToken = null
        }
    }

    // Any load failure leaves client null; the manager is returned so calls can be chained.
    fun loadClient(key: String = PARSE_TAG) : ClientManager
    {
        try
        {
            client = Client.load(key)
        } catch (e: Exception)
        {
            client = null
            e.printStackTrace()
        }
        return this
    }

    fun saveAsync(callback: Callback? = null)
    {
        Log.d(TAG, "saveAsync: callback=" + callback)
        // With no client held, nothing is saved and the callback is never called.
        client?.saveInBackground { e -> onSaveDone(callback, e) }
    }

    fun unpin(key: String = PARSE_TAG)
    {
        try {
            client?.unpin(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pinObject(key: String = PARSE_TAG)
    {
        try
        {
            client?.pin(key)
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }


    // Makes blocking Parse calls, so it must run off the main thread; signUp and save failures are
    // thrown to the caller.
    @Throws(ParseException::class)
    fun createAccount(password: String)
    {
        var q = ParseQuery.getQuery<ParseObject>(AppConstants.CLIENT_CLASS)
        q.whereEqualTo("user", ParseUser.getCurrentUser())
        // Looks up the client row linked to the current user and copies it into a new client owned
        // by a newly signed-up user; a null result skips the whole block.
        q.getFirst()?.let { objetoTemporal ->

            ParseUser.logOut()
            var newClient = Client()

            if (objetoTemporal.containsKey(AppConstants.KEY_CENTRAL))
                objetoTemporal.getParseObject(AppConstants.KEY_CENTRAL)?.let { newClient.setCentral(it) }

            newClient.email = objetoTemporal.get(AppConstants.KEY_EMAIL)?.toString()

            val username = objetoTemporal.get(AppConstants.KEY_USERNAME)?.toString()
            var user = ParseUser()
            // The random UUID suffix keeps the login name unique, while the plain username is
            // stored on the client below.
            user.setUsername(username + "_" + UUID.randomUUID())
            user.setPassword(password)
            user.signUp()
            newClient.setUser(user)

            newClient.name = objetoTemporal.get(AppConstants.KEY_NAME)?.toString()
            newClient.setUsername(username)
            newClient.setPhone(objetoTemporal.get(AppConstants.KEY_PHONE)?.toString())
            newClient.setOriginalObjectId(objetoTemporal.getObjectId())
            // Replaces any central copied above with one fixed Central record.
            newClient.setCentral(ParseObject.createWithoutData("Central", "sKycjv8vbJ"))

            // After signUp the new user is the current user, so only that user gets read and write
            // access to the client.
            newClient.setACL(ParseACL(ParseUser.getCurrentUser()))

            if (objetoTemporal.containsKey("foto"))
            {
                objetoTemporal.getParseFile("foto")?.let { newClient.setPhoto(it) }
            }

            try
            {
                newClient.save()
                newClient.pin()
            } catch (e: Exception)
            {
                // Removes any local copy and rethrows, so the caller sees the failure.
                newClient.unpin()
                e.printStackTrace()
                throw e
            }
        }
    }

    fun updateDeviceToken(token: String)
    {
        Log.d(TAG, "updateDeviceToken: token=$token")

        // Saves only when the token changes. For example, with deviceToken "a", token "a" does
        // nothing, while "b" sets the token and saves it with no callback.
        client?.let {

            // Already on parse so we update it
            if (it.deviceToken != token)
            {
                // Token update needed
                client?.deviceToken = token
                Log.d(TAG, "updateDeviceToken: update!")
                ClientManager.saveAsync()
            }
        } ?: run{ // Not on parse so we cache the token
            Log.d(TAG, "updateDeviceToken: token cached to save later")
            cachedDeviceToken = token
        }
    }
}
