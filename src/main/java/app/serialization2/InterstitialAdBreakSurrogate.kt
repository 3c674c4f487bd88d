package app.serialization2

import ads.model.Ad
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * The encoded form of an interstitial ad break (`AdBreakSerializer`): the five fields its serializer
 * (`InterstitialAdBreakSurrogateSerializer`) writes, in its element order; all five keys are required.
 * Written from those two callers, as `AdBreakSurrogate` is beside it; the ads go through the same
 * contextual `Ad` list serializer.
 */
@Serializable(with = InterstitialAdBreakSurrogateSerializer::class)
data class InterstitialAdBreakSurrogate(
    @JvmField val id: String,
    @JvmField val scheduleTime: Double,
    @JvmField val ads: List<Ad>,
    @JvmField val replaceContentDuration: Double?,
    @JvmField val plannedDuration: Double?
) {
    // Built by InterstitialAdBreakSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, id: String?, scheduleTime: Double, ads: List<Ad>?, replaceContentDuration: Double?, plannedDuration: Double?) :
        this(checkSeen(seen, 31, InterstitialAdBreakSurrogateSerializer.descriptor).let { id!! }, scheduleTime, ads!!, replaceContentDuration, plannedDuration)

    companion object {
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class), emptyArray())) },
            null,
            null,
        )
    }
}
