package app.serialization2

import kotlinx.serialization.Serializable

/**
 * The secondary constructor takes privateData before owner, the opposite of the primary order.
 */
@Serializable
internal data class PrivFrameSurrogate(
    val owner: String,
    val privateData: ByteArray,
    val id: String,
    val type: String
) {
    // Frames built here are always of type "ID3".
    constructor(privateData: ByteArray, owner: String, id: String) : this(owner, privateData, id, "ID3")
}
