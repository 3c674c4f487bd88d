/*
 * Supplies two animated overlays for the player: an info panel that grabs focus when the overlay
 * becomes visible and hides the controls on back, and an options panel.
 */
package app.home

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.playback.time.PlayerViewModel
import app.player.PlayerOptionsPanel
import app.ui.PlayerInfoPanel

/**
 * Back is intercepted for as long as this content is composed, and its only effect is
 * setControlsVisible(false).
 */
fun VisibilityContent(
    viewModel: PlayerViewModel,
    focusRequester: FocusRequester
): @Composable AnimatedVisibilityScope.() -> Unit = {
    BackHandler(enabled = true) { viewModel.setControlsVisible(false) }
    LaunchedEffect(viewModel.isOverlayVisible) {
        if (viewModel.isOverlayVisible == true) {
            try {
                // requestFocus throws if the requester is not yet attached to a node. The failure
                // is logged and not rethrown, so the panel still shows, just without focus.
                focusRequester.requestFocus()
            } catch (e: Exception) {
                Log.e("Focus", "Focus request failed: ${e.message}")
            }
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .focusable()
            .focusRequester(focusRequester)
    ) {
        // Fills the focusable box with the details of the current media info, or null when there
        // is no media info.
        PlayerInfoPanel(
            Modifier.fillMaxWidth().fillMaxHeight(),
            viewModel.getCurrentMediaInfo()?.details
        )
    }
}

/**
 * Forwards the view model and focus requester unchanged to PlayerOptionsPanel.
 */
fun OptionsVisibilityContent(
    focusRequester: FocusRequester,
    viewModel: PlayerViewModel
): @Composable AnimatedVisibilityScope.() -> Unit = {
    PlayerOptionsPanel(viewModel, focusRequester)
}
