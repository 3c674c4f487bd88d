/*
 * Holds an overlay ad's size, linearity flag, optional id and URLs, and an optional AdTagUrlHolder
 * for DefaultOverlayAdSurrogateSerializer. That serializer builds instances through the seen-mask
 * constructor and takes the holder's polymorphic serializer from childSerializers slot 6. The
 * six-value constructor serves other callers. equals and hashCode cover all seven fields, and null
 * fields hash as 0.
 */
package app.serialization2

import ads.model.AdTagUrlHolder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable

@Serializable(with = DefaultOverlayAdSurrogateSerializer::class)
class OverlayAdSurrogate(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val isLinear: Boolean,
    @JvmField val id: String?,
    @JvmField val mediaFileUrl: String?,
    @JvmField val clickThroughUrl: String?,
    @JvmField val data: AdTagUrlHolder?
) {
    // Built by DefaultOverlayAdSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, width: Int, height: Int, isLinear: Boolean, id: String?, mediaFileUrl: String?, clickThroughUrl: String?, data: AdTagUrlHolder?) :
        this(checkSeen(seen, 127, DefaultOverlayAdSurrogateSerializer.descriptor).let { width }, height, isLinear, id, mediaFileUrl, clickThroughUrl, data)

    /**
     * Secondary constructor for callers without a linearity flag: isLinear is always false here,
     * and data is stored as the data holder.
     */
    constructor(
        width: Int,
        height: Int,
        id: String?,
        mediaFileUrl: String?,
        clickThroughUrl: String?,
        data: AdTagUrlHolder?
    ) : this(width, height, false, id, mediaFileUrl, clickThroughUrl, data)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverlayAdSurrogate) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (isLinear != other.isLinear) return false
        if (id != other.id) return false
        if (mediaFileUrl != other.mediaFileUrl) return false
        if (clickThroughUrl != other.clickThroughUrl) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        // width.hashCode() equals width itself, so this is the same as adding the Int directly, as
        // is done for height.
        var result = width.hashCode()
        result = 31 * result + height
        result = 31 * result + isLinear.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (mediaFileUrl?.hashCode() ?: 0)
        result = 31 * result + (clickThroughUrl?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DefaultOverlayAdSurrogate(width=$width, height=$height, isLinear=$isLinear, id=$id" +
            ", mediaFileUrl=$mediaFileUrl, clickThroughUrl=$clickThroughUrl, data=$data)"

    companion object {
        // Slot 6: the ad data through its polymorphic serializer.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { PolymorphicSerializer(AdTagUrlHolder::class) },
        )
    }
}
