package dispatch

/**
 * Equality and hashCode follow the list contents.
 */
data class SubscriptionHolder(
        val internal: List<Subscription>,
        val external: List<Subscription>
)
