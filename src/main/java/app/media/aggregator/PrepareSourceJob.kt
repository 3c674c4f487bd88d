/*
 * Suspends until CombinedPeriodRequest, built over the aggregator's timeline flow and the key,
 * emits, then returns that first pair.
 */
package app.media.aggregator

import androidx.media3.common.Timeline
import kotlinx.coroutines.flow.first

internal class PrepareSourceJob(
  private val aggregator: MediaSourceStateAggregator,
  private val key: Any,
) {
  suspend fun run(): Pair<Timeline, CombinedPeriodId> {
    val block = aggregator.stateFlow

    return CombinedPeriodRequest(
      block,
      key,
      aggregator,
    ).first()
  }
}
