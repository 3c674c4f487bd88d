package settings

import androidx.datastore.preferences.core.edit
import app.state.ConsentSettings
import app.state.TweaksConfig

/**
 * This suspends until the DataStore edit finishes. If the edit throws, loadingState keeps its old
 * value.
 */
suspend fun updateEnabled(viewModel: SettingsViewModel, enabled: Boolean) {
    val storage = viewModel.appContainer.consentSettings
    // Persist the flag in the storage's preferences DataStore, then mirror it in the UI state
    val dataStore = with(ConsentSettings) { storage.context.dataStore }
    dataStore.edit { preferences ->
        preferences[TweaksConfig.ENABLED_KEY] = enabled
    }
    viewModel.loadingState.value = enabled
}
