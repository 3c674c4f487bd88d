package media.config

/**
 * A reason for which the decoder would drop the video codec and that the app may override, so the
 * codec is reused anyway (TweaksConfig.forceReuseVideoCodecReasons). The video renderer maps each
 * reason to the decoder's discard-reason flag.
 */
enum class ForceReuseVideoCodecReason {
    ColorInfoMismatch,
    MaxInputSizeExceeded,
    MaxResolutionExceeded,
}
