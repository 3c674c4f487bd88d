package app.util5

import source.config.SourceItem
import app.serialization2.MediaMetadata2

// Moved out of ComposeHelpersKt, so that file compiles before MediaMetadata2 (part 11) does.

/**
 * Picks the first available source, in the order dash, hls, smooth, progressive.
 */
fun toStreamSource(metadata: MediaMetadata2): Pair<String, SourceItem> {
    // MediaMetadata2 holds elements 0 to 3 (dash, hls, smooth, progressive) as title, subtitle,
    // description and url.
    val dash = metadata.title
    if (dash != null) {
        return Pair(dash, SourceItem.Dash)
    }
    val hls = metadata.subtitle
    if (hls != null) {
        return Pair(hls, SourceItem.Hls)
    }
    val smooth = metadata.description
    if (smooth != null) {
        return Pair(smooth, SourceItem.Smooth)
    }
    val progressive = metadata.url
        ?: throw NullPointerException("No source != null found in $metadata")
    return Pair(progressive, SourceItem.Progressive)
}
