package app.playback.time

/**
 * What the player screen shows over the video: nothing ([None], or [STATE_CHANGED] once the
 * player reports a state), an error that ends playback ([Blocking]) or one the user can retry
 * ([Recoverable]). While either error is shown the controls do not come back.
 */
sealed class ErrorEvent {
    object None : ErrorEvent()
    object STATE_CHANGED : ErrorEvent()
    sealed class Blocking : ErrorEvent()
    sealed class Recoverable : ErrorEvent()
    object CONTENT_UNAVAILABLE : Blocking()
    object CONNECTION_LOST : Recoverable()
    object PLAYBACK_FAILED : Recoverable()
}

/** Clears the player screen's overlay when a new stream starts. */
object ResetEvent : ErrorEvent()

/** An ad break is playing: the player's own controls stay hidden. */
object AdHolder : ErrorEvent()
