/*
 * Collects Compose hosts for navigation back stack entries, a styled text field, and small helpers
 * for logging, spans, durations, JSON and protocol parsing, coroutine contexts, resource names,
 * result failures and trace counters. PopupDestinationsHost draws each popup entry as an animated
 * overlay through ProvideAppContent. ProvideAppContent makes the entry the owner for view models,
 * lifecycle and saved state, then calls ViewModelHost. ViewModelHost keys the entry's saveable
 * state by an id held in a view model of that entry. The suppressed visibility checks let the code
 * reach library-internal members such as Result.Failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("ComposeHelpersKt")

package app.util5

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Trace
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.compose.BackStackEntryIdViewModel
import java.lang.ref.WeakReference
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import com.datadog.android.telemetry.model.TelemetryDebugEvent.Action
import app.theme.appColors
import com.datadog.android.rum.internal.instrumentation.gestures.GesturesListener
import com.datadog.android.rum.tracking.ViewTarget
import com.velnemex.ethanol.common.tools.PopupNavigator
import navigation.PopupDestination
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.io.IOException
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import okhttp3.Protocol
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner

const val ZERO = 0

/**
 * Provides the entry as view model store, lifecycle and saved state owner to [content].
 */
@Composable
fun ProvideAppContent(
    entry: NavBackStackEntry,
    saveableStateHolder: SaveableStateHolder,
    content: @Composable () -> Unit,
) {
    // Providing the entry as all three owners scopes any viewModel() call, lifecycle observer and
    // saved state inside content to this entry, not to the enclosing screen.
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides entry,
        LocalLifecycleOwner provides entry,
        LocalSavedStateRegistryOwner provides entry,
    ) {
        // ViewModelHost must run inside this provider, because it reads LocalViewModelStoreOwner
        // and fails when no owner is set.
        ViewModelHost(saveableStateHolder, content)
    }
}

/**
 * Shows every entry of the popup back stack above the current screen.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun PopupDestinationsHost(
    navController: NavHostController,
    backstackEntryCentered: MutableState<Boolean>,
) {
    // Draws nothing when no navigator is registered under "popup" or when that navigator is not a
    // PopupNavigator.
    val navigator = navController.navigatorProvider.getNavigator<Navigator<*>>("popup") as? PopupNavigator ?: return
    val saveableStateHolder = rememberSaveableStateHolder()
    val backStack = navigator.backStack.collectAsState()
    // A plain list rather than snapshot state, so adding or removing entries never triggers
    // recomposition; it only records which entries have been shown.
    val shownEntries = remember { mutableListOf<NavBackStackEntry>() }

    // Written on every composition, so callers see true exactly while at least one popup is on the
    // stack.
    backstackEntryCentered.value = backStack.value.isNotEmpty()

    // Keyed on the size, so the effect reruns after a push or a pop and drops recorded entries
    // that are no longer on the stack.
    LaunchedEffect(backStack.value.size) {
        shownEntries.retainAll(backStack.value.toSet())
    }

    // While any popup is open, the system back gesture pops the controller's back stack instead of
    // reaching handlers further out.
    BackHandler(enabled = backStack.value.isNotEmpty()) {
        navController.popBackStack()
    }

    backStack.value.forEach { entry ->
        val destination = entry.destination as PopupDestination
        // These remember calls sit inside the loop, so their state is tied to the position of the
        // entry in the stack.
        val focusRequester = remember { FocusRequester() }
        val visible = remember { mutableStateOf(false) }

        // The overlay fills the screen above the current content. Its exit focus property sends
        // any focus that tries to leave back to the overlay's own requester, which keeps keyboard
        // and D-pad focus inside the popup.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(focusRequester)
                .focusProperties { exit = { focusRequester } }
                .background(Color(0x80000000)),
        ) {
            // Flips to visible after the first composition so the enter animation runs.
            LaunchedEffect(Unit) {
                visible.value = true
            }
            // Starts hidden and turns visible one frame later, so the fade and the scale from 0.95
            // run when the popup opens.
            AnimatedVisibility(
                visible = visible.value,
                modifier = Modifier.focusGroup().align(Alignment.Center),
                enter = fadeIn() + scaleIn(initialScale = 0.95f),
                exit = fadeOut() + scaleOut(targetScale = 0.95f),
            ) {
                ProvideAppContent(entry, saveableStateHolder) {
                    destination.content(entry)
                }
                // Keyed by the entry, so it runs once when the content first appears: it records
                // the entry and moves focus into the overlay.
                LaunchedEffect(entry) {
                    shownEntries.add(entry)
                    focusRequester.requestFocus()
                }
            }
        }
    }
}

/**
 * Scopes the saveable state of [content] to a key kept in a view model of the current owner.
 */
@Composable
fun ViewModelHost(
    saveableStateHolder: SaveableStateHolder,
    content: @Composable () -> Unit,
) {
    // Fails fast with an explicit message when the composable is used outside an owner, such as
    // ProvideAppContent.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is created in the given owner's store, so each back stack entry gets its own
    // id, and that id survives recomposition and configuration changes.
    val viewModel = viewModel<BackStackEntryIdViewModel>(owner) {
        BackStackEntryIdViewModel(createSavedStateHandle())
    }
    // The holder is stored as a weak reference, so the view model does not keep it alive.
    viewModel.saveableStateHolderRef = WeakReference(saveableStateHolder)
    // State saved with rememberSaveable inside content is filed under the entry's id.
    saveableStateHolder.SaveableStateProvider(viewModel.id, content)
}

/**
 * Uses two focus signals. The interaction source sets the text colour, the background and whether
 * the placeholder shows. The onFocusChanged flag sets the accent border. When showKeyboardOnFocus
 * is false the cursor is transparent and the keyboard is not opened.
 */
@Composable
fun PlaceholderTextField(
    state: TextFieldState,
    placeholder: String,
    focusRequester: FocusRequester,
    keyboardType: KeyboardType,
    outputTransformation: OutputTransformation? = null,
    modifier: Modifier,
    showKeyboardOnFocus: Boolean,
    singleLine: Boolean,
    cursorColor: Color,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focused = remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    val baseStyle = LocalTextStyle.current
    val textColor = if (isFocused.value) Color.Black else appColors().accent
    val textStyle = baseStyle.copy(color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Normal)
    // The cursor is only drawn when the keyboard opens on focus.
    val cursorBrush = SolidColor(if (showKeyboardOnFocus) cursorColor else Color.Transparent)
    val borderColor = if (focused.value) appColors().accent else Color.Transparent

    BasicTextField(
        state = state,
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                focused.value = it.isFocused
                if (it.isFocused && showKeyboardOnFocus) {
                    // Opens the keyboard explicitly on gaining focus, in addition to the
                    // showKeyboardOnFocus keyboard option.
                    keyboardController?.show()
                }
            }
            .background(if (isFocused.value) Color.White else Color(0x66000000))
            .border(if (focused.value) 1.5.dp else 0.dp, borderColor)
            .padding(horizontal = 20.dp, vertical = 11.dp),
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = ImeAction.Done,
            showKeyboardOnFocus = showKeyboardOnFocus,
        ),
        lineLimits = if (singleLine) TextFieldLineLimits.SingleLine else TextFieldLineLimits.MultiLine(),
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        outputTransformation = outputTransformation,
        decorator = { innerTextField ->
            Box(contentAlignment = Alignment.CenterStart) {
                // The placeholder is drawn under the inner field only while the text is empty and
                // the field is unfocused, so it disappears as soon as the user focuses the field.
                if (state.text.isEmpty() && !isFocused.value) {
                    BasicText(text = placeholder)
                }
                innerTextField()
            }
        },
    )
}

fun logTask(task: Task, queue: TaskQueue, message: String) {
    // Pads the message to 22 characters, left-aligned, so task names line up. For example
    // "scheduled" gets 13 trailing spaces. The string is built even when the fine level is
    // disabled.
    TaskRunner.logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name)
}

/**
 * Sets [span] on the range, first removing spans of the same class with the same range and flags.
 */
fun setSpanReplacing(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
    // getSpans returns every span of this class that overlaps the range. Only an exact match on
    // start, end and exclusive flags is removed, so repeated calls do not stack duplicate spans,
    // and overlapping spans stay.
    for (existing in builder.getSpans(start, end, span.javaClass)) {
        if (builder.getSpanStart(existing) == start &&
            builder.getSpanEnd(existing) == end &&
            builder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ) {
            builder.removeSpan(existing)
        }
    }
    builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Wraps the exception in the internal Result.Failure form, which rethrowIfFailure recognises.
 */
fun failureOf(exception: Throwable): Any = Result.Failure(exception)

/**
 * Formats nanoseconds as a rounded, right-aligned duration in s, ms or µs.
 */
fun durationText(nanos: Long): String {
    // Rounds half away from zero into the largest unit whose value stays below 1000. The
    // boundaries sit at 999_500 because that value would round up to 1000 in the smaller unit. For
    // example 1_234_567 is at least 999_500 and below 999_500_000, so (1_234_567 + 500_000) /
    // 1_000_000 gives "1 ms". Likewise -1_500_000 gives (-2_000_000) / 1_000_000, which is "-2
    // ms".
    val text = when {
        nanos <= -999_500_000L -> "${(nanos - 500_000_000) / 1_000_000_000} s "
        nanos <= -999_500L -> "${(nanos - 500_000) / 1_000_000} ms"
        nanos <= 0L -> "${(nanos - 500) / 1_000} \u00b5s"
        nanos < 999_500L -> "${(nanos + 500) / 1_000} \u00b5s"
        nanos < 999_500_000L -> "${(nanos + 500_000) / 1_000_000} ms"
        else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
    }
    // Right-aligns to six characters. The trailing space after "s" keeps seconds aligned with the
    // two-letter units, so "1 ms" becomes "  1 ms".
    return String.format("%6s", text)
}

fun parseAction(jsonObject: JsonObject): Action {
    try {
        // A missing "id" makes get return null, so asString throws NullPointerException. A value
        // that cannot be read as a string throws one of the caught runtime exceptions. Each of
        // these is rethrown as JsonParseException with the cause kept.
        val id: String = jsonObject.get("id").asString
        return Action(id)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Action", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Action", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Action", e)
    }
}

/**
 * Matching is exact and case-sensitive. Any other string, including an upper-case variant, raises
 * IOException instead of returning null.
 */
@Throws(IOException::class)
fun parseProtocol(protocol: String): Protocol = when (protocol) {
    "http/1.0" -> Protocol.HTTP_1_0
    "http/1.1" -> Protocol.HTTP_1_1
    "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
    "h2" -> Protocol.HTTP_2
    "spdy/3.1" -> Protocol.SPDY_3
    "quic" -> Protocol.QUIC
    else -> throw IOException("Unexpected protocol: $protocol")
}

/**
 * Returns the element only when its key equals the requested key, the same lookup a single-element
 * coroutine context performs.
 */
fun elementFor(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
    if (element.key == key) {
        return element
    }
    return null
}

fun hashCodeOf(value: Float): Int = value.hashCode()

/**
 * Removing the element's own key leaves an empty context. Any other key leaves the element
 * unchanged.
 */
fun withoutKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
    if (element.key == key) EmptyCoroutineContext else element

/**
 * Adds every element of [context] to [element], later elements replacing ones with the same key.
 */
fun combineContexts(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
    // An empty context adds nothing, so the element is returned as it is.
    if (context === EmptyCoroutineContext) {
        return element
    }
    // Each incoming element first removes any element with the same key from the accumulator and
    // is then appended. For example, element A folded with a context holding B gives
    // CombinedContext(A, B). If the context instead holds an element with A's key, removing it
    // leaves an empty context, so the result is that element alone.
    return context.fold(element as CoroutineContext) { acc, contextElement ->
        val remaining = acc.minusKey(contextElement.key)
        if (remaining === EmptyCoroutineContext) contextElement else CombinedContext(remaining, contextElement)
    }
}

internal fun readTargetView(tracker: GesturesListener, target: ViewTarget) {
    val view = target.viewRef.get() as View?
}

/**
 * Returns the entry name of the resource, or its id in hex when it cannot be resolved.
 */
fun resourceName(context: Context?, id: Int): String {
    // A null context or a null entry name returns the id in hex, and so does an unknown id through
    // the NotFoundException branch. For example id 255 yields "0xff".
    var resourceEntryName: String?
    try {
        val resources = context?.resources
        resourceEntryName = if (resources != null) resources.getResourceEntryName(id) else null
        if (resourceEntryName == null) {
            return "0x" + id.toString(16)
        }
    } catch (e: Resources.NotFoundException) {
        resourceEntryName = "0x" + id.toString(16)
    }
    return resourceEntryName
}

/**
 * canonicalName is null for anonymous and local classes, so the simple name is used for them.
 */
fun viewClassName(view: View): String = view.javaClass.canonicalName ?: view.javaClass.simpleName

/**
 * Java callers see this function as throwIfError.
 */
@JvmName("throwIfError")
fun rethrowIfFailure(value: Any?) {
    // Only values produced as Result.Failure, for example by failureOf, throw. Any other value,
    // including null, passes silently.
    if (value is Result.Failure) {
        throw value.exception
    }
}

fun setTraceCounter(value: Long, name: String) {
    // Trace.setCounter exists only from API 29, so on older devices the call does nothing.
    if (Build.VERSION.SDK_INT >= 29) {
        Trace.setCounter(name, value)
    }
}
