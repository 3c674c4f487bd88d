/*
 * Implements eleven callbacks in one Function1, chosen by kind 0 through 9 plus an else case. They
 * cover frame steps for flings, wheel scrolls and transitions, back stack, prefetch and row setup,
 * focus, WebView creation, and sheet and dialog handling. Three secondary constructors reorder
 * their arguments into the slots and fix kind 10, 3 and 0. Kind 0 is the frame block
 * AmendedJavaSuspendLambda passes to animateDecay, and kind 1 calls back into a MultiCaseCallback.
 * Slots are cast unchecked, so each slot must hold the type its kind expects.
 */
package app.dispatch

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import callbacks.PrefetchCallback
import composables.ComposableBlock
import confirm.DismissCondition
import contenttypes.ItemTypeFunction
import dialogs.DialogResult
import dialogs.DialogTarget
import entries.Entry
import entries.EntryHandler
import focus.FocusHandle
import focus.FocusStatusImpl
import images.ImageActions
import keys.ItemKeyFunction
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import layout.LayoutFactory
import lazylayout.DisposeAction
import lazylayout.ItemProvider
import lazylayout.PrefetchItem
import lazylayout.PrefetchRegistry
import lazylayout.PrefetchState
import lazylist.ListLayoutInfo
import lazyrow.RowItemsScope
import navhost.BackStackController
import navigation.BackStackEntry
import navigation.Destination
import navigation.RouteNavigator
import page.PageSettings
import routing.Routing
import rowitems.RowItemContent
import screens.Destinations
import sheet.SheetScope
import style.ItemStyle
import web.ContentWebViewClient
import web.ScrollChangeListener

// Function1 shared by several callbacks: [kind] selects the body, captured1..captured4 hold
// the values that body works on.
class MultiCaseLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    // Frame callback that drives the animations of a transition.
    constructor(
        toolingOverride: MutableState<*>,
        transition: v.H_2,
        durationScale: Ref.FloatRef,
        scope: CoroutineScope,
    ) : this(durationScale, toolingOverride, transition, scope, 10)

    // Sums the main-axis sizes of a prefetched item.
    constructor(
        itemSizes: ArrayList<Int>?,
        index: Ref.IntRef,
        items: List<*>,
        unused: Int,
        layoutInfo: ListLayoutInfo,
    ) : this(itemSizes, index, items, layoutInfo, 3)

    // Fling frame callback.
    constructor(
        lastValue: Ref.FloatRef,
        scrollScope: DecayCurve,
        velocityLeft: Ref.FloatRef,
        host: AnimationHost,
    ) : this(lastValue, velocityLeft, scrollScope, host, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? {
        when (kind) {
            // Fling frame step: the delta since the previous frame goes to the DecayCurve, and the
            // frame's velocity is saved so the caller can return it. For example, last value 10
            // and frame value 25 give a delta of 15. If all 15 are consumed the fling goes on; if
            // only 12 are, the gap of 3 exceeds 0.5 and the animation is cancelled. The last value
            // is updated before this check, so it always tracks the frame.
            0 -> {
                val frame = it as AnimationScope<Float, AnimationVector1D>
                val lastValue = captured1 as Ref.FloatRef
                val delta = frame.value - lastValue.element
                val consumed = (captured3 as DecayCurve).scrollBy(delta)
                lastValue.element = frame.value
                (captured2 as Ref.FloatRef).element = frame.velocity
                // Stop once the scroll no longer consumes the delta.
                if (abs(delta - consumed) > 0.5f) {
                    frame.cancelAnimation()
                }
                return Unit
            }
            // Wheel animation step: a delta that isNearZero accepts is not scrolled. A scroll that
            // leaves part of the delta unconsumed cancels the animation and returns before the
            // last value moves; otherwise the last value advances by the delta. The callback in
            // slot 4 then gets the new value and must return a Boolean; true also cancels the
            // animation.
            1 -> {
                val frame = it as AnimationScope<Float, AnimationVector1D>
                val lastValue = captured1 as Ref.FloatRef
                val delta = frame.value - lastValue.element
                if (!isNearZero(delta)) {
                    val scrollScope = captured3 as WheelScrollScope
                    if (!isNearZero(delta - (captured2 as MouseWheelScroller).scrollBy(scrollScope, delta))) {
                        frame.cancelAnimation()
                        return Unit
                    }
                    lastValue.element += delta
                }
                if ((captured4 as MultiCaseCallback).invoke(lastValue.element) as Boolean) {
                    frame.cancelAnimation()
                }
                return Unit
            }
            // Works like MultiCaseCallback kind 1, except that the destination is fixed in slot 3
            // and no earlier entries are restored with the entry.
            2 -> {
                val entry = it as BackStackEntry
                (captured1 as Ref.BooleanRef).element = true
                (captured2 as BackStackController).addEntry(
                    captured3 as Destination,
                    captured4 as Bundle?,
                    entry,
                    emptyList<Any?>(),
                )
                return Unit
            }
            // Sums the main-axis sizes of the item's placeables and appends the total to the list
            // in slot 1. In vertical orientation, packed sizes with heights 40 and 60 give 100.
            // Missing placeables give 0, which is still appended. A null list drops the total, but
            // the index still advances, and it stops growing once it equals the size of the list
            // in slot 3.
            3 -> {
                val item = it as PrefetchItem
                val count = item.placeables?.count() ?: 0
                var total = 0
                for (index in 0 until count) {
                    val orientation = (captured4 as ListLayoutInfo).orientation
                    val size = item.placeables?.sizeAt(index) ?: 0L
                    // The packed size keeps the height in the low 32 bits and the width in the high 32 bits.
                    val mainAxisSize = if (orientation == ScrollOrientation.Vertical) size and 0xffffffffL else size shr 32
                    total += mainAxisSize.toInt()
                }
                (captured1 as ArrayList<Int>?)?.add(total)
                val index = captured2 as Ref.IntRef
                if (index.element != (captured3 as List<*>).size) {
                    index.element++
                }
                return Unit
            }
            // Installs a PrefetchCallback built from the provider, factory and state on the
            // registry, and returns a DisposeAction over that registry.
            4 -> {
                val provider = captured2 as ItemProvider
                val factory = captured3 as LayoutFactory
                val state = captured4 as PrefetchState
                val registry = captured1 as PrefetchRegistry
                registry.callback = PrefetchCallback(provider, factory, state)
                return DisposeAction(1, registry)
            }
            // Adds one row item per list element. Items are keyed through ItemKeyFunction over the
            // same list, and their content is built from the focus handle, image actions and style
            // in slots 2 to 4.
            5 -> {
                val scope = it as RowItemsScope
                val list = captured1 as List<*>
                val size = list.size
                val key = ItemKeyFunction(1, list)
                val contentType = ItemTypeFunction(7)
                val content = RowItemContent(list, captured2 as FocusHandle, captured3 as ImageActions, captured4 as ItemStyle)
                scope.addItems(size, key, contentType, ComposableBlock(content, true, -526345377))
                return Unit
            }
            // Slot 2 becomes true when the status has focus or is focused, and a true value also
            // resets slots 3 and 4 to false. Only isFocused, not hasFocus alone, triggers the call
            // of slot 1 with -1.
            6 -> {
                val status = it as FocusStatusImpl
                val focused = status.hasFocus() || status.isFocused()
                val state = captured2 as MutableState<Boolean>
                state.value = focused
                if (state.value) {
                    (captured3 as MutableState<Boolean>).value = false
                    (captured4 as MutableState<Boolean>).value = false
                }
                if (status.isFocused()) {
                    (captured1 as (Int) -> Any?).invoke(-1)
                }
                return Unit
            }
            // Builds a focusable WebView without scroll bars that fills its parent, since -1 is
            // MATCH_PARENT for both sizes. It wires the client and scroll listener to the given
            // states, publishes the view in slot 4 and returns it.
            7 -> {
                val context = it as Context
                val view = WebView(context)
                view.isFocusable = true
                view.isVerticalScrollBarEnabled = false
                view.isHorizontalScrollBarEnabled = false
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                view.setBackgroundColor(androidx.compose.ui.graphics.w_2.C(androidx.compose.ui.graphics.p_2.g))
                view.webViewClient = ContentWebViewClient(captured1 as PageSettings, captured2 as MutableState<*>)
                view.setOnScrollChangeListener(ScrollChangeListener(captured3 as MutableState<*>))
                (captured4 as MutableState<WebView?>).value = view
                return view
            }
            // Runs the action in slot 1 first. The sheet closes when no DismissCondition is given
            // or when the condition returns true. The entry is handed to the EntryHandler in every
            // case, after any close.
            8 -> {
                val sheet = it as SheetScope
                (captured1 as () -> Any?).invoke()
                val condition = captured2 as DismissCondition?
                if (if (condition != null) condition.invoke() as Boolean else true) {
                    sheet.close()
                }
                (captured3 as EntryHandler).handle(captured4 as Entry)
                return Unit
            }
            // Slot 1 records whether choice 0 has been taken; until then a confirmed result runs
            // slot 2, and afterwards it does not. Choice 0 resolves the lazy target on first use
            // and navigates only when that yields a route. Choice 1 dismisses, and any other
            // choice does nothing further.
            9 -> {
                val result = it as DialogResult
                val shown = captured1 as Ref.BooleanRef
                if (result.isConfirmed() && !shown.element) {
                    (captured2 as () -> Any?).invoke()
                }
                when (result.choice()) {
                    0 -> {
                        shown.element = true
                        val destinations = Destinations.instance
                        val route = (captured3 as Lazy<DialogTarget>).value.targetRoute()
                        if (route != null) {
                            Routing.navigate(captured4 as RouteNavigator, route, null, 6)
                        }
                    }
                    1 -> result.dismiss()
                }
                return Unit
            }
            else -> {
                // Per-frame driver: play time comes from the override state when one is set, and
                // from the frame time otherwise.
                val frameTimeNanos = it as Long
                val override = (captured2 as MutableState<*>).value as State<*>?
                val playTime = if (override != null) (override.value as Number).toLong() else frameTimeNanos
                val transition = captured3 as v.H_2
                val animations = transition.a
                val durationScale = captured1 as Ref.FloatRef
                val scope = captured4 as CoroutineScope
                // Restart all animations on the first frame and whenever the duration scale changes.
                if (transition.c == Long.MIN_VALUE || durationScale.element != v.d_2.m(scope.coroutineContext)) {
                    // The start stamp uses the raw frame time even when an override supplies the
                    // play time, so the two can differ.
                    transition.c = frameTimeNanos
                    val content = animations.a
                    val size = animations.c
                    for (index in 0 until size) {
                        (content[index] as v.E_2).g = true
                    }
                    durationScale.element = v.d_2.m(scope.coroutineContext)
                }
                val scale = durationScale.element
                if (scale == 0.0f) {
                    // Animations are disabled: jump straight to the end values.
                    val content = animations.a
                    val size = animations.c
                    for (index in 0 until size) {
                        val animation = content[index] as v.E_2
                        animation.d.value = animation.e.c
                        animation.g = true
                    }
                } else {
                    // Elapsed time is divided by the scale, so a larger scale slows the
                    // animations. For example, play time 2,000,000,000 ns, start 1,000,000,000 ns
                    // and scale 2 give 500,000,000 ns. Zero is handled above, so this division
                    // never sees it.
                    val scaledPlayTime = ((playTime - transition.c) / scale).toLong()
                    val content = animations.a
                    val size = animations.c
                    var allFinished = true
                    for (index in 0 until size) {
                        val animation = content[index] as v.E_2
                        // Animations already marked finished are neither sampled nor reset, but
                        // the check below still counts them. One flagged for restart measures
                        // elapsed time from the current scaled play time.
                        if (!animation.f) {
                            animation.i.b.value = false
                            if (animation.g) {
                                animation.g = false
                                animation.h = scaledPlayTime
                            }
                            val elapsed = scaledPlayTime - animation.h
                            animation.d.value = animation.e.g(elapsed)
                            animation.f = animation.e.f(elapsed)
                        }
                        if (!animation.f) {
                            allFinished = false
                        }
                    }
                    transition.d.value = !allFinished
                }
                return Unit
            }
        }
    }
}
