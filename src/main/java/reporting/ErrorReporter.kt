package reporting

import errors.AdErrorCode
import vast.Batch

/**
 * Reports a VAST error: fires the given error URLs and those of [trackingEvents] (the wrappers the
 * document came through) through [tracker]. Without a tracker nothing is sent.
 */
class ErrorReporter {
    var tracker: ErrorTracker? = null
    var trackingEvents: List<Batch> = emptyList()

    suspend fun report(error: AdErrorCode, errorUrls: List<String>) {
        val tracker = tracker ?: return
        for (url in errorUrls + trackingEvents.flatMap { it.errorUrls }) {
            tracker.track(url, error)
        }
    }
}
