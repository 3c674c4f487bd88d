/*
 * Carries the type and nanosecond creation time of the last action on the previous view, along
 * with the current view's creation timestamp, for TimeBasedInteractionIdentifier to judge.
 */
package app.rum.interaction

import com.datadog.android.rum.model.ActionEvent.ActionEventActionType

/**
 * currentViewCreationTimestamp may be null here; TimeBasedInteractionIdentifier then finds the
 * interaction not relevant.
 */
data class PreviousViewLastInteractionContext(
    val actionType: ActionEventActionType,
    val eventCreatedAtNanos: Long,
    val currentViewCreationTimestamp: Long?
) {

    override fun toString(): String {
        return "PreviousViewLastInteractionContext(" +
                "actionType=$actionType" +
                ", eventCreatedAtNanos=$eventCreatedAtNanos" +
                ", currentViewCreationTimestamp=$currentViewCreationTimestamp" + ")"
    }

}
