/*
 * Player event carrying a retry attempt for the source named by sourceId.
 */
package app.playback

import app.playback.events.RetryPlaybackAttempt

data class SetRetryPlaybackAttempt(
    override val sourceId: String,
    val retry: RetryPlaybackAttempt
) : NamedPlayerEvent()
