/*
 * Writes the enabled flag into the consent settings data store through a SetSuspend edit. Only
 * after that write returns does it post false to the container's loading LiveData. postValue lets
 * this run off the main thread.
 */
package app.account

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.state.ConsentSettings
import app.state.SetSuspend

class ToggleSettingCoroutine(private val viewModel: GlobalViewModel, private val enabled: Boolean) {
    suspend operator fun invoke() {
        val appContainer = viewModel.appContainer
        val consentSettings = appContainer.consentSettings
        // Persist the value in the settings data store, then clear the loading flag
        val dataStore = with(ConsentSettings) { consentSettings.context.dataStore }
        @Suppress("UNCHECKED_CAST")
        dataStore.edit(SetSuspend(enabled, null) as suspend (MutablePreferences) -> Unit)
        appContainer.loading.postValue(false)
    }
}
