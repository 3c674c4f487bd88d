/*
 * Treats a resource as settled when its event came less than 100 ms after the view was created.
 */
package app.rum.networksettled

import java.util.concurrent.TimeUnit

internal class TimeBasedInitialResourceIdentifier:
    ErrorEvent {
    private val thresholdNanos = TimeUnit.MILLISECONDS.toNanos(100)

    /**
     * Example: view at 1_000_000_000 and event at 1_050_000_000 give 50_000_000 < 100_000_000, so
     * true. A null view timestamp gives false. The subtraction needs both values in nanoseconds.
     */
    override fun isSettled(context: NetworkSettledResourceContext): Boolean {
        context.viewCreatedTimestamp?.let { viewCreatedTimestamp ->
            return (context.eventCreatedAtNanos - viewCreatedTimestamp) < thresholdNanos
        }
        return false
    }

    /**
     * Equality looks only at thresholdNanos, which is always 100 ms, so any two instances compare
     * equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimeBasedInitialResourceIdentifier

        if (thresholdNanos != other.thresholdNanos) return false

        return true
    }

    override fun hashCode(): Int {
        return thresholdNanos.hashCode()
    }
}
