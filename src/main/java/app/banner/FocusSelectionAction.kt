/*
 * Reacts to a focus event on a tile: when focus arrives, it stores the tile index in focusedIndex,
 * clears selected, and points the background at the image and trailer of the section item chosen
 * by the cyclic counter.
 */
package app.banner

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import app.input.CyclicCounter
import app.model2.ListSection

/**
 * Sur prise de focus : mémorise l'index, vide la sélection et met à jour
 * l'arrière-plan avec l'élément courant de la section.
 */
class FocusSelectionAction(
    val index: Int,
    val selected: MutableState<Any?>,
    val section: ListSection,
    val cyclic: CyclicCounter,
    val backgroundState: MutableState<Any?>,
    val focusedIndex: State<Int>,
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        val state = input as FocusState
        if (state.isFocused) {
            (focusedIndex as MutableIntState).intValue = index
            selected.value = null
            // With cycle at 5 and only three items, getOrNull yields null and the background is
            // left as it was.
            val item = section.items.getOrNull(cyclic.cycle.intValue)
            if (item != null) {
                backgroundState.value = BackgroundSpec(
                    item.backgroundImage?.url,
                    false,
                    videoUrl = item.trailer,
                )
            }
        }
        return Unit
    }
}
