@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException
import source.config.SourceConfig

/**
 * Pairs a source's id with its SourceConfig so both serialize together.
 */
@Serializable(with = SourceSurrogateSerializer::class)
data class SourceSurrogate(@JvmField val id: String,
                           @JvmField val config: SourceConfig) {
    // Decoding constructor: bits 1 (id) and 2 (config) of seen mark the elements read; both are required.
    constructor(seen: Int, id: String?, config: SourceConfig?) : this(
        id.also { if (seen and 3 != 3) throwMissingFieldException(seen, 3, SourceSurrogateSerializer.descriptor) }!!,
        config!!,
    )

    companion object {
        // Entry i is the serializer of element i; the config goes through the module's SourceConfig serializer.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> =
            arrayOf(null, lazy(LazyThreadSafetyMode.PUBLICATION) { ContextualSerializer(SourceConfig::class, null, emptyArray()) })
    }
}
