package event

import app.playback.events.PlayerEvent

/**
 * A diagnostic message of the player (e.g. each adaptive bitrate decision of AbrTrackSelection).
 */
data class DebugEvent(val message: String) : PlayerEvent()
