/*
 * Receives Media3 track changes and routes them by the type given at construction. With type 0 the
 * owner is treated as a source binding. Events without a media period or from another source are
 * ignored, and the first period key in the binding's volume or track state that matches the
 * event's period uid is handed to publishTracks. With any other type the owner is treated as a
 * TrackGroupTracker that follows the first selected group of its tracked kind.
 */
package app.selection

import android.util.Pair
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.selection.SourceBinding as SourceTracksBinding
import app.media.aggregator.CombinedPeriodId
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB
import app.media2.MediaUtils
import app.navhost.SharedHelpers
import app.player5.TimelineUtils

class TrackSelectionListener(val owner: Any,
                             val type: Int) : AnalyticsListener {

    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        when (type) {
            0 -> {
                val mediaPeriodId = eventTime.mediaPeriodId ?: return
                val binding = owner as SourceTracksBinding
                if (binding.id != TimelineUtils.getSourceIdForPeriod(eventTime.timeline, mediaPeriodId)) {
                    return
                }
                val sourceSettings = binding.events.sourceState
                val trackKeys: Set<CombinedPeriodId> =
                    sourceSettings.volumeState.state.value.keys + sourceSettings.trackState.state.value.keys
                val selected: CombinedPeriodId? =
                    trackKeys.firstOrNull { trackKey: CombinedPeriodId ->
                        val mediaPeriodKey: Any = mediaPeriodId.periodUid
                        SharedHelpers.isSelected(trackKey, if (mediaPeriodKey is Pair<*, *>) Playlist(mediaPeriodKey) else TargetB(mediaPeriodKey))
                    }
                if (selected == null) {
                    return
                }
                binding.listener.publishTracks(selected, tracks)
            }

            else -> {
                // find the first group of the tracked type with a selected track
                val tracker = owner as TrackGroupTracker
                var selected: TrackGroup? = null
                for (group in tracks.groups) {
                    if (group.mediaTrackGroup.type == tracker.index && group.isSelected) {
                        selected = group.mediaTrackGroup
                        break
                    }
                }
                // updateFormats runs only when the selected group changes, including a change to
                // null when no group of the tracked type is selected.
                if (tracker.currentTrackGroup != selected) {
                    tracker.currentTrackGroup = selected
                    tracker.updateFormats(selected)
                }
            }
        }
    }
}
