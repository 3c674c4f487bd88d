/*
 * Counts live page handles on a CyclicCounter: constructing one increments history, and the first
 * execute() decrements it and marks the handle inactive, so repeated execute() calls subtract only
 * once.
 */
package app.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class CarouselPageHandle(
    val carouselState: CyclicCounter
) : Action {
    val active: MutableState<Boolean> = mutableStateOf(true)

    init {
        carouselState.history.intValue = carouselState.history.intValue + 1
    }

    override fun execute() {
        if (active.value) {
            active.value = false
            carouselState.history.intValue = carouselState.history.intValue - 1
        }
    }
}
