package player

import playbackapi.PlaybackHandler
import vr.ViewingWindowController

/**
 * The ad-aware playback service (ImaAdPlayer): while an ad plays, queries and controls go to the ad,
 * otherwise to the content. It is the player's PlaybackHandler; CastPlaybackController is the other
 * one, used while casting.
 */
interface AdPlayer : PlaybackHandler {
    /** The VR viewing window of the playback (ImaAdPlayer holds it as its clock field). */
    val viewingWindow: ViewingWindowController
}
