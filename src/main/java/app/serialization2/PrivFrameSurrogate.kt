package app.serialization2

import kotlinx.serialization.Serializable

/**
 * The secondary constructor takes privateData before owner, the opposite of the primary order.
 */
@Serializable(with = PrivFrameSurrogateSerializer::class)
internal data class PrivFrameSurrogate(
    @JvmField val owner: String,
    @JvmField val privateData: ByteArray,
    @JvmField val id: String,
    @JvmField val type: String
) {
    // Built by PrivFrameSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, owner: String?, id: String?, type: String?, privateData: ByteArray?) :
        this(checkSeen(seen, 15, PrivFrameSurrogateSerializer.descriptor).let { owner!! }, privateData!!, id!!, type!!)

    // Frames built here are always of type "ID3".
    constructor(privateData: ByteArray, id: String, owner: String) : this(owner, privateData, id, "ID3")
}
