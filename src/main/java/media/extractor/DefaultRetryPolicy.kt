package media.extractor

/**
 * The policy used when the app sets none. It holds no state, so all instances are equal.
 */
class DefaultRetryPolicy : RetryPolicy {
    override fun equals(other: Any?): Boolean = other is DefaultRetryPolicy

    override fun hashCode(): Int = DefaultRetryPolicy::class.hashCode()

    override fun toString(): String = "DefaultRetryPolicy"
}
