package app.input

import f0.b_2
import f0.i0_2

class CarouselPageHandle(
    val carouselState: CyclicCounter
) : Action {
    val active: i0_2 = b_2.s(true)

    init {
        // Each handle adds one to history, and execute takes that one back.
        carouselState.history.f(carouselState.history.e() + 1)
    }

    override fun execute() {
        // The active flag makes repeated calls decrement only once.
        if (active.getValue() as Boolean) {
            active.setValue(false)
            carouselState.history.f(carouselState.history.e() - 1)
        }
    }
}
