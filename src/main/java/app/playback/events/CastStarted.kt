package app.playback.events

/**
 * Casting started on the named device; the name may be unknown.
 */
data class CastStarted(@JvmField val deviceName: String?) : PlayerEvent()
