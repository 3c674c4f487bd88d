/*
 * Gathers unrelated helpers in one object: unsigned 64-bit conversions, index checks, small math
 * and byte helpers, a NavGraph extension that registers Compose destinations, and composables for
 * fading content in and out. StateContent is the main piece. It collects a UiState flow and shows
 * loading, ready or error content. It passes the screen controller an idle timeout and visibility,
 * and after each state change it waits until the box is placed again before moving focus.
 */
package app.util5

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.login2.AnimatedStatusBoxLambda
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onPlaced
import app.login2.ErrorState
import app.login2.LoadingState
import app.login2.ReadyState
import app.login2.UiState
import dialogs.LocalScreenController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

object UiUtils {
    const val DEFAULT_INDEX = 0

    /** Converts a value read as unsigned 64 bits: the upper bits scaled by 2048 plus the low 11 bits. */
    fun toUnsignedDouble(value: Long): Double {
        // Splitting off the low 11 bits keeps the shifted part non-negative, so a negative Long
        // reads as its unsigned value: -1 gives about 1.8446744073709552E19.
        return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
    }

    /**
     * Non-negative values print as they are. For a negative value, the value is halved unsigned,
     * divided by radix and doubled to get a quotient that is at most one too small. The remainder
     * then corrects it, and the last digit is appended.
     */
    fun toUnsignedString(value: Long, radix: Int): String {
        if (value >= 0L) {
            return value.toString(radix)
        }
        val radixLong = radix.toLong()
        // Worked for -1 in radix 10: the unsigned half is 9223372036854775807, so the quotient is
        // 1844674407370955160 and the remainder comes out as 15.
        var quotient = ((value ushr 1) / radixLong) shl 1
        var remainder = value - quotient * radixLong
        // 15 is not below 10, so the remainder becomes 5 and the quotient 1844674407370955161,
        // which prints "18446744073709551615".
        if (remainder >= radixLong) {
            remainder -= radixLong
            quotient += 1L
        }
        return quotient.toString(radix) + remainder.toString(radix)
    }

    @JvmStatic
    @Composable
    fun FadeVisibility(
        modifier: Modifier,
        visible: Boolean,
        content: @Composable () -> Unit,
    ) {
        // Both the fade in and the fade out last 300 ms.
        AnimatedVisibility(
            visible = visible,
            modifier = modifier,
            enter = fadeIn(animationSpec = tween(300)),
            exit = fadeOut(animationSpec = tween(300)),
        ) {
            content()
        }
    }

    @JvmStatic
    @Composable
    fun AnimatedStatusBox(id: Long, focusRequester: FocusRequester, content: @Composable () -> Unit) {
        // The content fades in over one second, id milliseconds after the box first enters
        // composition; LaunchedEffect(Unit) keeps the wait from restarting on recomposition.
        Box(modifier = Modifier.fillMaxSize()) {
            val visible = remember { mutableStateOf(false) }
            LaunchedEffect(Unit) {
                delay(id)
                visible.value = true
            }
            AnimatedVisibility(
                visible = visible.value,
                enter = fadeIn(animationSpec = tween(1000)),
                exit = fadeOut(animationSpec = tween(1000)),
            ) {
                content()
            }
            // A 100dp focusable box in the centre holds the focus requester, so focus has a target
            // even before the content becomes visible.
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .focusRequester(focusRequester)
                    .focusable()
                    .align(Alignment.Center),
            )
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @JvmStatic
    @Composable
    fun StateContent(
        visible: Boolean,
        text: String,
        state: Flow<UiState> = flowOf(LoadingState),
        loading: @Composable () -> Unit = {},
        loadingDelay: Long = 1000L,
        error: @Composable (Throwable, FocusRequester) -> Unit,
        readyDelay: Long = 180000L,
        ready: @Composable BoxScope.(FocusRequester) -> Unit,
    ) {
        // focusRequester is handed to each state's content; containerFocusRequester targets the
        // outer box.
        val focusRequester = remember { FocusRequester() }
        val containerFocusRequester = remember { FocusRequester() }
        // Loading is shown until the flow emits. Even the default flow passes through Loading
        // first. The view models emit ReadyState as their load starts and LoadingState once it
        // is done, so ReadyState stands for loading and LoadingState for ready here.
        val screenState by state.collectAsState(initial = ReadyState)
        // hasFocus mirrors whether focus is anywhere inside the box. hadFocus keeps that value as
        // it was at the last recomposition of the box, before the state switch moves focus.
        val hasFocus = remember { mutableStateOf(true) }
        val hadFocus = remember { mutableStateOf(true) }
        // Counts placements of the box, so the effect below can tell when the box has been placed
        // again.
        val layouts = remember { MutableStateFlow(0) }
        Box(
            modifier = Modifier
                .focusRequester(containerFocusRequester)
                .focusRestorer()
                .onFocusChanged { hasFocus.value = it.hasFocus }
                .onPlaced { layouts.value++ },
        ) {
            // Copied on every recomposition of the box's content, so it holds the focus state from
            // before the new content takes over.
            hadFocus.value = hasFocus.value
            when (screenState) {
                // The box is drawn through the first text's restart lambda (Java, composer form); a
                // composable lambda is a Function2<Composer, Int, Unit> once compiled.
                is ReadyState -> AnimatedStatusBoxLambda(loadingDelay, focusRequester, loading as Function2<Composer, Int, Unit>, 0).invoke(currentComposer, 0)
                is LoadingState -> ready(focusRequester)
                is ErrorState -> error((screenState as ErrorState).error, focusRequester)
            }
        }
        // Both effects talk to the controller: the idle timeout is set once, and visibility is
        // sent again each time visible changes.
        val controller = LocalScreenController.current
        LaunchedEffect(Unit) {
            controller.setIdleTimeout(readyDelay)
        }
        LaunchedEffect(visible) {
            controller.setVisible(visible)
        }
        // Focus goes into the new content only if it was inside before. Otherwise the container
        // takes it, and focusRestorer brings focus back later. The request waits until the new
        // content is laid out (the box placed after the state changed): its lazy items, which
        // take the focus, are composed then.
        val laidOut = remember(screenState) { layouts.value }
        // Suspends until the count moves past the recorded value, then puts focus either on the
        // new content or on the container.
        LaunchedEffect(screenState) {
            layouts.first { it != laidOut }
            if (hadFocus.value) {
                focusRequester.requestFocus()
            } else {
                containerFocusRequester.requestFocus()
            }
        }
    }

    /**
     * Element indexes must point at an existing element: with size 3, only 0 to 2 pass.
     */
    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /**
     * Position indexes may also equal size, the slot after the last element: with size 3, 0 to 3
     * pass.
     */
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /**
     * Uses the same half-open range rules as DetailUtils.checkFromToIndexes: bounds fail first,
     * then a start greater than the end.
     */
    fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    /**
     * Takes the ComposeNavigator from the graph's provider, builds a destination for route around
     * content, adds each named argument, and registers it in the graph.
     */
    fun NavGraphBuilder.composable(
        route: String,
        arguments: List<NamedNavArgument> = emptyList(),
        content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
    ) {
        val navigator = provider.getNavigator(ComposeNavigator::class.java)
        val destinationBuilder = ComposeNavigatorDestinationBuilder(navigator, route, content)
        for (argument in arguments) {
            destinationBuilder.argument(argument.name, argument.argument)
        }
        destination(destinationBuilder)
    }

    /** Cube root from a bit-level estimate refined by two Newton steps. */
    fun fastCbrt(value: Float): Float {
        // Two Newton steps follow the estimate, each computing x - (x - value / x²) / 3.
        val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
        val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
        return refined - (refined - value / (refined * refined)) * 0.33333334f
    }

    /**
     * Builds a big-endian int: bytes 01, 02, 03, 04 give 0x01020304. The low three bytes are
     * masked so their sign bits cannot spill upward; the first byte's sign bits are shifted out
     * past bit 31.
     */
    fun fromBytes(b1: Byte, b2: Byte, b3: Byte, b4: Byte): Int {
        return (b1.toInt() shl 24) or ((b2.toInt() and 0xff) shl 16) or ((b3.toInt() and 0xff) shl 8) or
            (b4.toInt() and 0xff)
    }

    /**
     * Searches the half-open range [start, end) and returns -1 on no match or an empty range. An
     * end past the array size throws once the scan reaches it.
     */
    fun indexOf(array: IntArray, target: Int, start: Int, end: Int): Int {
        for (i in start until end) {
            if (array[i] == target) {
                return i
            }
        }
        return -1
    }

    /**
     * fraction 0 gives start, and 1 gives stop: 10 to 20 at 0.25 gives 12.5. Fractions outside 0
     * to 1 are not clamped and extrapolate.
     */
    fun lerp(start: Float, stop: Float, fraction: Float): Float {
        return fraction * stop + (1 - fraction) * start
    }

    /**
     * Clamps to the Int range instead of wrapping: 3000000000 gives Int.MAX_VALUE, while a plain
     * toInt would give a negative number.
     */
    fun saturatedCast(value: Long): Int {
        if (value > 2147483647L) {
            return Int.MAX_VALUE
        }
        if (value < -2147483648L) {
            return Int.MIN_VALUE
        }
        return value.toInt()
    }

}
