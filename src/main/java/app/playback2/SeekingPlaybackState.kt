package app.playback2

/**
 * A seek is under way from [from] to [seekRequest]; [origin] tells whether the application asked
 * for it and [trigger] whether it is a seek or a time shift.
 */
data class SeekingPlaybackState(
    val from: PlayheadPosition,
    val seekRequest: PlayheadPosition,
    val origin: SeekOrigin,
    val trigger: PlaybackTrigger,
) : PlaybackState()
