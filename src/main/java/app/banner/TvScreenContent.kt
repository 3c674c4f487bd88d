/*
 * Composes the TV screen's banner dialog for the first item of the page's first section. It
 * remembers a LikeHandler per content id and reads favorite and liked status for that id from the
 * account view model. It then passes these with the focus requester and flags to DialogContent in
 * mode 0. A remembered boolean state acts as the handler's busy flag, and the companion
 * updateState writes a value into such a state.
 */
package app.banner

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import app.account.AccountViewModel
import app.account.PreviewViewModel
import app.account.VideoBannerViewModel
import app.content.ContentViewModel
import app.model2.ListSection
import app.model2.PageItem
import app.nav.HostController
import app.ui.banner.BannerComposables

/**
 * Contenu de l'écran TV : bannière de la page et gestion des CTA.
 */
class TvScreenContent(
    val viewModel: ContentViewModel,
    val previewViewModel: PreviewViewModel,
    val accountViewModel: AccountViewModel,
    val videoBannerViewModel: VideoBannerViewModel,
    val isFocusable: Boolean,
    val isFirstPage: Boolean,
    val navHost: HostController,
) {

    @Composable
    operator fun invoke(scope: BoxScope, defaultFocusRequester: FocusRequester) {
        val dialogContext = LocalActivity.current
        // The scope is created once and then reused.
        rememberCoroutineScope()

        // This state becomes the LikeHandler's likedState, so a click sets it to true.
        val isLoggedInState = remember { mutableStateOf(false) }
        var likedState = false

        val page = viewModel.getPageState()
        // The first section must be a ListSection or absent, or the cast throws; a missing page,
        // section or item leaves contentId empty.
        val section = page?.sections?.getOrNull(0) as ListSection?
        val item = section?.items?.getOrNull(0) as PageItem?
        val contentId = item?.id.orEmpty()

        // Keyed on contentId, the handler is rebuilt only when the id changes and otherwise keeps
        // the activity captured at creation.
        val handler = remember(contentId) {
            LikeHandler(
                accountViewModel,
                contentId,
                dialogContext,
                navHost,
                isLoggedInState,
            )
        }
        // The pause callback over viewModel and previewViewModel (ScreenCallbacks kind 22) is not
        // held by any class.

        val favoriteState = accountViewModel.isFavorite(contentId)
        // An entry in likedStates wins even when it is false; only without one does membership in
        // errorState make the content liked, and the local value is recomputed on every
        // composition.
        val liked = accountViewModel.likedStates[contentId]
        if (liked != null) {
            likedState = liked
        } else {
            val likedIds = accountViewModel.errorState.value
            if (likedIds != null && likedIds.contains(contentId)) {
                likedState = true
            }
        }

        DialogContent(
            defaultFocusRequester,
            handler,
            viewModel,
            accountViewModel,
            videoBannerViewModel,
            isFocusable,
            favoriteState,
            isFirstPage,
            likedState,
            0,
        ).invoke(currentComposer, 0)
    }

    companion object {
        @JvmStatic
        fun updateState(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }
    }
}
