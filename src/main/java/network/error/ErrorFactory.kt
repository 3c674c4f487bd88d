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
}
