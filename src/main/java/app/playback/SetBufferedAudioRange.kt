package app.playback

import player.buffer.BufferedRange

/**
 * Audio buffer range changed
 *
 * @property sourceId Unique ID of the media item player this event is targeting
 * @property bufferedRange New buffered range
 */
data class SetBufferedAudioRange(
    override val sourceId: String,
    val bufferedRange: BufferedRange
) : NamedPlayerEvent()
