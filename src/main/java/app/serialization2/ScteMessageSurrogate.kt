package app.serialization2

import kotlinx.serialization.Serializable

/**
 * An SCTE message as written to JSON, read and written by ScteMessageSurrogateSerializer. type is
 * the metadata type the player reports SCTE metadata under.
 */
@Serializable(with = ScteMessageSurrogateSerializer::class)
data class ScteMessageSurrogate(
    @JvmField val key: String,
    @JvmField val value: String?,
    @JvmField val type: String,
) {
    constructor(key: String, value: String?) : this(key, value, "SCTE")

    // Built by ScteMessageSurrogateSerializer, whose elements are all required.
    constructor(key: String?, value: String?, type: String?, seen: Int) :
        this(checkSeen(seen, 7, ScteMessageSurrogateSerializer.descriptor).let { key!! }, value, type!!)

    companion object
}
