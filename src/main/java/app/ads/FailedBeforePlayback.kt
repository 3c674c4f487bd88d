/*
 * Outcome used when an ad break errors before onPlaying has marked playback as started.
 */
package app.ads

import app.error.ErrorData

internal data class FailedBeforePlayback(
    val error: ErrorData,
) : GalveZoResult
