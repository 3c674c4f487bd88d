package app.ads

import app.error.ErrorData

/**
 * Outcome for an error after playback began. playoutTime is the player time read at the error.
 */
internal data class PlayedUntilError(
    private val error: ErrorData,
    private val playoutTime: Double,
) : GalveZoResult
