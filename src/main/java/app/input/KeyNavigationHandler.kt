/*
 * Turns DPAD key presses into either a focus move or a change to a cyclic selection in a Compose
 * UI. The class is itself a (KeyEvent) -> Boolean function. invoke ignores key-up events, lets
 * BACK move focus out and pass on, and sends LEFT and RIGHT to the static handleKey with the
 * direction value 3 or 4. handleKey reads the focus state from stateProvider on each call. It
 * changes the position held by selection, either by stepping back with floorMod or by calling
 * advance, and then asks feedback for focus. When the component is not focused itself, the
 * FocusManager first gets a chance to move focus, and the selection changes only if that fails
 * while focus is inside the component.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.input

import android.view.KeyEvent

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.util4.AppUtils

import kotlin.jvm.functions.Function1

/**
 * Handles the app interpretation of the DPAD keys.
 */
class KeyNavigationHandler(
    val focusState: FocusManager,
    val stateProvider: () -> FocusState?,
    val selection: CyclicCounter,
    val itemCount: Int,
    val wrapAround: Boolean,
    val feedback: FocusRequester,
) : Function1<androidx.compose.ui.input.key.KeyEvent, Boolean> {
    /**
     * The key logic lives here as a static function with explicit arguments, so it needs no
     * instance; invoke passes the constructor properties through unchanged.
     */
    companion object {
        @JvmStatic
        fun handleKey(
            event: KeyEvent,
            stateProvider: () -> FocusState?,
            selection: CyclicCounter,
            itemCount: Int,
            wrapAround: Boolean,
            focusState: FocusManager,
            feedback: FocusRequester,
            type: Int,
        ): Boolean {
            // Auto-repeat events from a held key are consumed without doing anything, so one press
            // moves the selection at most one step.
            if (event.repeatCount > 0) return true
            // A null state is treated like "not focused" and goes to the moveFocus branch below.
            val dispatchState = stateProvider.invoke()
            // position is the selection's mutable counter, so writing intValue changes the
            // selection in place.
            val position = selection.cycle
            if (dispatchState != null && dispatchState.isFocused) {
                // When AppUtils.isPageEnabled returns true, the event is left unconsumed (false)
                // so another handler can act on it.
                if (AppUtils.isPageEnabled(type, selection, itemCount, wrapAround)) return false
                // With wrapAround, LEFT steps back one and wraps: position 0 with 5 items gives
                // floorMod(-1, 5) = 4. Without wrapAround, LEFT calls advance, but only while
                // position is below itemCount - 1.
                if (type == 3) { // DPAD_LEFT
                    if (wrapAround) {
                        // The itemCount check keeps floorMod from dividing by zero, which would
                        // throw ArithmeticException. With no items, focus is still requested and
                        // the key is consumed.
                        if (itemCount != 0) {
                            selection.paused = true
                            position.intValue = Math.floorMod(position.intValue - 1, itemCount)
                        }
                        feedback.requestFocus()
                        return true
                    } else {
                        // At the last position, or with no items, nothing happens here and control
                        // falls through to the final return true, so the key is still consumed.
                        if (position.intValue < itemCount - 1) {
                            selection.advance(itemCount)
                            feedback.requestFocus()
                            return true
                        }
                    }
                } else if (type == 4) { // DPAD_RIGHT
                    if (wrapAround) {
                        if (position.intValue < itemCount - 1) {
                            selection.advance(itemCount)
                            feedback.requestFocus()
                            return true
                        }
                    } else {
                        if (itemCount != 0) {
                            selection.paused = true
                            position.intValue = Math.floorMod(position.intValue - 1, itemCount)
                        }
                        feedback.requestFocus()
                        return true
                    }
                }
            } else if (!focusState.moveFocus(FocusDirection(type))) {
                // Focus could not move on its own, so fall back to changing the selection
                val dispatchState = stateProvider.invoke()
                // The state is read again after the failed move and checked with hasFocus, which
                // also holds when a child of the component has focus, unlike the isFocused check
                // above.
                if (dispatchState != null && dispatchState.hasFocus) {
                    // The LEFT and RIGHT rules here are the same as in the focused branch above.
                    if (type == 3) { // DPAD_LEFT
                        if (wrapAround) {
                            if (itemCount != 0) {
                                selection.paused = true
                                position.intValue = Math.floorMod(position.intValue - 1, itemCount)
                            }
                            feedback.requestFocus()
                            return true
                        } else {
                            if (position.intValue < itemCount - 1) {
                                selection.advance(itemCount)
                                feedback.requestFocus()
                                return true
                            }
                        }
                    } else if (type == 4) { // DPAD_RIGHT
                        if (wrapAround) {
                            if (position.intValue < itemCount - 1) {
                                selection.advance(itemCount)
                                feedback.requestFocus()
                                return true
                            }
                        } else {
                            if (itemCount != 0) {
                                selection.paused = true
                                position.intValue = Math.floorMod(position.intValue - 1, itemCount)
                            }
                            // There is no return here; the final return true still consumes the
                            // event.
                            feedback.requestFocus()
                        }
                    }
                }
            }
            // Every path that reaches this point consumes the event, whether focus moved, nothing
            // changed, or the state was null.
            return true
        }
    }


    /**
     * The opt-in covers reading nativeKeyEvent, which handleKey needs because it reads repeatCount
     * from the platform KeyEvent.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(
        event: androidx.compose.ui.input.key.KeyEvent,
    ): Boolean {
        val keyEvent = event.nativeKeyEvent
        return when (event.type) {
            // Key-up events are never handled here.
            KeyEventType.KeyUp -> false

            else -> when {
                // BACK moves focus out (FocusDirection.Exit) but returns false, so the event still
                // reaches other handlers.
                event.key == Key.Back -> {
                    focusState.moveFocus(FocusDirection.Exit)
                    false
                }

                // LEFT and RIGHT share one routine and differ only in the focus direction, 3 or 4.
                event.key == Key.DirectionLeft ->
                    handleKey(
                        keyEvent, stateProvider, selection, itemCount, wrapAround,
                        focusState, feedback, 3
                    )

                event.key == Key.DirectionRight ->
                    handleKey(
                        keyEvent, stateProvider, selection, itemCount, wrapAround,
                        focusState, feedback, 4
                    )

                else -> false
            }
        }
    }
}
