/*
 * Feeds every content window state to the DurationProcessor through collector case 0, suspending
 * while collection runs.
 */
package app.ads.flow

import app.playback.SourceStateStoreWrapper

class DurationUpdater(
    private val source: SourceStateStoreWrapper,
    private val durationTracker: DurationProcessor
) {
    suspend fun start() {
        source.sourceState.contentState.state.collect(CollectorAdapter(0, durationTracker))
    }
}
