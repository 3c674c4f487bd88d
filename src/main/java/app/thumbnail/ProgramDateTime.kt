@file:JvmName("ProgramDateTime")

package app.thumbnail

import androidx.media3.common.util.Util

/**
 * An #EXT-X-PROGRAM-DATE-TIME value in milliseconds since the epoch, read by media3's
 * Util.parseXsDateTime; its ParserException passes through (a Java caller would have to declare it).
 */
fun parseProgramDateTime(value: String): Long = Util.parseXsDateTime(value)
