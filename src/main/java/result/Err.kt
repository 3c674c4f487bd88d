package result

/**
 * Holds a failure value, which may itself be null.
 */
data class Err(val value: Any?) : Result() {
    override fun toString(): String = "Err($value)"
}
