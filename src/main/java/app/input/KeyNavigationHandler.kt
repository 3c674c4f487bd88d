package app.input

import android.view.KeyEvent

import focus.FocusController
import focus.FocusControllerImpl
import focus.FocusInfo
import focus.FocusInfoImpl
import focus.FocusTarget
import keyinput.KeyInput
import keyinput.KeyInputs
import keyinput.Keys
import keymap.KeyMapping
import navutil.NavigationUtils
import provider.ValueProvider

import kotlin.jvm.functions.Function1

/**
 * Handles the app interpretation of the DPAD keys.
 */
class KeyNavigationHandler(
    val focusState: FocusController,
    val stateProvider: ValueProvider,
    val selection: CyclicCounter,
    val itemCount: Int,
    val wrapAround: Boolean,
    val feedback: FocusTarget,
) : Function1<KeyInput, Boolean> {
    companion object {
        @JvmStatic
        fun handleKey(
            event: KeyEvent,
            stateProvider: ValueProvider,
            selection: CyclicCounter,
            itemCount: Int,
            wrapAround: Boolean,
            focusState: FocusController,
            feedback: FocusTarget,
            type: Int,
        ): Boolean {
            // Repeats of a held key are consumed without acting, so holding a DPAD key moves the
            // selection once per press rather than scrolling.
            if (event.repeatCount > 0) return true
            val dispatchState = stateProvider.invoke() as FocusInfo?
            val position = selection.position
            if (dispatchState != null && (dispatchState as FocusInfoImpl).hasFocus()) {
                // When the check reports true, the key is left unconsumed so the default handling
                // can take it.
                if (NavigationUtils.check(type, selection, itemCount, wrapAround)) return false
                if (type == 3) { // DPAD_UP
                    if (wrapAround) {
                        // An empty list is skipped because floorMod by zero would throw; focus
                        // feedback is still requested.
                        if (itemCount != 0) {
                            selection.movedBack = true
                            // Steps back and wraps. With 5 items, position 0 becomes floorMod(-1,
                            // 5) = 4, the last item.
                            position.update(Math.floorMod(position.current() - 1, itemCount))
                        }
                        FocusTarget.request(feedback)
                        return true
                    } else {
                        // Without wrapping, the advance stops at the last index (itemCount - 1);
                        // at the end the key is still consumed by the final return.
                        if (position.current() < itemCount - 1) {
                            selection.advance(itemCount)
                            FocusTarget.request(feedback)
                            return true
                        }
                    }
                } else if (type == 4) { // DPAD_DOWN
                    if (wrapAround) {
                        // Advancing is capped at the last index; at the last item nothing moves,
                        // but the key is still consumed below.
                        if (position.current() < itemCount - 1) {
                            selection.advance(itemCount)
                            FocusTarget.request(feedback)
                            return true
                        }
                    } else {
                        if (itemCount != 0) {
                            selection.movedBack = true
                            position.update(Math.floorMod(position.current() - 1, itemCount))
                        }
                        FocusTarget.request(feedback)
                        return true
                    }
                }
            } else if (!(focusState as FocusControllerImpl).moveFocus(type)) {
                // Focus could not move on its own, so fall back to changing the selection
                val dispatchState = stateProvider.invoke() as FocusInfo?
                if (dispatchState != null && (dispatchState as FocusInfoImpl).isFocused()) {
                    if (type == 3) { // DPAD_UP
                        if (wrapAround) {
                            if (itemCount != 0) {
                                selection.movedBack = true
                                position.update(Math.floorMod(position.current() - 1, itemCount))
                            }
                            FocusTarget.request(feedback)
                            return true
                        } else {
                            if (position.current() < itemCount - 1) {
                                selection.advance(itemCount)
                                FocusTarget.request(feedback)
                                return true
                            }
                        }
                    } else if (type == 4) { // DPAD_DOWN
                        if (wrapAround) {
                            if (position.current() < itemCount - 1) {
                                selection.advance(itemCount)
                                FocusTarget.request(feedback)
                                return true
                            }
                        } else {
                            if (itemCount != 0) {
                                selection.movedBack = true
                                position.update(Math.floorMod(position.current() - 1, itemCount))
                            }
                            FocusTarget.request(feedback)
                        }
                    }
                }
            }
            // Every path that reaches here consumes the key, including moves blocked at the ends
            // of the list.
            return true
        }
    }


    override fun invoke(
        event: KeyInput,
    ): Boolean {
        val keyEvent = event.nativeEvent
        return when (KeyInputs.typeOf(keyEvent)) {
            // Key-input type 1 is never handled here.
            1 -> false

            else -> when {
                // ENTER moves focus with direction 8 but returns false, so the event still reaches
                // other handlers.
                Keys.same(KeyMapping.key(keyEvent.keyCode), Keys.ENTER) -> {
                    (focusState as FocusControllerImpl).moveFocus(8)
                    false
                }

                // UP and DOWN share one routine and differ only in the type code, 3 or 4.
                Keys.same(KeyMapping.key(keyEvent.keyCode), Keys.DPAD_UP) ->
                    handleKey(
                        keyEvent, stateProvider, selection, itemCount, wrapAround,
                        focusState, feedback, 3
                    )

                Keys.same(KeyMapping.key(keyEvent.keyCode), Keys.DPAD_DOWN) ->
                    handleKey(
                        keyEvent, stateProvider, selection, itemCount, wrapAround,
                        focusState, feedback, 4
                    )

                else -> false
            }
        }
    }
}
