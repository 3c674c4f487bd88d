package app.playback.events

import app.track.AudioTrack2

/**
 * An audio track was added to the source at the given playback time.
 */
data class AudioAdded(
    val audioTrack: AudioTrack2,
    val time: Double
) : SourceEvent()
