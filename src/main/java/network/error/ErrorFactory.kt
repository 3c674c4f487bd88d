package network.error

import app.error.ErrorCode
import app.playback.events.Error
import java.io.Serializable

/**
 * Builds the player's error events, and holds the source errors' message texts (the source
 * handler, alsania.MediaSourceHandler, takes it as its ErrorMessages).
 */
class ErrorFactory : errors.ErrorMessages() {
    /**
     * Without a message of its own the error reads as its code's name.
     */
    fun createError(code: ErrorCode, message: String?, data: Serializable?): Error =
        Error(code, message ?: code.name, data, null)

    /**
     * An error with its deficiency data (PlaybackErrorMapper's player-side codes); without a
     * message of its own it reads as its code's name.
     */
    fun createError(code: ErrorCode, data: Serializable?, deficiencyData: app.error.DeficiencyData?, message: String?): Error =
        Error(code, message ?: code.name, data, deficiencyData)
}
