package app.ui.items

import android.app.Activity
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.lambda.LambdaDispatcher
import app.paging.SearchViewModel
import app.ui.tv.ScreenEffects
import app.ui.tv.ScreenEventListener
import d.e_2
import app.nav.w_2

/**
 * The focus requester argument is ignored. Toggle state and actions are remembered across
 * recompositions, and the event dispatcher is rebuilt only when viewModel changes.
 */
fun tvScreenContent(
    viewModel: SearchViewModel,
    isEnabled: Boolean,
    isActive: Boolean,
    controller: w_2,
): @Composable s_2.(FocusRequester) -> Unit = { _ ->
    val activity = e_2.a.current as Activity
    val toggleState: MutableState<Boolean> = remember { mutableStateOf(false) }
    val actions = remember { ScreenActions(activity, controller, toggleState) }
    ScreenEffects(actions, viewModel, isEnabled, isActive)
    val onEvent = remember(viewModel) { LambdaDispatcher(2, viewModel) }
    ScreenEventListener(null, onEvent)
}
