/*
 * Converts a Loaded event to and from a structure with one required "source" element typed as
 * ConfigExtension. That element's serializer is looked up at run time. A contextual serializer
 * registered in the format's serializers module is preferred; otherwise the polymorphic serializer
 * chooses the concrete subclass. Decoding reads elements until the end marker and fails if
 * "source" never appeared.
 */
package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor

import kotlinx.serialization.SerializationException

import app.playback.events.Loaded
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import source.config.ConfigExtension

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object SourceLoadedSerializer : KSerializer<Loaded> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.Loaded") {
      element("source", (ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), arrayOf())).descriptor)
  }

  override fun serialize(encoder: Encoder, value: Loaded) {
    val structure = encoder.beginStructure(
      descriptor,
    )
    val composite = structure
    val desc = descriptor

    // The source is always written, since the element has no default and is not nullable.
    composite.encodeSerializableElement(desc, 0, ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), arrayOf()), value.source)
    composite.endStructure(desc)
  }

  override fun deserialize(decoder: Decoder): Loaded {
    val structure = decoder.beginStructure(descriptor)
    val composite = structure
    var loop = true
    var config: ConfigExtension? = null
    var adState = 0

    while (loop) {
      val index = composite.decodeElementIndex(descriptor)
      when (index) {
        -1 -> loop = false
        0 -> {
          config = composite.decodeSerializableElement(descriptor, index, ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), arrayOf()), config)
          adState = 1
        }

        else -> throw SerializationException("An unknown field for index " + index)
      }
    }

    composite.endStructure(descriptor)
    // adState becomes 1 only after the source has been decoded. Input without it leaves adState at
    // 0, so throwMissingFieldException compares seen mask 0 with required mask 1 and reports
    // "source".
    if (adState != 1) {
      throwMissingFieldException(adState, 1, descriptor)
    }
    return Loaded(config!!)
  }
}
