/*
 * Converts an HH:MM:SS offset, with optional .mmm milliseconds, into a Duration.
 */
package app.vast

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal object TimeOffsetParser {
    /**
     * find is unanchored, so the pattern can match inside a longer string. The fraction needs
     * exactly three digits: "01:02:03.500" gives 1h 2m 3.5s, while "01:02:03.5" gives 1h 2m 3s.
     */
    val timePattern = "(\\d{2}):(\\d{2}):(\\d\\d)(?:\\.(\\d{3}))?".let { Regex(it) }
    fun parseTimeOffset(s: String): Duration {
        val timeOffset = timePattern.find(s)?.run {
            // Parse integer values for time components, find milliseconds if set.
            val hours = Integer.parseInt(groupValues[1])
            val minutes = Integer.parseInt(groupValues[2])
            val seconds = Integer.parseInt(groupValues[3])
            // When there is no fraction, group 4 is empty, and toIntOrNull turns that into 0.
            val milliseconds = groupValues[4].toIntOrNull() ?: 0

            hours.toDuration(DurationUnit.HOURS) + minutes.toDuration(DurationUnit.MINUTES) + seconds.toDuration(DurationUnit.SECONDS) + milliseconds.toDuration(DurationUnit.MILLISECONDS)
        }
        // With no match, error throws an IllegalStateException.
        return timeOffset ?: error("Expected time value in format HH:MM:SS.mmm but got $s")
    }
}
