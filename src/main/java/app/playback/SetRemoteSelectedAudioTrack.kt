package app.playback

import app.track.AudioTrack2

/**
 * Set audio track selected by external application
 * @property sourceId Unique ID of the media item player this event is targeting
 * @property track Currently selected track
 */
internal data class SetRemoteSelectedAudioTrack(
    override val sourceId: String,
    val track: AudioTrack2?
) : NamedPlayerEvent()
