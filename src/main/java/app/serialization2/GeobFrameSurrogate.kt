/*
 * Carries the six values that GeobFrameSurrogateSerializer reads and writes, all non-null. A null
 * reaching the mask-taking constructor throws at its !! assertions once the mask has been checked.
 */
package app.serialization2

import kotlinx.serialization.Serializable

@Serializable(with = GeobFrameSurrogateSerializer::class)
internal data class GeobFrameSurrogate(
    @JvmField val mimeType: String,
    @JvmField val filename: String,
    @JvmField val description: String,
    @JvmField val data: ByteArray,
    @JvmField val id: String,
    @JvmField val type: String,
) {
    // Built by GeobFrameSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, mimeType: String?, filename: String?, description: String?, data: ByteArray?, id: String?, type: String?) :
        this(checkSeen(seen, 63, GeobFrameSurrogateSerializer.descriptor).let { mimeType!! }, filename!!, description!!, data!!, id!!, type!!)

    /**
     * Five-argument form for callers that leave out the type, which is then fixed to "ID3".
     */
    constructor(
        mimeType: String,
        filename: String,
        description: String,
        data: ByteArray,
        id: String,
    ) : this(mimeType, filename, description, data, id, "ID3")

    companion object;
}
