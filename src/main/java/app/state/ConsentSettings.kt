package app.state

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.datastore.ContextNoOpAction
import app.datastore.DataStoreProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The app's local settings, kept in one preferences DataStore (file "settings") under the keys
 * of TweaksConfig.
 */
class ConsentSettings(val context: Context) {

    /**
     * The stored ENABLED_KEY flag, false until it is first written; reads the store on the
     * calling thread.
     */
    val enabled: Boolean
        get() = runBlocking { context.dataStore.data.first()[TweaksConfig.ENABLED_KEY] ?: false }

    companion object {
        internal val dataStoreDelegate = DataStoreProperty(
            "settings",
            ContextNoOpAction,
            CoroutineScope(Dispatchers.IO + SupervisorJob()),
        )

        /** One store for the whole app, whichever context asks for it. */
        val Context.dataStore: DataStore<Preferences> by dataStoreDelegate
    }
}
