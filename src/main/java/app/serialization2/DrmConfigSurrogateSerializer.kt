/*
 * Serializes and deserializes DrmConfigSurrogate as a structure of three elements:
 * isLicenseRenewable, widevine and clearkey. When encoding, each element is written only if the
 * format asks for defaults or the value differs from a default derived from the surrogate itself.
 * For widevine, that default is a container rebuilt from the license URL and headers. When
 * decoding, a loop collects the elements in any order and marks each one in a bit mask. The mask
 * and the values are then passed to the DrmConfigSurrogate constructor that takes the mask.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import app.serialization2.DrmConfigContainerKSerializer as DrmConfigContainerSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DrmConfigSurrogateSerializer : GeneratedSerializer<DrmConfigSurrogate> {
    /**
     * The element indices 0 to 2 set here are the same indices that serialize, childSerializers
     * and deserialize use, so reordering these addElement calls would pair names with the wrong
     * values.
     */
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.json.serializers.DrmConfigSurrogate", this@DrmConfigSurrogateSerializer, 3
    ) {
        init {
            addElement("isLicenseRenewable", isOptional = true)
            addElement("widevine", isOptional = true)
            addElement("clearkey", isOptional = true)
        }
    }

    override fun serialize(encoder: Encoder, value: DrmConfigSurrogate) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // A null isLicenseRenewable counts as the default and is left out unless the format forces
        // defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.isLicenseRenewable != null) {
            output.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.isLicenseRenewable)
        }
        // Without forced defaults, widevine is omitted when it equals the derived default. For
        // example, with no default clear-key entries, licenseUrl "u" and null headers, the default
        // is DrmConfigContainer("u", null), so a widevine equal to that is not written. If default
        // clear-key entries exist, the default is null, so any non-null widevine is written.
        if (!output.shouldEncodeElementDefault(descriptor, 1)) {
            // Default widevine config: built from the license URL and headers only while no clear-key entries are set
            val httpHeaders = value.httpHeaders
            val defaultClearKeyEntries = value.defaultClearKeyEntries
            val defaultWidevine = if (defaultClearKeyEntries == null) {
                DrmConfigContainer(
                    value.licenseUrl,
                    httpHeaders?.entries?.map { (name, value2) -> HttpHeader(name, value2) }
                )
            } else null
            if (value.widevine != defaultWidevine) {
                output.encodeNullableSerializableElement(descriptor, 1, DrmConfigContainerSerializer, value.widevine)
            }
        } else {
            // When defaults are forced, widevine is written even if it is null.
            output.encodeNullableSerializableElement(descriptor, 1, DrmConfigContainerSerializer, value.widevine)
        }
        // Clearkey is omitted only when it equals defaultClearKeyEntries; a list equal to the
        // defaults counts as unchanged.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.clearKeyEntries != value.defaultClearKeyEntries) {
            output.encodeNullableSerializableElement(descriptor, 2, DrmConfigSurrogate.childSerializers[2].value, value.clearKeyEntries)
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = DrmConfigSurrogate.childSerializers
        // The order follows the element indices: nullable Boolean, nullable container, then the
        // nullable list serializer from slot 2 of DrmConfigSurrogate.childSerializers.
        return arrayOf(Boolean.serializer().nullable, DrmConfigContainerSerializer.nullable, childSerializers[2].value.nullable)
    }

    override fun deserialize(decoder: Decoder): DrmConfigSurrogate {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // Bits 1, 2 and 4 mark elements 0, 1 and 2 as present; for example, a JSON object with
        // only widevine gives a mask of 2.
        var bitMask = 0
        var element: Boolean? = null
        var element2: DrmConfigContainer? = null
        var element3: List<*>? = null
        val childSerializers = DrmConfigSurrogate.childSerializers
        var shouldContinue = true
        while (shouldContinue) {
            when (val decodeElementIndex = input.decodeElementIndex(descriptor)) {
                -1 -> shouldContinue = false
                0 -> {
                    bitMask = bitMask or 1
                    // The previously decoded value is passed in as the old value, so a repeated
                    // key is decoded again over it.
                    element = input.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), element)
                }
                1 -> {
                    bitMask = bitMask or 2
                    element2 = input.decodeNullableSerializableElement(descriptor, 1, DrmConfigContainerSerializer, element2)
                }
                2 -> {
                    bitMask = bitMask or 4
                    element3 = input.decodeNullableSerializableElement(descriptor, 2, childSerializers[2].value, element3) as List<*>?
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        input.endStructure(descriptor)
        // The mask lets the constructor tell which of the three values were actually present in
        // the input.
        return DrmConfigSurrogate(bitMask, element, element2, element3)
    }
}
