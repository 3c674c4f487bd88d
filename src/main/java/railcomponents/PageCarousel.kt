package railcomponents

import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.input.AnimatedContentFactory
import app.input.FlagTriggerSuspend
import app.input.FocusPropertyAction
import app.input.KeyNavigationHandler
import app.util4.AppUtils
import carouselstate.CarouselState
import kotlinx.coroutines.CoroutineScope

/**
 * A page's carousel, as the first commit's AppUtils.CarouselScreen (app/util4/AppUtils.kt, left
 * out) draws it with its kit: the counter kept within [itemCount] (AppUtils.CarouselPage), the
 * auto-scroll every five seconds while it holds the focus (AppUtils.CarouselContent), left and
 * right turning the pages (KeyNavigationHandler) and the focus leaving it only from its first page
 * towards the start or its last towards the end (FocusPropertyAction's exit rule), the page of
 * each index ([page], through AnimatedContentFactory) and [overlay] above it. [leading] and
 * [trailing] stand at the sides while there is more than one item.
 */
object PageCarousel {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun render(
        itemCount: Int,
        modifier: Modifier,
        carousel: CarouselState,
        leading: @Composable () -> Unit,
        trailing: @Composable () -> Unit,
        page: @Composable (Int) -> Unit,
        overlay: @Composable () -> Unit,
    ) {
        val state = carousel.counter
        AppUtils.CarouselPage(state, itemCount)
        val focusState = remember { mutableStateOf<FocusState?>(null) }
        val focusManager = LocalFocusManager.current
        val isLtr = LocalLayoutDirection.current == LayoutDirection.Ltr
        val focusRequester = remember { FocusRequester() }
        // Whether the carousel or its page holds the focus, as the auto-scroll last saw it.
        val pageFocused = remember { mutableStateOf(false) }
        val context = LocalContext.current
        val manager = remember { context.getSystemService("accessibility") as AccessibilityManager }
        val focus = focusState.value
        AppUtils.CarouselContent(itemCount, state, focus?.hasFocus == true || focus?.isFocused == true) {
            pageFocused.value = it
        }
        // A composable lambda is a ComposableLambda once compiled, as AnimatedContentFactory takes it.
        val shownPage: @Composable (AnimatedContentScope, Int) -> Unit = { _, index -> page(index) }
        val pageContent = shownPage as ComposableLambda
        val boxModifier = modifier.fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged {
                focusState.value = it
                // The focus that comes to the carousel from outside goes on into its page.
                if (it.isFocused && !pageFocused.value) focusManager.moveFocus(FocusDirection.Enter)
            }
            .onKeyEvent(KeyNavigationHandler(focusManager, { focusState.value }, state, itemCount, isLtr, focusRequester) as (KeyEvent) -> Boolean)
            .focusProperties(FocusPropertyAction(state, itemCount, isLtr, 1) as FocusProperties.() -> Unit)
            .focusable()
        Box(boxModifier) {
            // After each page change the carousel takes the focus back while it held it.
            LaunchedEffect(state.cycle.intValue) {
                (FlagTriggerSuspend(focusRequester, pageFocused, null) as suspend CoroutineScope.() -> Unit).invoke(this)
            }
            AnimatedContent(
                targetState = state.cycle.intValue,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "CarouselAnimation",
            ) { index ->
                val content = remember(manager, focusManager, itemCount, pageContent) {
                    AnimatedContentFactory(manager, focusManager, itemCount, pageContent, focusRequester, pageFocused, focusState)
                }
                content.invoke(this, index, currentComposer, 0)
            }
            overlay()
            if (itemCount > 1) {
                Row(Modifier.align(Alignment.CenterStart)) { leading() }
                Row(Modifier.align(Alignment.CenterEnd)) { trailing() }
            }
        }
    }
}
