package app.serialization2

import kotlinx.serialization.Serializable
import source.config.SourceType

/**
 * Every field defaults to null, so an empty object decodes without error.
 */
@Serializable
data class SourceOptionsContainer(
    var persistentPoster: Boolean? = null,
    var startOffset: Double? = null,
    var startOffsetTimelineReference: SourceType? = null
)
