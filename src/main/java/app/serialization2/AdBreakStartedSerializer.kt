/*
 * Converts an AdBreakStarted event to and from a structure with one optional, nullable "adBreak"
 * element. The ad break's serializer is resolved at run time. A contextual serializer registered
 * for AdBreak in the format's serializers module takes precedence; otherwise a nullable
 * polymorphic serializer picks the concrete subtype. Encoding and decoding must both use this
 * descriptor, because element index 0 is how the two sides agree on the field.
 */
package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.nullable

import kotlinx.serialization.SerializationException

import ads.model.AdBreak
import app.playback.events.AdBreakStarted
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AdBreakStartedSerializer : KSerializer<AdBreakStarted> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdBreakStarted") {
      element("adBreak", (ContextualSerializer(AdBreak::class, PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>, arrayOf())).descriptor.nullable, isOptional = true)
  }

  override fun serialize(encoder: Encoder, value: AdBreakStarted) {
    val composite = encoder.beginStructure(
      descriptor,
    )
    // A null ad break is left out unless the format is set to encode defaults. In JSON, both {}
    // and {"adBreak":null} therefore decode back to a null ad break.
    if (composite.shouldEncodeElementDefault(descriptor, 0) || value.adBreak != null) {
      composite.encodeNullableSerializableElement(
        descriptor, 0, ContextualSerializer(AdBreak::class, PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>, arrayOf()), value.adBreak,
      )
    }
    composite.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): AdBreakStarted {
    val composite = decoder.beginStructure(
      descriptor,
    )
    val defaultAdBreak: AdBreak? = null
    var adBreak: AdBreak? = null
    var loop = true
    // Set to 1 once the element has been read; if it stays 0, the default null is used instead.
    var adState = 0

    while (loop) {
      val index = composite.decodeElementIndex(descriptor)
      when (index) {
        -1 -> loop = false
        0 -> {
          adBreak = composite.decodeNullableSerializableElement(descriptor, index, ContextualSerializer(AdBreak::class, PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>, arrayOf()), adBreak)
          adState = 1
        }

        else -> throw SerializationException("An unknown field for index " + index)
      }
    }

    composite.endStructure(descriptor)
    return AdBreakStarted(
      if (adState != 0) adBreak else defaultAdBreak,
    )
  }
}
