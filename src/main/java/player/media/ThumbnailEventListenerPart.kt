package player.media

import androidx.media3.common.Player
import androidx.media3.common.Timeline

/**
 * Kind 0 of the merged listener `ThumbnailEventListener.java` (left out; its other kind is the
 * media source state aggregator's): a timeline change refreshes the thumbnail service's track.
 */
class ThumbnailEventListener(private val controller: PlaybackController) : Player.Listener {
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        controller.updateCurrentTrack(timeline)
    }
}
