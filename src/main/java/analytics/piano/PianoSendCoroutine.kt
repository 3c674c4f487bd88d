/*
 * Opens the consent-settings data store for the owner's app context and applies one preferences
 * update to it.
 */
package analytics.piano

import app.prefs.PreferencesEditor
import app.state.ConsentSettings
import app.state.HandlerBase
import app.state.PreferencesTransform
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the owner's preference store and applies a [PreferencesTransform] to it.
 */
class PianoSendCoroutine(val owner: PianoSender) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val environment = owner.environment
        // The store is looked up by ConsentSettings.key, using the context of the owner's app.
        val store = HandlerBase.dataStore(ConsentSettings.key, environment.app.context)
        // The transform is created with kind 2 and no extra argument, wrapped in an editor, and
        // passed to update.
        store.update(PreferencesEditor(PreferencesTransform(2, null), null))
    }
}
