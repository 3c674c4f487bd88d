package app.media.aggregator

import androidx.media3.common.Timeline
import app.player5.TimelineUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull

/**
 * The period whose source-level uid is [key], looked up in each timeline the player reports: among
 * the periods of the aggregator's own window, the one whose playlist uid (child source uid, child
 * period uid) ends in the key. Timelines that do not hold it yet give nothing.
 */
internal fun CombinedPeriodRequest(
  timelines: StateFlow<Timeline?>,
  key: Any,
  aggregator: MediaSourceStateAggregator,
): Flow<Pair<Timeline, CombinedPeriodId>> =
  timelines.filterNotNull().mapNotNull { timeline ->
    val window = TimelineUtils.findWindowBySourceId(timeline, aggregator.aggregatorId) ?: return@mapNotNull null
    val period = Timeline.Period()
    (window.firstPeriodIndex..window.lastPeriodIndex)
      .map { timeline.getPeriod(it, period, true).uid }
      .firstOrNull { (it as? android.util.Pair<*, *>)?.second == key }
      ?.let { timeline to CombinedPeriodId(TargetB(key), Playlist(it!!)) }
  }
