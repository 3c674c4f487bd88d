/*
 * Packs many one-argument callbacks into one Function1 class; the kind given at construction fixes
 * which branch runs on every call. Each branch casts its argument to the type its caller supplies,
 * so a mismatched kind and argument throws ClassCastException. Most branches write a value derived
 * from the argument into state: image errors, focus changes, layout coordinates, a view or a
 * boolean. Kind 13 instead reads a colour from state and draws with it. Every branch except kind 4
 * dereferences state with !!, so a null state throws as soon as one of them writes or reads.
 */
package app.home

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import coil.compose.AsyncImagePainter
import coil.request.NullRequestDataException

/** Single-argument callbacks that write into [state]; [kind] selects which one runs. */
internal class StateUpdater(
    private val state: MutableState<Any?>?,
    private val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * Kinds 0, 16, 19 and 20 are identical. Kinds 6, 7 and 12 are identical, as are 9, 10 and 11,
     * 8 and 18, 5, 17 and the else branch, and 23 and 24.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as AsyncImagePainter.State.Error
                // Coil reports a null model as NullRequestDataException. Excluding it means
                // ItemCardContent's null URL before the first layout does not count as a failure.
                if (error.result.throwable !is NullRequestDataException) {
                    state!!.value = true
                }
            }
            1 -> {
                // This branch only reacts to gaining focus; losing focus leaves the state
                // unchanged.
                if ((value as FocusState).hasFocus) {
                    state!!.value = false
                }
            }
            2 -> {
                if ((value as FocusState).hasFocus) {
                    state!!.value = true
                }
            }
            3 -> {
                val text = value as Y.g_2
                // Stores b when c is true, otherwise a.
                state!!.value = if (text.c) text.b else text.a
            }
            4 -> {
                val list = value as List<*>
                // Uses ?. so a null state skips the write here instead of throwing.
                state?.value = list
            }
            5 -> {
                state!!.value = (value as FocusState).isFocused
            }
            6 -> {
                val focus = value as FocusState
                // True when this node is focused or any of its children is.
                state!!.value = focus.isFocused || focus.hasFocus
            }
            7 -> {
                val focus = value as FocusState
                state!!.value = focus.isFocused || focus.hasFocus
            }
            8 -> {
                // Stores the measured height in pixels as a Float.
                state!!.value = (value as LayoutCoordinates).size.height.toFloat()
            }
            9 -> {
                state!!.value = value as LayoutCoordinates
            }
            10 -> {
                state!!.value = value as LayoutCoordinates
            }
            11 -> {
                state!!.value = value as LayoutCoordinates
            }
            12 -> {
                val focus = value as FocusState
                state!!.value = focus.isFocused || focus.hasFocus
            }
            13 -> {
                // Draws the track line centred vertically, inset by half the stroke width
                val drawScope = value as DrawScope
                // State is read here as the line colour rather than written.
                val trackColor = state!!.value as Color
                val trackWidth = drawScope.run { androidx.compose.material.e0_2.a_6.toPx() }
                val strokeWidth = drawScope.run { androidx.compose.material.e0_2.b.toPx() }
                // The line is inset by half the stroke so its round caps stay inside the track.
                // For example, with a 4px stroke and a 100px width the line runs from 2 to 98 and
                // the caps reach 0 and 100.
                val strokeRadius = strokeWidth / 2
                drawScope.drawLine(
                    trackColor,
                    Offset(strokeRadius, drawScope.center.y),
                    Offset(trackWidth - strokeRadius, drawScope.center.y),
                    strokeWidth,
                    StrokeCap.Round,
                )
            }
            14 -> {
                val focus = value as FocusState
                // Uses "and", unlike kinds 6, 7 and 12: this requires both isFocused and hasFocus.
                state!!.value = focus.isFocused && focus.hasFocus
            }
            15 -> {
                state!!.value = value as Boolean
            }
            16 -> {
                val error = value as AsyncImagePainter.State.Error
                if (error.result.throwable !is NullRequestDataException) {
                    state!!.value = true
                }
            }
            17 -> {
                state!!.value = (value as FocusState).isFocused
            }
            18 -> {
                state!!.value = (value as LayoutCoordinates).size.height.toFloat()
            }
            19 -> {
                val error = value as AsyncImagePainter.State.Error
                if (error.result.throwable !is NullRequestDataException) {
                    state!!.value = true
                }
            }
            20 -> {
                val error = value as AsyncImagePainter.State.Error
                if (error.result.throwable !is NullRequestDataException) {
                    state!!.value = true
                }
            }
            21 -> {
                state!!.value = value as View
            }
            22 -> {
                // The cast only checks the argument's type. Any placement sets the flag to true,
                // and nothing in this branch resets it.
                value as LayoutCoordinates
                state!!.value = true
            }
            23 -> {
                // Only clears the state when focus is lost; gaining focus leaves it unchanged.
                if (!(value as FocusState).isFocused) {
                    state!!.value = false
                }
            }
            24 -> {
                if (!(value as FocusState).isFocused) {
                    state!!.value = false
                }
            }
            else -> {
                // Any kind not listed above, including negative ones, treats the argument as a
                // FocusState and stores isFocused.
                state!!.value = (value as FocusState).isFocused
            }
        }
    }
}
