package ads.model2

import kotlin.time.Duration

/**
 * Provides an estimated duration capped at a limit.
 *
 * @property limit The maximum allowable duration.
 * @property estimatedDuration An estimated duration, if available; otherwise, limit is used.
 */
data class Limited(
    val limit: Duration,
    val estimatedDuration: Duration?,
) : PositionProvider {
    /**
     * Returns the smaller of the limit and the estimated duration.
     */
    override val position: Duration
        get() {
            val limit = this.limit
            // A missing estimate falls back to the limit, so the result is never null.
            val estimatedDuration = estimatedDuration ?: limit

            // Calculate which value is smaller

            val candidate = limit
            val estimate = estimatedDuration
            // Takes the smaller value, for example limit 30s with estimate 45s gives 30s; equal
            // values give the limit.
            val position = (if (candidate > estimate) estimate else candidate)

            return position
        }
}
