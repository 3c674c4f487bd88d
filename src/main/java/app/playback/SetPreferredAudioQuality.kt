/*
 * Player event that sets a non-null preferred audio quality for one source.
 */
package app.playback

import audio.AudioQuality

data class SetPreferredAudioQuality(
    override val sourceId: String,
    val quality: AudioQuality
) : NamedPlayerEvent()
