package app.ads.flow

/**
 * What DurationProcessor keeps of the source's last window: its duration in seconds (-1.0 while
 * no window is known) and whether it is live.
 */
data class WindowInfo(val duration: Double, val isLive: Boolean)
