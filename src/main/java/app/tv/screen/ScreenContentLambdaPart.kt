package app.tv.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import app.account.PreviewViewModel
import app.login.LoginMessageUpdater
import app.model2.SettingsSection
import app.model2.SettingsSectionItem
import app.nav.HostController
import app.search.ScreenDependencies
import app.login.StateLambda
import app.settings.ui.renderSearchField
import app.theme.appColors
import app.ui.search.renderSearchScreen
import app.util5.PlayerUtils
import app.util5.SettingsUi
import app.viewmodel.SearchViewModel
import settings.SettingsViewModel
import viewmodel.LocalViewModelBundle

/**
 * Composable content lambdas for the error, search, settings and paged list screens,
 * selected by [id]. The built cases of ScreenContentLambda.kt, whose other cases stay there.
 */
class ScreenContentLambda(val id: Int, val first: Any?, val second: Any?) {
    /**
     * The meaning of each argument depends on id: p1 is the error or the scope, p2 the focus
     * requester. A caller passing other types for the chosen id gets a ClassCastException.
     */
    @Composable
    operator fun invoke(p1: Any?, p2: Any?) {
        when (this.id) {
            1 -> {
                val exception = p1 as Exception
                val focusRequester = p2 as FocusRequester
                val navController = first as HostController
                val onBack = remember(navController) { { navController.popBackStack(); Unit } }
                val viewModel = second as SearchViewModel
                val onRetry = remember(viewModel) { { viewModel.loadDefaultContent() } }
                PlayerUtils.showErrorWithRetry(null, exception, focusRequester, onBack, onRetry)
            }
            2 -> {
                val focusRequester = p2 as FocusRequester
                renderSearchScreen(focusRequester, first as ScreenDependencies, second as SearchViewModel)
            }
            3 -> {
                val settingsViewModel = first as SettingsViewModel
                val previewViewModel = second as PreviewViewModel
                // Both view models key the list's content, so replacing either one rebuilds it.
                val onSelect: LazyListScope.() -> Unit = remember(settingsViewModel, previewViewModel) {
                    { settingsRows(settingsViewModel) }
                }
                // The list holds the page's requester, which StateContent asks for the focus once
                // the page is loaded.
                SettingsUi.SettingsList(Modifier.focusRequester(p2 as FocusRequester), onSelect)
                renderSearchField(settingsViewModel)
                // Each newly focused item is tracked as the page's tab (tabName, saveTab).
                val account = LocalViewModelBundle.current.accountViewModel
                val context = LocalContext.current
                LaunchedEffect(settingsViewModel.focusedItem.value) {
                    if (account != null) LoginMessageUpdater(settingsViewModel, account, context, settingsViewModel.focusedItem).update()
                }
            }
            4 -> {
                val index = p2 as Int
                // index must be a valid position in the section's items, or this throws.
                val item = (first as SettingsSection).items[index]
                @Suppress("UNCHECKED_CAST")
                val focusedItem = second as MutableState<SettingsSectionItem?>
                // Only item keys both callbacks, so a different second object alone keeps the
                // previously stored ones.
                val onFocusChanged = remember(item) {
                    { state: androidx.compose.ui.focus.FocusState -> if (state.isFocused) focusedItem.value = item }
                }
                val modifier = Modifier.fillMaxWidth().onFocusChanged(onFocusChanged)
                val onClick = remember(item) { { focusedItem.value = item } }
                // The selected flag is true only while item equals focusedItem.value at this
                // recomposition.
                StateLambda(modifier, item, onClick, item == focusedItem.value, 0).invoke(currentComposer, 0)
            }
        }
    }
}

/** The settings page's rows: each section's title, then its items (ScreenContentLambda 4). */
private fun LazyListScope.settingsRows(viewModel: SettingsViewModel) {
    val page = viewModel.pageState.value ?: return
    for (section in page.sections) {
        item { Text(section.title, color = appColors().textSecondary, fontSize = 16.sp) }
        items(section.items.size) { index -> ScreenContentLambda(4, section, viewModel.focusedItem)(this, index) }
    }
}

