/*
 * Implements AdBreak as a data holder that AdBreakSurrogateSerializer reads and writes; the
 * serializer builds it through the seen constructor and takes per-element serializers from
 * childSerializers.
 */
package app.serialization2

import ads.model.Ad
import ads.model.AdBreak
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer

/**
 * The seen constructor passes mask 15, one bit for each of the four elements, then unwraps id and
 * ads with !!, so a null there throws; replaceContentDuration may stay null.
 */
@Serializable(with = AdBreakSurrogateSerializer::class)
data class AdBreakSurrogate(
    override val id: String,
    override val scheduleTime: Double,
    override val ads: List<Ad>,
    override val replaceContentDuration: Double?
) : AdBreak {
    // Built by AdBreakSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, id: String?, scheduleTime: Double, ads: List<Ad>?, replaceContentDuration: Double?) :
        this(checkSeen(seen, 15, AdBreakSurrogateSerializer.descriptor).let { id!! }, scheduleTime, ads!!, replaceContentDuration)

    // A surrogate carries no tracking pixels.
    override val trackingPixel: List<*> get() = emptyList<Any>()

    /**
     * Slot 2 matches ads; PUBLICATION mode may build that list serializer more than once under
     * contention but publishes only one instance.
     */
    companion object {
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class), emptyArray())) },
            null,
        )
    }

}
