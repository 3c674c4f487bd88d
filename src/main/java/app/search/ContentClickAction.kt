/*
 * Handles a click on a search result card. It acts only when the card's item exists, its section
 * is LOADED and the item has a call-to-action. It then records a click analytics event and opens
 * the first call-to-action through the login launcher, passing the item's parental and auth lock
 * flags. The event is recorded before the launching flag is checked, so clicks blocked by a
 * pending launch are still counted.
 */
package app.search

import androidx.activity.ComponentActivity
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import app.actions.CtaNavigateAction
import app.login2.ContentRestrictions
import app.login2.LoginLauncher
import app.model2.ListSection
import app.model2.PageItem
import app.model2.SearchPage
import app.model2.SectionLoadState
import app.viewmodel.SearchViewModel
import playback.ExtrasAction

class ContentClickAction(
    private val searchConfig: PageItem?,
    private val searchResult: ListSection,
    private val viewModel: SearchViewModel,
    private val showSuggestions: Boolean?,
    private val queryState: TextFieldState,
    private val rank: Int,
    private val searchPage: SearchPage,
    private val dialogController: ScreenDependencies,
    private val stateHolder: MutableState<SectionLoadState>,
) : () -> Unit {
    override fun invoke() {
        // The load state is read at click time, so a click while the section is still loading does
        // nothing.
        if (searchConfig != null && stateHolder.value == SectionLoadState.LOADED) {
            // A null or empty cta list leaves item null and ends the click, and entries after the
            // first are never used.
            val item = searchConfig.cta?.firstOrNull()
            if (item != null) {
                val domain = searchResult.analytics["ise_category"] ?: ""
                val dataClickKey = (searchConfig.analytics["ise_content_click"] ?: "").toString()
                val params =
                    mapOf<Any?, Any?>(
                        "ise_content_click" to dataClickKey,
                        "ise_category" to domain.toString(),
                        "ise_keyword" to
                            if (showSuggestions != true) {
                                // With showSuggestions false or null, the typed query is sent and
                                // ise_page is "1" if the page has at least one section. When it is
                                // true, the keyword is empty and ise_page is "0".
                                queryState.text.toString()
                            } else {
                                ""
                            },
                        "ise_click_rank" to rank.toString(),
                        "ise_page" to
                            if (showSuggestions != true && searchPage.sections.isNotEmpty()) {
                                "1"
                            } else {
                                "0"
                            },
                    )
                viewModel.appContainer.actionHistory.record(ExtrasAction(params, 1))
                val launching = dialogController.callbacks
                // Open the content only once until the launcher reports back
                if (!launching.value) {
                    launching.value = true
                    // Throws ClassCastException unless the screen's activity is a
                    // ComponentActivity.
                    val activity = dialogController.activity as ComponentActivity
                    val navController = dialogController.navigator
                    // The fourth argument is the callback that sets the flag back to false.
                    LoginLauncher.launch(
                        activity,
                        navController,
                        ContentRestrictions(4, searchConfig.parentalLocked, item.authLocked),
                        { launching.value = false },
                        onResult = CtaNavigateAction(item, navController, 0),
                    )
                }
            }
        }
    }
}
