/*
 * Reads and writes CmcdConfigSurrogate as a four-element structure in which every element is
 * optional. Writing skips any element that still equals its default, unless the format asks for
 * defaults. Reading collects whatever elements arrive into a bit mask, and the surrogate's
 * seen-mask constructor turns that mask back into a full value. The defaults compared here must
 * stay identical to the ones the constructor fills in, or a skipped element would decode to a
 * different value.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CmcdConfigSurrogateSerializer : GeneratedSerializer<CmcdConfigSurrogate> {
  /**
   * Passing this serializer lets the descriptor take its element descriptors from
   * childSerializers. The order of the addElement calls, the indices used below and the entries of
   * childSerializers must therefore all match.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.CmcdConfigSurrogate", this, 4).also {
    it.addElement("transmissionMode", isOptional = true)
    it.addElement("sessionId", isOptional = true)
    it.addElement("contentId", isOptional = true)
    it.addElement("excludedKeys", isOptional = true)
  }

  override fun serialize(
    encoder: Encoder,
    value: CmcdConfigSurrogate,
  ) {
    val structure = encoder.beginStructure(
      descriptor,
    )
    val composite = structure
    val desc = descriptor

    // With defaults not encoded, a value made up entirely of defaults writes an empty structure,
    // and each element that differs from its default is written on its own.
    if (composite.shouldEncodeElementDefault(desc, 0) || value.transmissionMode != "Header") {
      composite.encodeStringElement(desc, 0, value.transmissionMode)
    }
    if (composite.shouldEncodeElementDefault(desc, 1) || value.sessionId != GenerateMode) {
      composite.encodeNullableSerializableElement(desc, 1, CmcdConfigSurrogate.lazySerializers[1]!!.value as KSerializer<AdState>, value.sessionId)
    }
    if (composite.shouldEncodeElementDefault(desc, 2) || value.contentId != null) {
      composite.encodeNullableSerializableElement(desc, 2, String.serializer(), value.contentId)
    }
    if (composite.shouldEncodeElementDefault(desc, 3) || value.excludedKeys != emptySet<String>()) {
      composite.encodeSerializableElement(desc, 3, CmcdConfigSurrogate.lazySerializers[3]!!.value as KSerializer<Set<String>>, value.excludedKeys)
    }

    composite.endStructure(desc)
  }

  /**
   * Entries follow element order; sessionId and contentId are wrapped as nullable to match their
   * nullable properties.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    (CmcdConfigSurrogate.lazySerializers[1]!!.value as KSerializer<AdState>).nullable,
    String.serializer().nullable,
    CmcdConfigSurrogate.lazySerializers[3]!!.value,
  )

  override fun deserialize(decoder: Decoder): CmcdConfigSurrogate {
    val desc = descriptor

    var transmissionMode: String? = null
    var sessionId: AdState? = null
    var contentId: String? = null
    var excludedKeys: Set<String>? = null
    val structure = decoder.beginStructure(desc)
    val composite = structure
    var loop = true
    // Bit mask of the elements read so far
    var adState = 0

    // Elements may arrive in any order or not at all. For input holding only contentId, the mask
    // ends as 4, so the other three elements take their defaults.
    while (loop) {
      val index = composite.decodeElementIndex(desc)
      // Any index other than 0 to 3, or the end marker -1, aborts with UnknownFieldException.
      when (index) {
        -1 -> loop = false
        0 -> {
          transmissionMode = composite.decodeStringElement(desc, index)
          adState = adState or 1
        }

        1 -> {
          sessionId = composite.decodeNullableSerializableElement(desc, index, CmcdConfigSurrogate.lazySerializers[1]!!.value as KSerializer<AdState>, sessionId)
          adState = adState or 2
        }

        2 -> {
          contentId = composite.decodeNullableSerializableElement(desc, index, String.serializer(), contentId)
          adState = adState or 4
        }

        3 -> {
          excludedKeys = composite.decodeSerializableElement(desc, index, CmcdConfigSurrogate.lazySerializers[3]!!.value as KSerializer<Set<String>>, excludedKeys)
          adState = adState or 8
        }

        else -> throw UnknownFieldException(index)
      }
    }

    composite.endStructure(desc)
    return CmcdConfigSurrogate(adState, transmissionMode, sessionId, contentId, excludedKeys)
  }
}
