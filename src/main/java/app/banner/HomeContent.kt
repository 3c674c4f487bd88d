/*
 * Lays out the banner screen inside one full-size box: the hero background when the view model has
 * one, an animated indicator driven by isFocused, enabled and spacing, and then one of two bodies.
 * When loading is shown and the view model is not configured, it shows the page title and a login
 * banner. Otherwise it shows a lazy column whose content comes from a remembered TvPageLazyColumn
 * builder, with focus changes forwarded to an action built for the video banner view model.
 */
package app.banner

import app.login.TextLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.account.VideoBannerViewModel
import app.content.ContentViewModel
import app.navigation.LocalHostController
import app.ui.banner.BannerComposables

/**
 * Body of the banner screen (the plain composable that BannerContent.java stands for). It draws
 * the background and the immersive banner, then either a connect prompt or the section list.
 */
@Composable
fun HomeContent(
    viewModel: ContentViewModel,
    selectedState: MutableState<Any?>,
    focusState: State<Boolean>,
    sheet: VideoBannerViewModel,
    isFocused: MutableState<Any?>,
    enabled: Boolean,
    spacing: Dp,
    showLoading: Boolean,
    focusRequester: FocusRequester,
    keyHandler: LazyListState,
    padding: Dp,
    sheetState: AccountViewModel,
    callback: LikeHandler,
    immersive: Boolean,
    compact: Boolean,
    textStyle: Density,
    pagerState: MutableIntState,
    result: MutableState<Boolean>,
) {
    // Box draws its children in order, so the indicator and the body sit over the background.
    Box(Modifier.fillMaxSize()) {
        if (!viewModel.heroMissing) {
            BannerComposables.BackgroundSection(selectedState, focusState, sheet, viewModel)
        }
        // Called directly with the current composer; spacing goes in as its raw dp number.
        AnimatedIndicator(isFocused, enabled, spacing.value, 0).invoke(currentComposer, 0)

        // Both conditions must hold: with showLoading false, the list is shown even for an
        // unconfigured view model.
        if (showLoading && !viewModel.isConfigured()) {
            // A missing page state or title gives an empty heading.
            val title = viewModel.getPageState()?.title ?: ""
            Column {
                TextLambda(title, 0, 1).invoke(currentComposer, 0)
                BannerComposables.LoginBanner(LocalHostController.current)
            }
        } else {
            // Every value captured by the column lambda rebuilds it when it changes.
            val slotRenderCallback = remember(
                viewModel, enabled, sheet, focusRequester, sheetState, callback, immersive, compact, spacing,
                textStyle, showLoading,
            ) {
                TvPageLazyColumn(
                    spacing.value, pagerState, selectedState, isFocused, result,
                    textStyle, sheetState, sheet, callback, viewModel,
                    focusRequester, enabled, showLoading, immersive, compact,
                )
            }
            // Keyed on sheet alone, so the same action object survives recompositions until the
            // sheet view model changes.
            val onFocus = remember(sheet) { DetachViewAction(sheet, 1) }
            LazyColumn(
                // Focus in the list starts the banner's video, and its loss stops it.
                modifier = Modifier.fillMaxSize().focusRequester(focusRequester)
                    .onFocusChanged { focus -> onFocus(focus) },
                state = keyHandler,
                contentPadding = PaddingValues(top = padding, bottom = 540.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // Runs the remembered builder with the list's scope as receiver to emit the
                // sections.
                slotRenderCallback(this)
            }
        }
    }
}
