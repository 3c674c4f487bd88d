package app.banner

import app.input.CyclicCounter
import app.model2.ListSection

/**
 * Sur prise de focus : mémorise l'index, vide la sélection et met à jour
 * l'arrière-plan avec l'élément courant de la section.
 */
class FocusSelectionAction(
    val index: Int,
    val selected: f0.a0_2,
    val section: ListSection,
    val cyclic: CyclicCounter,
    val backgroundState: f0.a0_2,
    val focusedIndex: f0.Z_2,
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        val state = input as w0.x_2
        // Only gaining focus acts. Losing focus leaves every state untouched.
        if ((state as w0.y_2).a()) {
            (focusedIndex as f0.f0_2).f(index)
            selected.value = null
            // getOrNull means an out-of-range index keeps the previous background.
            val item = section.tags.getOrNull(cyclic.selectedIndex.e())
            if (item != null) {
                backgroundState.value = BackgroundSpec(
                    item.backgroundImage?.url,
                    4,
                    item.trailer,
                    false,
                )
            }
        }
        return Unit
    }
}
