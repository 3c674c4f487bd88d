package app.serialization2

import kotlinx.serialization.Serializable
import source.config.SourceConfig

/**
 * Pairs a source's id with its SourceConfig so both serialize together.
 */
@Serializable
data class SourceSurrogate(val id: String,
                           val config: SourceConfig)
