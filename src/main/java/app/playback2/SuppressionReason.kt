package app.playback2

/**
 * Why playback is held back although it was asked to play.
 */
enum class SuppressionReason {
    TransientAudioFocusLoss,
    UnsuitableAudioRoute,
    Unknown,
}
