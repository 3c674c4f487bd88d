package app.serialization2

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import source.config.SourceConfig

/**
 * Offline content as written to JSON by V2OfflineContentSurrogateSerializer under the element
 * names a, b and c: the source config (through the module's contextual SourceConfig serializer),
 * the content id and the root folder. MetadataSerializer3 writes a MetadataEnvelope through it
 * (its "MetadataPayload").
 */
@Serializable(with = V2OfflineContentSurrogateSerializer::class)
class V2OfflineContentSurrogate(
    @JvmField val a: SourceConfig,
    @JvmField val b: String,
    @JvmField val c: String,
) {
    // Built by V2OfflineContentSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, a: SourceConfig?, b: String?, c: String?) :
        this(checkSeen(seen, 7, V2OfflineContentSurrogateSerializer.descriptor).let { a!! }, b!!, c!!)

    companion object {
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ContextualSerializer(SourceConfig::class, null, emptyArray()) }, null, null)
    }
}
