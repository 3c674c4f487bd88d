package app.playback.events

import app.warnings.WarningCode

/**
 * A warning the player itself reports (written as the player's "Warning" event): its code and
 * message.
 */
data class AdDiscardedEvent(@JvmField val code: WarningCode, @JvmField val message: String) : PlayerEvent()
