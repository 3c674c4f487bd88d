package app.playback

import app.playback.config.ProducerReferenceTimeInfo

/**
 * Set producer reference time information
 * @property sourceId Unique ID of the media item player this event is targeting
 * @property producerReferenceTimeInfo New producer reference time
 */
internal data class SetProducerReferenceTimeInfo(
    override val sourceId: String,
    val producerReferenceTimeInfo: ProducerReferenceTimeInfo?
) : NamedPlayerEvent()
