/*
 * Converts AudioQualitiesChanged events to and from a structure of two required lists, the old and
 * new audio qualities. The AudioQuality serializer is resolved contextually, so the format's
 * serializers module must provide one. Decoding reads elements in whatever order the decoder
 * reports them and records each one in a bitmask. A missing element fails the decode before the
 * event is built.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException

import app.playback.events.AudioQualitiesChanged
import audio.AudioQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object AudioQualitiesChangedSerializer : KSerializer<AudioQualitiesChanged> {
    /**
     * Both elements are required (not optional), and their order here fixes indices 0 and 1, which
     * serialize and deserialize rely on.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioQualitiesChanged") {
        element("oldAudioQualities", (ListSerializer(ContextualSerializer(AudioQuality::class, null, emptyArray()))).descriptor)
        element("newAudioQualities", (ListSerializer(ContextualSerializer(AudioQuality::class, null, emptyArray()))).descriptor)
    }

    override fun serialize(encoder: Encoder, obj: AudioQualitiesChanged) {
        val structure = encoder.beginStructure(descriptor)
        // A fresh ListSerializer is built on every call; only the descriptor is cached. Elements
        // are written old first, then new, matching the descriptor indices.
        structure.encodeSerializableElement(descriptor, 0, ListSerializer(ContextualSerializer(AudioQuality::class, null, emptyArray())), obj.oldAudioQualities)
        structure.encodeSerializableElement(descriptor, 1, ListSerializer(ContextualSerializer(AudioQuality::class, null, emptyArray())), obj.newAudioQualities)
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AudioQualitiesChanged {
        val structure = decoder.beginStructure(descriptor)

        var oldAudioQualities: List<AudioQuality>? = null
        var newAudioQualities: List<AudioQuality>? = null
        // Bit n is set once element n has been read.
        var seen = 0
        var loop = true

        while (loop) {
            // Formats such as JSON may present keys in any order or repeat them. The when block
            // maps each index to its variable, so a repeated key keeps the last value read.
            when (val index = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    // The previous value is passed as the old value; for a repeated key, the
                    // format decides whether to merge or replace.
                    oldAudioQualities = structure.decodeSerializableElement(descriptor, 0, ListSerializer(ContextualSerializer(AudioQuality::class, null, emptyArray())), oldAudioQualities)
                    seen = seen or 1
                }
                1 -> {
                    newAudioQualities = structure.decodeSerializableElement(descriptor, 1, ListSerializer(ContextualSerializer(AudioQuality::class, null, emptyArray())), newAudioQualities)
                    seen = seen or 2
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }

        structure.endStructure(descriptor)
        // Masks the two required bits. If only newAudioQualities arrived, seen is 2, and 2 and 3
        // is 2, which is not 3, so the exception reports element 0 as missing.
        if (3 != seen and 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Reaching this point means both bits are set, so both lists were assigned by the decoder.
        return AudioQualitiesChanged(
            oldAudioQualities!!,
            newAudioQualities!!
        )
    }
}
