package app.media.aggregator

import androidx.media3.common.Player
import androidx.media3.common.Timeline
import app.player5.TimelineUtils

/**
 * The aggregator's kind of the merged listener player/media/ThumbnailEventListener.java (its kind 0
 * is player.media.ThumbnailEventListener): each timeline goes to the aggregator's state flow, and the
 * first non-placeholder window of the aggregator's source activates it.
 */
class AggregatorTimelineListener(private val aggregator: MediaSourceStateAggregator) : Player.Listener {
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // A released aggregator ignores timeline changes entirely.
        if (aggregator.isReleased) return
        aggregator.stateFlow.value = timeline
        if (!aggregator.isActive) {
            val window = TimelineUtils.findWindowBySourceId(timeline, aggregator.aggregatorId) ?: return
            aggregator.isActive = !window.isPlaceholder
            // The merged class then launches SourceLoadTask on the aggregator's scope; no file
            // holds that task.
        }
    }
}
