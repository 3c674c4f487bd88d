package audio

import media.model.Identifiable

/**
 * Represents the quality of an audio stream.
 *
 * @property id Unique identifier for the audio quality.
 * @property label User-friendly label for the audio quality.
 * @property bitrate The bitrate of the audio stream.
 * @property averageBitrate The average bitrate of the audio stream over its duration.
 * @property peakBitrate The peak bitrate of the audio stream.
 * @property codec The audio codec used for the audio stream.
 * @property channelCount The number of audio channels (e.g., 2 for stereo, 6 for 5.1 surround sound).
 */
data class AudioQuality(
    val id: String,
    override val label: String?,
    val bitrate: Int,
    val averageBitrate: Int,
    val peakBitrate: Int,
    val codec: String?,
    val channelCount: Int?,
) : Identifiable
