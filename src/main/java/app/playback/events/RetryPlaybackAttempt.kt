/*
 * Source event pairing the triggering error event with the retry action taken.
 */
package app.playback.events

import media.extractor.RetryAction

data class RetryPlaybackAttempt(
    val errorEvent : ErrorEvent, val retryAction: RetryAction
) : SourceEvent()
