package app.rum.interaction

import com.datadog.android.rum.model.ActionEvent.ActionEventActionType as ActionType

/**
 * currentViewCreationTimestamp may be null here; TimeBasedInteractionIdentifier then finds the
 * interaction not relevant.
 */
data class PreviousViewLastInteractionContext(
    val actionType: ActionType,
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
