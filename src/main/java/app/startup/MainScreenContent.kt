/*
 * Lays out the main screen inside the scaffold's padding: a navigation host for the pages, with a
 * fading menu overlay and a sliding side panel drawn above it. The overlay and the panel are shown
 * and hidden together by visibleState. The method also starts the screensaver-setting watcher
 * once, re-runs a focus effect whenever menuOpened changes, and installs the back handler that
 * works on menuOpened.
 */
package app.startup

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.IntOffset
import app.graph.NavGraphSetup
import app.menu.MenuContent
import app.panel.SidePanelContent
import app.transitions.TransitionLambda
import app.util5.MenuBackHandler
import com.velnemex.ethanol.tv.ui.MainActivity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import app.state.ConsentSettings
import app.state.ConsentSettings.Companion.dataStore
import app.state.TweaksConfig
import kotlinx.coroutines.flow.map

@Suppress("UNCHECKED_CAST")
class MainScreenContent(
    private val activity: MainActivity,
    private val focusRequester: FocusRequester,
    private val uri: Uri,
    private val visibleState: MutableState<Boolean>,
    private val menuState: MutableState<Boolean>,
    private val secondFocusRequester: FocusRequester,
    private val flag: MutableState<Boolean>,
    private val tipState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        val settings = activity.appContainer.consentSettings
        // The stored screensaver setting that the menu's switch writes (MenuActionHandler kind 0 ->
        // ToggleSettingCoroutine), as it changes; on until the switch first turns it off.
        val screensaverEnabled = remember(settings) {
            // The remember keyed on settings keeps one mapped flow per settings instance, so
            // recomposition neither rebuilds nor resubscribes it. collectAsState starts at true,
            // which matches the default used for a missing key.
            settings.context.dataStore.data.map { it[TweaksConfig.SET_KEY] ?: true }
        }.collectAsState(true)
        // Keyed on Unit, the watcher is launched once for the life of this composition and is
        // cancelled when the composition leaves.
        LaunchedEffect(Unit) {
            ScreensaverWatcher(screensaverEnabled, activity)()
        }
        // menuOpened and focusPending are remembered here and passed only to the focus effect and
        // the back handler below.
        val menuOpened = remember { mutableStateOf(false) }
        val focusPending = remember { mutableStateOf(false) }
        Box(modifier = Modifier.padding(innerPadding)) {
            // Starts on the placeholder start route; the main content's first effect opens home.
            NavHost(
                activity.navController,
                MainActivity.START_ROUTE,
                Modifier.focusRequester(focusRequester),
                enterTransition = TransitionLambda(20) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                exitTransition = TransitionLambda(21) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                popEnterTransition = TransitionLambda(22) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                popExitTransition = TransitionLambda(23) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                builder = NavGraphSetup(28, activity, uri),
            )
            // Drawn after the NavHost in the same Box, the menu overlay and side panel sit above
            // the pages.
            AnimatedVisibility(
                visible = visibleState.value,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                MenuContent(8, menuState)()
            }
            // The side panel slides along x using the offsets from TransitionLambda 24 and 25. Its
            // spring counts as settled within one pixel, and the panel fades at the same time.
            AnimatedVisibility(
                visible = visibleState.value,
                enter = slideInHorizontally(
                    initialOffsetX = TransitionLambda(24) as (Int) -> Int,
                    animationSpec = spring(stiffness = 400f, visibilityThreshold = IntOffset(1, 1)),
                ) + fadeIn(),
                exit = slideOutHorizontally(
                    targetOffsetX = TransitionLambda(25) as (Int) -> Int,
                    animationSpec = spring(stiffness = 400f, visibilityThreshold = IntOffset(1, 1)),
                ) + fadeOut(),
            ) {
                // The side panel receives both focus requesters, including the one attached to the
                // NavHost, and shares menuState with the menu overlay.
                SidePanelContent(secondFocusRequester, activity, focusRequester, menuState, flag, tipState)()
            }
        }
        // Because the key is menuOpened, the effect is cancelled and started again on each change
        // of that value.
        LaunchedEffect(menuOpened.value) {
            MenuFocusEffect(menuOpened, focusPending, focusRequester)()
        }
        MenuBackHandler(activity.navController, menuOpened)
    }
}
