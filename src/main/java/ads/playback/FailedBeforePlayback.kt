/*
 * Pairs the failed ad slot with the error event reporting the failure.
 */
package ads.playback

import app.playback.events.ErrorEvent

data class FailedBeforePlayback(
    val slot: AdSlot,
    val error: ErrorEvent
) : PlaybackOutcome
