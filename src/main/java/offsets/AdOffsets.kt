package offsets

import ads.model2.InternalAdItem
import app.vast.TimeOffsetParser
import kotlin.time.DurationUnit

/**
 * Resolves where in the content a scheduled ad plays, in seconds, from its position: "pre" (0),
 * "post" (the content duration), a share of the duration ("25%"), seconds ("12.5") or a time code
 * ("00:10:00.000"). Null when the position needs a duration that isn't known yet.
 */
object AdOffsets {
    @JvmStatic
    fun resolve(item: InternalAdItem, playerDuration: Double?): Double? {
        val position = item.position.trim()
        return when {
            position == "pre" -> 0.0
            position == "post" -> playerDuration
            position.endsWith("%") -> playerDuration?.let { it * position.dropLast(1).toDouble() / 100 }
            position.contains(':') -> TimeOffsetParser.parseTimeOffset(position).toDouble(DurationUnit.SECONDS)
            else -> position.toDouble()
        }
    }
}
