/*
 * Decodes a JsonObject as a flat run of alternating key and value elements, two positions per
 * entry. decodeElementIndex advances a position counter, elementTag maps that position to its key,
 * and valueAt uses the position's parity to return either that key or its value.
 */
package json.decoding

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Reads keys and values one by one: an even position yields the key itself,
// an odd position the value stored under that key
internal class ObjectJsonDecoder(
    json: Json,
    private val jsonObject: JsonObject
) : JsonTreeDecoder(json, jsonObject) {
    private val keys = jsonObject.content.keys.toList()
    /**
     * Two positions per key, so a two-key object yields positions 0 to 3.
     */
    private val elementCount: Int = keys.size * 2
    private var position = -1

    override fun valueAt(tag: String): JsonElement {
        // The result depends on position as well as the tag, so this is only correct right after
        // decodeElementIndex has set the matching position.
        return if (position % 2 == 0) JsonPrimitive(tag) else jsonObject.getValue(tag)
    }

    override fun elementTag(descriptor: SerialDescriptor, i: Int): String {
        // Integer division gives both positions of a pair the same key, e.g. i = 3 maps to
        // keys[1].
        return keys[i / 2]
    }

    override fun currentValue(): JsonElement {
        return jsonObject
    }

    /**
     * Deliberately empty, so leaving this structure runs no end-of-structure steps.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
    }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // Returns -1, the DECODE_DONE value, once every key and value has been visited.
        return if (position < elementCount - 1) {
            ++position
        } else -1
    }

    override fun getJsonObject() = jsonObject
}
