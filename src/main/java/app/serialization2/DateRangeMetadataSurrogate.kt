/*
 * Holds date-range metadata fields for DateRangeMetadataSerializer2, with type defaulting to the
 * string DATERANGE. The constructor taking seen passes the seen-element mask and descriptor to
 * checkSeen before unwrapping id, clientAttributes and type with !!.
 */
package app.serialization2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.KSerializer

@Serializable(with = DateRangeMetadataSerializer2::class)
data class DateRangeMetadataSurrogate(
    @JvmField val id: String,
    @JvmField val classLabel: String?,
    @JvmField val startDate: Double,
    @JvmField val duration: Double?,
    @JvmField val plannedDuration: Double?,
    @JvmField val endOnNext: Boolean,
    @JvmField val clientAttributes: Map<String, String>,
    @Required @JvmField val type: String = "DATERANGE"
) {
    // Built by DateRangeMetadataSerializer2, whose elements are all required.
    constructor(seen: Int, id: String?, classLabel: String?, startDate: Double, duration: Double?, plannedDuration: Double?, endOnNext: Boolean, clientAttributes: Map<String, String>?, type: String?) :
        this(checkSeen(seen, 255, DateRangeMetadataSerializer2.descriptor).let { id!! }, classLabel, startDate, duration, plannedDuration, endOnNext, clientAttributes!!, type!!)

    /**
     * Callers that leave out type get the default string through this overload.
     */
    constructor(id: String, classLabel: String?, startDate: Double, duration: Double?, plannedDuration: Double?, endOnNext: Boolean, clientAttributes: Map<String, String>) :
        this(id, classLabel, startDate, duration, plannedDuration, endOnNext, clientAttributes, "DATERANGE")

    companion object {
        // Slots follow element positions, and only slot 6, clientAttributes, holds a child
        // serializer: a string-to-string map built on first use. PUBLICATION mode may build it
        // more than once under races but stores only one.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> =
            arrayOf(null, null, null, null, null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { MapSerializer(String.serializer(), String.serializer()) }, null)
    }
}
