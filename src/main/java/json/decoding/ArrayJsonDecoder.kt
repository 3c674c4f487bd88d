/*
 * Decodes a JsonArray element by element. decodeElementIndex moves a cursor up from -1, and
 * elementTag turns each index into a string tag. valueAt parses that tag back to fetch the
 * element, and currentValue is the whole array.
 */
package json.decoding

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

internal class ArrayJsonDecoder(
    json: Json,
    private val array: JsonArray
) : JsonTagDecoder(json, null) {
    private val size = array.content.size
    private var index = -1

    override fun valueAt(tag: String): JsonElement {
        val idx = tag.toInt()
        return array.content[idx]
    }

    // Tags are the element indices written as strings
    override fun elementTag(
        descriptor: SerialDescriptor,
        i: Int
    ): String = i.toString()

    override fun currentValue(): JsonElement = array

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // With size 3, calls return 0, 1, 2, then DECODE_DONE; an empty array returns DECODE_DONE
        // on the first call.
        return if (index < size - 1) {
            ++index
        } else CompositeDecoder.DECODE_DONE
    }
}
