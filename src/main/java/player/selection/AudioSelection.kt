/*
 * Data class bundling an audio track, an optional quality and a Boolean auto-selection flag.
 */
package player.selection

import audio.AudioQuality
import app.track.AudioTrack2

data class AudioSelection(
    val track: AudioTrack2,
    val quality: AudioQuality?,
    val isQualityAutoSelected: Boolean,
)
