/*
 * Builds a key-event modifier around KeyRepeatFilter. The two last-press timestamps are remembered
 * once and outlive recomposition, while the filter is remembered separately and rebuilt whenever
 * either delay changes. A rebuilt filter gets the same timestamp states, so throttling continues
 * from the previous presses.
 */
package app.input

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent

class KeyRepeatModifierFactory(
    val timeBetweenVerticalKeyRepeats: Long,
    val timeBetweenHorizontalKeyRepeats: Long,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = p1 as Modifier
        val composer = p2 as Composer
        (p3 as Number).toInt()
        composer.startReplaceGroup(905842512)
        composer.startReplaceGroup(1849434622)
        // Remembered slots are matched by call order, vertical first and then horizontal;
        // reordering or skipping one would give an axis the other's state.
        var cachedVertical = composer.rememberedValue()
        val empty = Composer.Empty
        if (cachedVertical == empty) {
            cachedVertical = mutableLongStateOf(0L)
            composer.updateRememberedValue(cachedVertical)
        }
        val lastVerticalPress = cachedVertical as MutableLongState
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var cachedHorizontal = composer.rememberedValue()
        if (cachedHorizontal == empty) {
            cachedHorizontal = mutableLongStateOf(0L)
            composer.updateRememberedValue(cachedHorizontal)
        }
        val lastHorizontalPress = cachedHorizontal as MutableLongState
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1224400529)
        // Non-short-circuit or, so both composer.changed checks always run.
        val changed = composer.changed(timeBetweenVerticalKeyRepeats) or composer.changed(timeBetweenHorizontalKeyRepeats)
        var cachedFilter = composer.rememberedValue()
        // A changed delay replaces only the filter, not the timestamps, so a press just before the
        // change can still block one just after it.
        if (changed || cachedFilter == empty) {
            val filter = KeyRepeatFilter(
                timeBetweenVerticalKeyRepeats,
                timeBetweenHorizontalKeyRepeats,
                lastVerticalPress,
                lastHorizontalPress
            )
            composer.updateRememberedValue(filter)
            cachedFilter = filter
        }
        @Suppress("UNCHECKED_CAST")
        val onKeyEvent = cachedFilter as (KeyEvent) -> Boolean
        composer.endReplaceGroup()
        // onKeyEvent treats a true result as consumed, so blocked repeats go no further.
        val result = modifier.onKeyEvent(onKeyEvent)
        composer.endReplaceGroup()
        return result
    }

}
