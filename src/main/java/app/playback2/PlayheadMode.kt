package app.playback2

/**
 * How the playhead follows the content: at its normal position or shifted back in a live window.
 */
enum class PlayheadMode {
    Normal,
    TimeShift,
}
