/*
 * Holds a linear ad's size, linear flag, id, URLs, ad data, duration, skip offset and UI config as
 * public JVM fields for LinearAdSurrogateSerializer. A secondary constructor takes a mask of seen
 * elements, checks it against the serializer's descriptor, then delegates to the primary
 * constructor. The companion lazily supplies the serializers for the two fields that need special
 * ones.
 */
package app.serialization2

import ads.model.AdTagUrlHolder
import ads.model.PlayerWarningHolder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable

/**
 * Parameter order sets the element index: data is at 6 and uiConfig at 9, matching
 * childSerializers. The mask 1023 has bits 0 to 9 set, one bit per parameter.
 */
@Serializable(with = LinearAdSurrogateSerializer::class)
data class LinearAdSurrogate(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val isLinear: Boolean,
    @JvmField val id: String?,
    @JvmField val mediaFileUrl: String?,
    @JvmField val clickThroughUrl: String?,
    @JvmField val data: AdTagUrlHolder?,
    @JvmField val duration: Double,
    @JvmField val skippableAfter: Double?,
    @JvmField val uiConfig: PlayerWarningHolder?
) {
    // Built by LinearAdSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, width: Int, height: Int, isLinear: Boolean, id: String?, mediaFileUrl: String?, clickThroughUrl: String?, data: AdTagUrlHolder?, duration: Double, skippableAfter: Double?, uiConfig: PlayerWarningHolder?) :
        this(checkSeen(seen, 1023, LinearAdSurrogateSerializer.descriptor).let { width }, height, isLinear, id, mediaFileUrl, clickThroughUrl, data, duration, skippableAfter, uiConfig)

    /**
     * Entries are indexed by element; null entries belong to elements whose serializers are built
     * in. PUBLICATION mode allows concurrent first calls to each build a serializer, but only one
     * result is kept.
     */
    companion object {
        // Slot 6: the ad data through its polymorphic serializer; slot 9: the UI config through
        // LinearAdUiConfigSerializer.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { PolymorphicSerializer(AdTagUrlHolder::class) },
            null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { LinearAdUiConfigSerializer.INSTANCE },
        )
    }
}
