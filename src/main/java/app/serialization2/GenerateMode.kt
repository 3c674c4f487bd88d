package app.serialization2

/**
 * The "generate" session id of a CMCD config surrogate: the player generates the session id. The
 * default when the element is absent.
 */
object GenerateMode : AdState {
    override fun toString(): String = "Generate"
}
