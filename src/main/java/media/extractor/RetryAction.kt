package media.extractor

/**
 * The action proposed or decided after a playback failure (no retry, or a source, renderer or
 * fallback-decoder retry).
 */
interface RetryAction
