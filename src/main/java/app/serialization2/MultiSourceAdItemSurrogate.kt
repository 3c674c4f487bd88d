/*
 * Holds an ad item's client, offset and tag list for MultiSourceAdItemSerializer; the seen
 * constructor passes mask 7, one bit per element, and unwraps each with !!.
 */
package app.serialization2

import ads.model.AdClient
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = MultiSourceAdItemSerializer::class)
data class MultiSourceAdItemSurrogate(
    @JvmField val client: AdClient,
    @JvmField val offset: String,
    @JvmField val tag: List<AdItemPropertyUrl>
) {
    // Built by MultiSourceAdItemSerializer, whose elements are all required.
    constructor(seen: Int, client: AdClient?, offset: String?, tag: List<AdItemPropertyUrl>?) :
        this(checkSeen(seen, 7, MultiSourceAdItemSerializer.descriptor).let { client!! }, offset!!, tag!!)

    /**
     * Defaults client to AdClient.Ima and accepts only an ArrayList for tag.
     */
    constructor(offset: String, tag: ArrayList<AdItemPropertyUrl>) : this(AdClient.Ima, offset, tag)
    companion object {
        // Indexed by element position: client and tag get lazily built serializers, offset gets
        // none.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { AdClient.serializer() },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(AdItemPropertyUrlSerializer.INSTANCE) },
        )
    }
}
