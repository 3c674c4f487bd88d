package app.playback.events

import app.track.AudioTrack2

/**
 * The active audio changed; either side may be null.
 */
data class AudioChanged(
    val oldAudioTrack: AudioTrack2?,
    val newAudioTrack: AudioTrack2?
) : SourceEvent()
