package app.state

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * Keys of the boolean settings kept in the app's preferences DataStore.
 */
object TweaksConfig {
    @JvmField
    val ENABLED_KEY: Preferences.Key<Boolean> = booleanPreferencesKey("enabled")

    @JvmField
    val SET_KEY: Preferences.Key<Boolean> = booleanPreferencesKey("set")

    @JvmField
    val REMOTE_FLAG_KEY: Preferences.Key<Boolean> = booleanPreferencesKey("remote_flag")
}
