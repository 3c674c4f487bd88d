package retry

import app.error.ErrorData
import media.extractor.RetryAction
import media.quality.VideoQuality
import source.Source

/**
 * What ads.signal.RetryHandler hands the configured retry policy for one playback failure: the
 * mapped error, the failing track if known, the failing source, the actions already taken and the
 * proposed action.
 */
data class RetryRequest(
    val error: ErrorData,
    val track: VideoQuality?,
    val session: Source,
    val attempted: List<RetryAction>,
    val playbackFailedAction: RetryAction,
)
