package app.metadata2

import app.ads.flow.MediaItem

/**
 * The window's offset in ms that non-HLS sources add to an absolute time: the window field that
 * `SeekHandler` adds for non-HLS sources as `duration`.
 */
internal val MediaItem.offsetMs: Long get() = duration
