package result

/**
 * Holds a success value, which may itself be null.
 */
data class Ok(val value: Any?) : Result() {
    override fun toString(): String = "Ok($value)"
}
