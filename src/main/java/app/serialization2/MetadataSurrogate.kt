package app.serialization2

import app.typed.Typed
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Metadata as written to JSON: its entries, each written polymorphically, and its start time. Read
 * and written by MetadataSurrogateSerializer.
 */
@Serializable(with = MetadataSurrogateSerializer::class)
data class MetadataSurrogate(
    @JvmField val entries: List<Typed>,
    @JvmField val startTime: Double,
) {
    constructor(startTime: Double, entries: List<Typed>) : this(entries, startTime)

    // Built by MetadataSurrogateSerializer, whose elements are both required.
    constructor(seen: Int, entries: List<Typed>?, startTime: Double) :
        this(checkSeen(seen, 3, MetadataSurrogateSerializer.descriptor).let { entries!! }, startTime)

    companion object {
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(PolymorphicSerializer(Typed::class)) }, null)
    }
}
