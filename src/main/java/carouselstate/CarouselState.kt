package carouselstate

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.saveable.Saver
import app.input.CyclicCounter

/**
 * The state of a page's carousel: the index of the item it shows. It is saved with the screen's
 * state, so the carousel comes back on the same item.
 */
class CarouselState(initialIndex: Int = 0) {
    /** The index as the first commit's carousel kit (app.input, AppUtils.CarouselContent) keeps and moves it. */
    val counter = CyclicCounter(initialIndex)
    val indexState: MutableIntState = counter.cycle

    companion object {
        val SAVER: Saver<CarouselState, Int> = Saver(
            save = { it.indexState.intValue },
            restore = { CarouselState(it) },
        )
    }
}
