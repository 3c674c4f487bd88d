/*
 * Outcome used when an ad break errors after playback started, with the player time read then.
 */
package app.ads

import app.error.ErrorData

internal data class PlayedUntilError(
    val error: ErrorData,
    val playoutTime: Double,
) : GalveZoResult
