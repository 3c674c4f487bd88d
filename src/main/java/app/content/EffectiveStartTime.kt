package app.content

import app.ads.flow.MediaItem
import timing.OffsetCalculator

/**
 * The start of the window in ms on the absolute time line, which a seek target in the window is
 * measured from.
 */
fun MediaItem.effectiveStartTime(): Long = OffsetCalculator.windowOffsetMs(this)
