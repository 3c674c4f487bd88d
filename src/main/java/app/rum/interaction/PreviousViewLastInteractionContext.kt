package app.rum.interaction

import app.rum.action.ActionType

/**
 * currentViewCreationTimestamp may be null here, but TimeBasedInteractionIdentifier requires it to
 * be set.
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
