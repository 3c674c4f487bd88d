/*
 * Treats the previous view's last interaction as relevant when the view timestamp minus the event
 * time is under 3000 ms in nanoseconds. Every instance equals every other, since the threshold is
 * fixed.
 */
package app.rum.interaction

import java.util.concurrent.TimeUnit

class TimeBasedInteractionIdentifier : ErrorEvent {

    private val thresholdNanos = TimeUnit.MILLISECONDS.toNanos(3000)

    override fun isRelevant(context: PreviousViewLastInteractionContext): Boolean {
        // Not relevant when the view creation timestamp is null.
        val currentViewStart = context.currentViewCreationTimestamp ?: return false

        // For example, 10_000_000_000 minus 8_000_000_000 gives 2_000_000_000, which is under
        // 3_000_000_000, so it is relevant. A negative gap also passes.
        val lastInteractionDiff = currentViewStart - context.eventCreatedAtNanos
        return lastInteractionDiff < thresholdNanos
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as TimeBasedInteractionIdentifier

        if (thresholdNanos != other.thresholdNanos) return false

        return true
    }

    override fun hashCode(): Int {
        return thresholdNanos.hashCode()
    }


}
