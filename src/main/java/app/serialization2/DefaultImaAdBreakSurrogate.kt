/*
 * Describes an ad break as a serializable AdBreak data class whose encoding is done by
 * ImaAdBreakSurrogateSerializer. The interface getters map onto differently named properties: the
 * tag is the primary ad, the position is the content type, and the replace-content duration is the
 * duration. A decoding constructor turns the serializer's seen bitmask and nullable values into
 * the primary constructor's arguments. A reordering constructor serves callers that pass arguments
 * in another order. The internal serialization API opt-in covers the ArraySerializer overload that
 * takes a KClass in childSerializers.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import ads.breaks.AdBreakInfo as AdBreak
import ads.model.Ad as AdData
import ads.model.AdTag
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = ImaAdBreakSurrogateSerializer::class)
data class DefaultImaAdBreakSurrogate(
    val replaceContentDuration: Double?,
    override val id: String,
    val scheduleTime: Double,
    override val fallbackTags: Array<AdTag>,
    val position: String,
    val skippableAfter: Double?,
    val tag: AdTag,
    override val currentFallbackIndex: Int?,
    val ads: List<AdData> = mutableListOf()
) : AdBreak {
    /**
     * Returns the tag itself, not an element of ads or fallbackTags.
     */
    override fun getPrimaryAd() = tag

    /**
     * position is returned as the content type string unchanged.
     */
    override fun getContentType() = position

    /**
     * Null when no replace-content duration was given.
     */
    override fun getDuration() = replaceContentDuration

    // Decoding constructor (ImaAdBreakSurrogateSerializer): bit i of seen marks element i as read;
    // elements 0 to 7 are required, an absent ads list is empty.
    constructor(seen: Int, replaceContentDuration: Double?, id: String?, scheduleTime: Double, fallbackTags: Array<AdTag>?, position: String?, skippableAfter: Double?, tag: AdTag?, currentFallbackIndex: Int?, ads: List<AdData>?) : this(
        replaceContentDuration.also { if (seen and 0xFF != 0xFF) throwMissingFieldException(seen, 0xFF, ImaAdBreakSurrogateSerializer.descriptor) },
        id!!, scheduleTime, fallbackTags!!, position!!, skippableAfter, tag!!, currentFallbackIndex,
        if (seen and 0x100 == 0) mutableListOf() else ads!!
    )

    /**
     * Same fields as the primary constructor in a different order, except that ads must be passed
     * explicitly instead of defaulting to an empty list.
     */
    constructor(
        scheduleTime: Double,
        tag: AdTag,
        replaceContentDuration: Double?,
        skippableAfter: Double?,
        currentFallbackIndex: Int?,
        id: String,
        position: String,
        ads: List<AdData>,
        fallbackTags: Array<AdTag>
    ) : this(
        replaceContentDuration,
        id,
        scheduleTime,
        fallbackTags,
        position,
        skippableAfter,
        tag,
        currentFallbackIndex,
        ads
    )

    /**
     * ads uses a polymorphic serializer, so each concrete ad subclass must be registered in the
     * format's serializers module. AdTag is contextual both alone and inside the array.
     */
    companion object {
        // Entry i is the serializer of element i where it is not a String, Double or Int: the
        // fallback tags, the tag and the ads.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ArraySerializer(AdTag::class, ContextualSerializer(AdTag::class, null, emptyArray())) },
            null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ContextualSerializer(AdTag::class, null, emptyArray()) },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(PolymorphicSerializer(AdData::class)) },
        )
    }
}
