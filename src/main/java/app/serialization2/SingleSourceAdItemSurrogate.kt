package app.serialization2

import ads.model.AdClient
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * An ad item with one source, written flat with its client, offset and tag url, read and written
 * by SingleSourceAdItemSurrogateSerializer.
 */
@Serializable(with = SingleSourceAdItemSurrogateSerializer::class)
data class SingleSourceAdItemSurrogate(
    @JvmField val client: AdClient,
    @JvmField val offset: String,
    @JvmField val tag: String,
) {
    // Like MultiSourceAdItemSurrogate, the client is fixed to AdClient.Ima.
    constructor(offset: String, tag: String) : this(AdClient.Ima, offset, tag)

    // Built by SingleSourceAdItemSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, client: AdClient?, offset: String?, tag: String?) :
        this(checkSeen(seen, 7, SingleSourceAdItemSurrogateSerializer.descriptor).let { client!! }, offset!!, tag!!)

    companion object {
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { AdClient.serializer() }, null, null)
    }
}
