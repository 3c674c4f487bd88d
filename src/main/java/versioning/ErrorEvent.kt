package versioning

/**
 * A version made of its number parts, e.g. 1, 0, 7.
 */
open class ErrorEvent(vararg val numbers: Int)
