package app.login

import android.content.Context
import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.model2.SettingsSectionItem
import app.util5.Sink
import settings.SettingsViewModel

/** Refreshes the view model's login message from the current section. */
class LoginMessageUpdater(
    private val viewModel: SettingsViewModel,
    private val settings: AccountViewModel,
    private val context: Context,
    private val state: MutableState<SettingsSectionItem?>
) {
    suspend fun update() {
        // Without a section, nothing changes and nothing is saved.
        val section = state.value ?: return
        val isSso = settings.isSsoUser()
        viewModel.hasSavedTab = false
        // The message is either a string resource id or ready text.
        val label = Sink.messageFor(section, isSso)
        // A message of any other type sets an empty tab name, which is still saved.
        viewModel.tabName = when (label) {
            is String -> label
            is Int -> context.getString(label)
            else -> ""
        }
        viewModel.saveTab()
    }
}
