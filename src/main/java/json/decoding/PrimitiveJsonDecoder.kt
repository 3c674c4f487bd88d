/*
 * Exposes one JsonElement through the tagged decoder. The init block pushes the "primitive" tag so
 * that reads resolve to the wrapped value, and valueAt rejects any other tag.
 */
package json.decoding

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

internal class PrimitiveJsonDecoder(
    json: Json,
    private val value: JsonElement,
    discriminator: String?
) : JsonTagDecoder(json, discriminator) {
    init {
        tagStack.add("primitive")
    }

    override fun valueAt(tag: String): JsonElement {
        // Compares by reference; it matches the tag pushed in init because both use the same
        // interned string literal.
        require(tag === "primitive") {
            "This input can only handle primitives with 'primitive' tag"
        }
        return value
    }

    override fun currentValue() = value

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // Always reports index 0 and never DECODE_DONE.
        return 0
    }
}
