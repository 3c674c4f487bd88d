package settings

import androidx.datastore.preferences.core.edit
import app.storage.AppStorage

/**
 * This suspends until the DataStore edit finishes. If the edit throws, loadingState keeps its old
 * value.
 */
suspend fun updateEnabled(viewModel: SettingsViewModel, enabled: Boolean) {
    val storage = viewModel.appContainer.storage
    // Persist the flag in the storage's preferences DataStore, then mirror it in the UI state
    val dataStore = with(AppStorage) { storage.context.dataStore }
    dataStore.edit { preferences ->
        preferences[AppStorage.ENABLED_KEY] = enabled
    }
    viewModel.loadingState.value = enabled
}
