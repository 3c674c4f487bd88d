package collections

/**
 * Markers stored in a node's next field.
 */
object ListMarkers {
    /** Marks the tail of the list. */
    @JvmField
    val END = Any()
}
