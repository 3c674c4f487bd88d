/*
 * Holds three nullable source options, each defaulting to null, with mutable fields serialized
 * through SourceOptionsContainerSerializer.
 */
package app.serialization2

import kotlinx.serialization.Serializable
import source.config.SourceType

@Serializable(with = SourceOptionsContainerSerializer::class)
data class SourceOptionsContainer(
    @JvmField var persistentPoster: Boolean? = null,
    @JvmField var startOffset: Double? = null,
    @JvmField var startOffsetTimelineReference: SourceType? = null
)
