/*
 * Holds an optional license URL and header list for DrmConfigContainerSerializer; the masked
 * constructor nulls any element whose bit is clear.
 */
package app.serialization2

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer

@Serializable(with = DrmConfigContainerSerializer::class)
data class DrmConfigContainer(
    @JvmField val licenseUrl: String? = null,
    @JvmField val headers: List<HttpHeader>? = null,
) {
    // Built by DrmConfigContainerSerializer; both elements are optional.
    constructor(seen: Int, licenseUrl: String?, headers: List<HttpHeader>?) :
        this(if (seen and 1 == 0) null else licenseUrl, if (seen and 2 == 0) null else headers)

    companion object {
        // Slot 0 is null because the String element needs no lazily built serializer; slot 1
        // builds the header list serializer on first use.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> =
            arrayOf(null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(HttpHeaderSerializer.INSTANCE) })
    }
}
