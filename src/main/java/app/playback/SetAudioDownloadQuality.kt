/*
 * Player event for one source, carrying a nullable audio download quality.
 */
package app.playback

import audio.AudioQuality

data class SetAudioDownloadQuality(
    override val sourceId: String,
    val downloadQuality: AudioQuality?
) : NamedPlayerEvent()
