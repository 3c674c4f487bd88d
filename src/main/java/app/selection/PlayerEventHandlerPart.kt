package app.selection

import androidx.media3.common.Tracks
import app.playback.events.Event

/**
 * The case of PlayerEventHandler.kt that built code uses (kind 0, the handler a BaseTrackSource
 * makes for itself and that its factory subscribes to PlaylistTransition); that file stays excluded:
 * its other kind (BitmovinEngine's listener) builds as app/player3/EngineEventListener.kt, apart from
 * the ad-break and quality events, whose fields no file maps.
 */
class PlayerEventHandler(
    val kind: Int,
    val context: Any,
) : (Event) -> Unit {

    override fun invoke(event: Event) {
        when (kind) {
            0 -> {
                val trackSource = context as BaseTrackSource
                // Updates are skipped once the source is released.
                if (trackSource.released) return
                // The first text reads the track group "of the segment at the player's position"
                // (getSegment, which no file holds); read here as the group of the player's
                // current tracks that BaseTrackSource.findSupportedGroup picks, read on the
                // player's thread.
                val tracks = trackSource.player.runBlocking { trackSource.player.player.currentTracks } as Tracks
                val newTrackGroup = trackSource.findSupportedGroup(tracks)?.mediaTrackGroup
                // updateFormats only runs when the track group actually changes, so repeated
                // events inside one group do nothing.
                if (trackSource.currentGroup != newTrackGroup) {
                    trackSource.currentGroup = newTrackGroup
                    trackSource.updateFormats(newTrackGroup)
                }
            }
            else -> throw IllegalStateException("PlayerEventHandler kind $kind is not built yet")
        }
    }
}
