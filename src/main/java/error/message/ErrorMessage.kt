/*
 * Maps an integer kind to a fixed error text each time it is invoked, so the message is built only
 * when it is needed.
 */
package error.message

/** Supplies one of a fixed set of error messages on demand. */
class ErrorMessage(val kind: Int) : () -> String {
    /**
     * Only kinds 0 and 1 have their own text; every other kind returns the string-property
     * message.
     */
    override fun invoke(): String = when (kind) {
        0 -> "Failed to create a scaled bitmap from the drawable"
        1 -> "Error deserializing json object"
        2 -> "Error getting string property from json"
        else -> "Error getting string property from json"
    }

    /**
     * Shared instances for kinds 0 through 3.
     */
    companion object {
        val BITMAP_SCALE_FAILED = ErrorMessage(0)
        val JSON_DESERIALIZE_FAILED = ErrorMessage(1)
        val STRING_PROPERTY_FAILED = ErrorMessage(2)
        val UNKNOWN_FAILURE = ErrorMessage(3)
    }
}
