/*
 * Shows the preference screen from R.xml.root_preferences and intercepts clicks on the sound
 * notification entry to flip the flag kept in the application's preferences. onCreate caches the
 * application so that later clicks can reach those preferences. Every other key falls through to
 * the default preference handling.
 */
package com.galnodor.ui.configuration

import android.os.Bundle
import android.util.Log
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.mobapps.client.brcar.R
import com.galnodor.MobAppsApplication

class ConfigFragment : PreferenceFragmentCompat() {
    companion object {
        private const val TAG = "ConfigFragment"
        private const val KEY_ACTIVE_SOUND_NOTIFICATION = "activeSoundNotification"

        fun create(): ConfigFragment = ConfigFragment()
    }

    private lateinit var application: MobAppsApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate:")
        // Needs an attached activity whose application is MobAppsApplication; otherwise the cast
        // throws.
        this.application = activity?.application as MobAppsApplication
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
        Log.d(TAG, "onCreatePreferences:")
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        Log.d(TAG, "onPreferenceTreeClick: key=${preference.key}")
        // Returning true marks the click as handled, so the superclass skips this key; a stored
        // true becomes false and the reverse.
        if (preference.key == KEY_ACTIVE_SOUND_NOTIFICATION) {
            // Toggle the stored sound notification flag
            this.application.preferences.setActiveSoundNotification(
                !this.application.preferences.isActiveSoundNotification()
            )
            return true
        }
        return super.onPreferenceTreeClick(preference)
    }
}
