package app.playback2

/**
 * What moved the playhead: a seek within the source or a time shift in a live window.
 */
enum class PlaybackTrigger {
    Seek,
    TimeShift,
}
