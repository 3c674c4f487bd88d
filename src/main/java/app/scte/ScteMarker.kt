package app.scte

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import app.typed.Metadata

/**
 * One SCTE marker of an HLS media playlist: the tag's name ([key], e.g. EXT-X-CUE-OUT), what
 * follows its colon ([value], absent for e.g. EXT-X-CUE-IN) and the start of the segment that it
 * precedes ([timeUs], in microseconds from the playlist's start).
 */
data class ScteMarker(val timeUs: Long, val key: String, val value: String?)

/** Reported as metadata of one [ScteMessage], starting at [ScteMarker.timeUs] (in seconds). */
fun ScteMarker.toMetadata(): Metadata = Metadata(listOf(ScteMessage(key, value)), timeUs / 1e6)

/**
 * The SCTE markers (EXT-X-CUE* and *SCTE35* tags) of [playlist], in playlist order. The playlist
 * keeps every tag line in `tags`; each EXTINF tag ends a segment, so a marker starts where the
 * durations of the EXTINF tags before it add up to.
 */
fun scteMarkers(playlist: HlsMediaPlaylist): List<ScteMarker> {
    val markers = mutableListOf<ScteMarker>()
    var timeUs = 0L
    for (tag in playlist.tags) {
        val name = tag.removePrefix("#").substringBefore(':')
        if (name == "EXTINF") {
            val seconds = tag.substringAfter(':').substringBefore(',').trim().toDoubleOrNull() ?: 0.0
            timeUs += (seconds * 1_000_000).toLong()
        } else if (name.startsWith("EXT-X-CUE") || name.contains("SCTE35")) {
            markers += ScteMarker(timeUs, name, if (tag.contains(':')) tag.substringAfter(':') else null)
        }
    }
    return markers
}
