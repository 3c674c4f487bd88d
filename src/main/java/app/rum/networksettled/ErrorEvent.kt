package app.rum.networksettled

/**
 * Decides whether a resource counts as an initial resource of the view for the network-settled
 * metric.
 */
internal interface ErrorEvent {
    fun isSettled(context: NetworkSettledResourceContext): Boolean
}
