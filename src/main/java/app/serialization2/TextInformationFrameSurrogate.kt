/*
 * Holds an ID3 text information frame with a description, a value, an id and a type tag that
 * defaults to "ID3". The serializer constructor takes seen in fourth position, and its mask 15
 * spans the four elements.
 */
package app.serialization2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable(with = TextInformationFrameSurrogateSerializer::class)
data class TextInformationFrameSurrogate(
    @JvmField val description: String?,
    @JvmField val value: String,
    @JvmField val id: String?,
    @Required @JvmField val type: String = "ID3",
) {
    // Built by TextInformationFrameSurrogateSerializer, whose elements are all required.
    constructor(description: String?, value: String?, id: String?, seen: Int, type: String?) :
        this(checkSeen(seen, 15, TextInformationFrameSurrogateSerializer.descriptor).let { description }, value!!, id, type!!)

    /**
     * The three-argument form fixes type to "ID3".
     */
    constructor(description: String?, value: String, id: String?) : this(description, value, id, "ID3")

    companion object
}
