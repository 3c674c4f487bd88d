package ads.model2

import kotlin.time.Duration

/**
 * Provides an estimated duration.
 *
 * @property duration The estimated duration.
 */
data class Estimate(
    val duration: Duration?,
) : PositionProvider {
    /**
     * The estimate itself, which is null when no estimate exists.
     */
    override val position: Duration?
        get() = duration
}
