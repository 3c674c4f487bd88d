package app.ui.items

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.activity.compose.LocalActivity
import app.nav.HostController
import app.paging.SearchViewModel
import app.search.ScreenDependencies
import app.util5.CommonHelpers

/**
 * The focus requester (the one StateContent asks for focus once the page state changes) holds the
 * grid panel. Toggle state and actions are remembered across recompositions, and the event
 * dispatcher is rebuilt only when viewModel changes.
 */
fun tvScreenContent(
    viewModel: SearchViewModel,
    isEnabled: Boolean,
    isActive: Boolean,
    controller: HostController,
): @Composable BoxScope.(FocusRequester) -> Unit = { focusRequester ->
    val activity = LocalActivity.current as Activity
    val toggleState: MutableState<Boolean> = remember { mutableStateOf(false) }
    val actions = remember { ScreenDependencies(activity, controller, toggleState) }
    Box(Modifier.focusRequester(focusRequester)) {
        CommonHelpers.ActionPanel(actions, viewModel, isEnabled, isActive)
    }
    val onEvent: LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult = remember(viewModel) {
        {
            // isLoaded is set once the page has loaded, so the first resume, while the page is
            // still loading, reports nothing; each return to the loaded page reports a view again.
            val section = viewModel.currentPage()?.section
            if (viewModel.isLoaded && section != null) {
                viewModel.trackPageView(section.title, section.endpoint?.toString() ?: "", section.items.take(25))
            }
            onPauseOrDispose { }
        }
    }
    CommonHelpers.ObserveLifecycle(function = onEvent)
}
