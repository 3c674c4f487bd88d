@file:JvmName("SearchUiKt")
@file:JvmMultifileClass

package app.ui.search

import app.media2.Resolution

// HLS tag helpers that the player SDK's parsers call under this file's JVM class (an R8-merged
// class): HlsThumbnailParser reads tag values, RESOLUTION and LAYOUT with them.

/** The value of an HLS tag line: what follows its first ':' ("#EXTINF:10.0" gives "10.0"). */
fun normalizeText(line: String): String = line.substringAfter(':')

/** The parts of a "WIDTHxHEIGHT" or "COLUMNSxROWS" value ("5x4" gives ["5", "4"]). */
fun splitOnSeparator(value: String): List<String> = value.split('x')

/** A "WIDTHxHEIGHT" value as a Resolution ("320x180"); null when it is not two whole numbers. */
fun parseVersion(value: String): Resolution? {
    val parts = splitOnSeparator(value)
    if (parts.size != 2) return null
    val width = parts[0].toIntOrNull() ?: return null
    val height = parts[1].toIntOrNull() ?: return null
    return Resolution(width, height)
}
