package media.extractor

/**
 * Decides the retry action after a playback failure.
 */
interface RetryPolicy
