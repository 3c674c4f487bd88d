package player

import playbackapi.PlaybackHandler

/**
 * The ad-aware playback service (ImaAdPlayer): while an ad plays, queries and controls go to the ad,
 * otherwise to the content. It is the player's PlaybackHandler; CastPlaybackController is the other
 * one, used while casting.
 */
interface AdPlayer : PlaybackHandler
