package app.transitions

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/**
 * The main screen's transitions, by [kind]: 20 and 22 fade a page in (on navigate and on pop), 21
 * and 23 fade it out; 24 and 25 are the side panel's horizontal offsets (its full width, to the
 * left).
 */
class TransitionLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        20, 22 -> fadeIn()
        21, 23 -> fadeOut()
        else -> -(value as Int)
    }
}
