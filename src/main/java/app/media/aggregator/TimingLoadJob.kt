/*
 * Waits up to timingTimeout for a period's timeline and combined period id, then passes them with
 * the media period to onSourceLoaded. If the wait times out, it dispatches a general source
 * warning instead, and no tracks are published for that period.
 */
package app.media.aggregator

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.source.MediaPeriod
import app.playback.events.Warning
import app.warnings.SourceWarningCode
import kotlinx.coroutines.withTimeoutOrNull

@OptIn(UnstableApi::class)
internal class TimingLoadJob(
  private val aggregator: MediaSourceStateAggregator,
  private val mediaPeriod: MediaPeriod,
  private val periodId: Any,
) {
  suspend fun run() {
    val result =
      withTimeoutOrNull(timingTimeout) {
        PrepareSourceJob(aggregator, periodId).run()
      }
    // Here null can only mean a timeout, because PrepareSourceJob returns a non-null pair.
    if (result == null) {
      aggregator
        .errorReporter
        .dispatchEvent(
          Warning(
            SourceWarningCode.General,
            message =
              "Timing information for the source is missing. Track information " +
                "might be incomplete or missing.",
            null,
          )
        )
    } else {
      val (timeline, playlistId) = result
      MediaSourceStateAggregator.onSourceLoaded(aggregator, playlistId, mediaPeriod, timeline)
    }
  }
}
