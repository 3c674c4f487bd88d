/*
 * Success case of Result carrying a value; its Nothing error type fits any Result.
 */
package result

data class Ok<out V>(val value: V) : Result<V, Nothing>() {
    override fun toString(): String = "Ok($value)"
}
