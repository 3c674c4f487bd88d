/*
 * Failure case of Result carrying an error; its Nothing value type fits any Result.
 */
package result

data class Err<out E>(val error: E) : Result<Nothing, E>() {
    override fun toString(): String = "Err($error)"
}
