/*
 * Converts an AudioRemoved event to and from a structure of two required elements: the removed
 * audio track and the time at which it was removed. The track has no fallback serializer, so the
 * format's serializers module must register a contextual serializer for AudioTrack2, or both
 * encoding and decoding fail. Decoding accepts the elements in any order, records each one in a
 * bit mask and rejects input that lacks either element.
 */
package app.serialization2

import kotlinx.serialization.SerializationException

import app.playback.events.AudioRemoved
import app.track.AudioTrack2
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioRemovedSerializer : KSerializer<AudioRemoved> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioRemoved") {
    element("track", ContextualSerializer(AudioTrack2::class, null, arrayOf()).descriptor)
    element("time", Double.serializer().descriptor)
  }

  override fun serialize(
    encoder: Encoder,
    value: AudioRemoved,
  ) {
    val output = encoder
    val serialDescriptor: SerialDescriptor = descriptor

    val structure = output.beginStructure(serialDescriptor)
    val composite = structure
    val desc = descriptor

    // Both elements are always written, in descriptor order, because neither has a default to fall
    // back on.
    composite.encodeSerializableElement(serialDescriptor, 0, ContextualSerializer(AudioTrack2::class, null, arrayOf()), value.audioTrack)
    composite.encodeDoubleElement(desc, 1, value.time)
    composite.endStructure(serialDescriptor)
  }

  override fun deserialize(decoder: Decoder): AudioRemoved {
    var audioTrack: AudioTrack2? = null
    var positionUs = 0.0
    val desc = descriptor
    val structure = decoder.beginStructure(desc)
    val composite = structure
    var loop = true
    // Bit mask of the elements read so far
    var adState = 0

    while (loop) {
      val index = composite.decodeElementIndex(desc)
      when (index) {
        -1 -> loop = false
        0 -> {
          audioTrack = composite.decodeSerializableElement(desc, index, ContextualSerializer(AudioTrack2::class, null, arrayOf()), audioTrack)
          adState = adState or 1
        }
        1 -> {
          // The "time" element is stored in positionUs, which is handed to AudioRemoved as its
          // time.
          positionUs = composite.decodeDoubleElement(desc, index)
          adState = adState or 2
        }
        else -> throw SerializationException("An unknown field for index " + index)
      }
    }

    composite.endStructure(desc)
    // Bit 1 marks the track and bit 2 the time. With only the time present, adState is 2, and 2
    // and 3 gives 2, so the missing-field exception names "track".
    if ((adState and 3) != 3) {
      throwMissingFieldException(adState, 3, desc)
    }
    return AudioRemoved(audioTrack!!, positionUs)
  }
}
