package app.playback

import app.track.AudioTrack2

/**
 * Set preferred audio track
 *
 * @property sourceId Unique ID of the media item player this event is targeting
 * @property track New preferred track
 */
data class SetPreferredAudioTrack(
    override val sourceId: String,
    val track: AudioTrack2
) : NamedPlayerEvent()
