package dispatch

/**
 * Equality and hashCode follow the list contents, so mutating either list changes them.
 */
data class SubscriptionHolder(
        val internal: MutableList<Function1<Any, Boolean>>,
        val external: MutableList<Function1<Any, Boolean>>
)
