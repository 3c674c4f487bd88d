package ads.playback

/** How the playback of an ad slot ended. */
interface PlaybackOutcome
