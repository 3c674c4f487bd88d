package player.buffer

/**
 * Buffered span of one media type, in seconds; null ends are not known yet.
 */
data class BufferedRange(
    val start: Double?,
    val end: Double?,
)
