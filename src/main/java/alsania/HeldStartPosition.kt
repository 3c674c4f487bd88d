package alsania

/**
 * The start time shift held for the source with the id [lastSourceId]
 */
internal data class HeldStartPosition(
    val lastSourceId: String,
    val startTimeShift: Double
)
