/*
 * Bundles a view id, an action type and an event creation time in nanoseconds.
 */
package app.interaction

import app.action.ActionType

data class InternalInteractionContext(
    val viewId: String,
    val actionType: ActionType,
    val eventCreatedAtNanos: Long
)
