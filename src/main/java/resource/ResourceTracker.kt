package resource

import app.ads.bridge.MultiRoleHolder
import app.logging4.InternalLogger
import app.logging4.LogSource
import app.rum.networksettled.ResourceIdentifier

internal class ResourceTracker(
    initialResourceIdentifier: ResourceIdentifier,

    private val internalLogger: InternalLogger,
) {
    val resourceIdentifier = initialResourceIdentifier
    val activeKeys = HashSet<Any>()

    @Volatile
    var eventBuffer = MultiRoleHolder(EVENT_BUFFER_SIZE)

    @Volatile
    var firstTimestamp: Long? = null

    @Volatile
    var lastTimestamp: Long? = null

    @Volatile
    private var cachedDelay: Long? = null

    @Volatile
    var delayCached: Boolean = false

    /**
     * Returns [firstTimestamp] when [lastTimestamp] is set and no tracked request is still active;
     * otherwise logs the reason and returns null. The result is stored in [cachedDelay], which is
     * returned directly while [delayCached] is set.
     */
    fun resolveDelay(): Long? {
        // This method never sets delayCached, so each call recomputes the result until another
        // caller sets the flag.
        if (!delayCached) {
            val resolvedLastTimestamp = lastTimestamp

            // A missing lastTimestamp is reported before unsettled requests. The value returned is
            // firstTimestamp, which can itself be null.
            cachedDelay = when {
                resolvedLastTimestamp == null -> {
                    internalLogger.log(
                        2,
                        LogSource.MAINTAINER,
                        ResourceTrackerMessages.lastRequestTimestampNotSet
                    )
                    null
                }

                // Any active key gives null, even when lastTimestamp is set.
                activeKeys.size > 0 -> {
                    internalLogger.log(
                        2,
                        LogSource.MAINTAINER,
                        ResourceTrackerMessages.unsettledRequests
                    )
                    null
                }

                else -> firstTimestamp
            }
        }
        return cachedDelay
    }

    companion object {
        private const val EVENT_BUFFER_SIZE = 24
    }
}
