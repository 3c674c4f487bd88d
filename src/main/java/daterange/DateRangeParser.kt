@file:JvmName("DateRangeParser")

package daterange

import androidx.media3.common.util.Util
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import app.metadata.DateRangeMetadata

private val ATTRIBUTE = Regex("""([A-Z0-9-]+)=("[^"]*"|[^,]*)""")

/**
 * The date ranges (EXT-X-DATERANGE tags) of [playlist], in playlist order. The playlist keeps every
 * tag line in `tags`. A tag without its required ID or START-DATE is skipped.
 */
fun dateRanges(playlist: HlsMediaPlaylist): List<DateRangeMetadata> =
    playlist.tags
        .filter { it.startsWith("#EXT-X-DATERANGE:") }
        .mapNotNull { parseDateRange(it.substringAfter(':')) }

/**
 * One date range from the attribute list of its tag: START-DATE (ISO 8601) in seconds since the
 * epoch, DURATION and PLANNED-DURATION in seconds, END-ON-NEXT=YES, and the client attributes
 * (X-...) as strings (quoted values without their quotes) or numbers.
 */
fun parseDateRange(attributeList: String): DateRangeMetadata? {
    val attributes = ATTRIBUTE.findAll(attributeList).associate { it.groupValues[1] to it.groupValues[2] }
    val id = attributes["ID"]?.unquoted() ?: return null
    val startDate = attributes["START-DATE"]?.unquoted() ?: return null
    return DateRangeMetadata(
        id = id,
        classLabel = attributes["CLASS"]?.unquoted(),
        startDate = Util.parseXsDateTime(startDate) / 1000.0,
        duration = attributes["DURATION"]?.toDoubleOrNull(),
        plannedDuration = attributes["PLANNED-DURATION"]?.toDoubleOrNull(),
        endOnNext = attributes["END-ON-NEXT"] == "YES",
        clientAttributes = attributes
            .filterKeys { it.startsWith("X-") }
            .mapValues { (_, value) -> if (value.startsWith('"')) value.unquoted() else value.toDoubleOrNull() ?: value },
    )
}

private fun String.unquoted(): String = removeSurrounding("\"")
