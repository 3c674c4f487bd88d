package app.account

import app.state.ConsentDataStore
import app.state.ConsentSettings
import app.state.SetSuspend

class ToggleSettingCoroutine(private val viewModel: GlobalViewModel, private val enabled: Boolean) {
    suspend operator fun invoke() {
        val appContainer = viewModel.appContainer
        val consentSettings = appContainer.consentSettings
        // Persist the value in the settings data store, then clear the loading flag
        val dataStore = ConsentDataStore.dataStore(ConsentSettings.dataStoreDelegate, consentSettings.context)
        dataStore.a(V1.i_2(SetSuspend(enabled, null), null))
        // Loading is cleared only after the write returns; if the write throws, the flag stays
        // set.
        appContainer.loading.j(false)
    }
}
