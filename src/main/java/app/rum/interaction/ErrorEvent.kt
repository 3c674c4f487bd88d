package app.rum.interaction

/**
 * Decides whether the last interaction of the previous view counts for the interaction-to-next-view
 * metric.
 */
interface ErrorEvent {
    fun isRelevant(context: PreviousViewLastInteractionContext): Boolean
}
