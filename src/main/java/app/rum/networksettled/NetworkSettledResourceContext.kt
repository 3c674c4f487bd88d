/*
 * Value holder that describes a resource event for the settled-network check, with equality,
 * hashing and printing written out over all three fields.
 */
package app.rum.networksettled

internal class NetworkSettledResourceContext(
    val eventCreatedAtNanos: Long,
    val viewCreatedTimestamp: Long?,
    val resourceId: String
) {
    /**
     * Equal when resourceId, eventCreatedAtNanos and viewCreatedTimestamp all match; two null
     * timestamps count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkSettledResourceContext) return false

        if (resourceId != other.resourceId) return false
        if (eventCreatedAtNanos != other.eventCreatedAtNanos) return false
        if (viewCreatedTimestamp != other.viewCreatedTimestamp) return false

        return true
    }

    /**
     * Hashes the same three fields as equals with a multiplier of 31, and a null timestamp adds 0,
     * so equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = resourceId.hashCode()
        result = 31 * result + eventCreatedAtNanos.hashCode()
        result = 31 * result + (viewCreatedTimestamp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkSettledResourceContext(" +
            "resourceId=$resourceId, " +
            "eventCreatedAtNanos=$eventCreatedAtNanos, " +
            "viewCreatedTimestamp=$viewCreatedTimestamp" +
            ")"
    }
}
