package ads.model2

import kotlin.time.Duration

data class FixedPosition(val duration: Duration) : PositionProvider {
    /**
     * The stored duration itself.
     */
    override val position: Duration
        get() = duration

    /**
     * The duration is printed in Duration's own format rather than as a raw count.
     */
    override fun toString(): String = "Fixed(duration=$duration)"
}
