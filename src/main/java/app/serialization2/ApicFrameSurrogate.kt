/*
 * Holds an ID3 picture frame: a mime type, an optional description, a picture type, the raw
 * picture bytes, an optional id and a type tag that defaults to "ID3". Its serializer constructor
 * checks seen against 63, which covers six bits, one for each element.
 */
package app.serialization2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable(with = ApicFrameSurrogateSerializer::class)
data class ApicFrameSurrogate(
    @JvmField val mimeType: String,
    @JvmField val description: String?,
    @JvmField val pictureType: Int,
    @JvmField val pictureData: ByteArray,
    @JvmField val id: String?,
    @Required @JvmField val type: String = "ID3",
) {
    // Built by ApicFrameSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, mimeType: String?, description: String?, pictureType: Int, pictureData: ByteArray?, id: String?, type: String?) :
        this(checkSeen(seen, 63, ApicFrameSurrogateSerializer.descriptor).let { mimeType!! }, description, pictureType, pictureData!!, id, type!!)

    /**
     * Takes pictureType first and always sets type to "ID3".
     */
    constructor(pictureType: Int, mimeType: String, description: String?, id: String?, pictureData: ByteArray) :
        this(mimeType, description, pictureType, pictureData, id, "ID3")

    companion object
}
