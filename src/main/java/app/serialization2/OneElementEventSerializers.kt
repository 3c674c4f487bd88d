/*
 * Defines one shared serializer for events that carry a single value, and five event serializers
 * built on it. Each subclass supplies the serial and element names, the element's serializer, and
 * whether the element may be absent. It also passes two lambdas: valueOf pulls the value out of an
 * event, and eventOf rebuilds the event from the decoded value. serialize and deserialize both
 * walk a one-element structure described by descriptor. For a required element, a missing key is
 * reported as a missing field after decoding.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package app.serialization2

import ads.model.AdBreak
import app.playback.events.AdBreakFinished
import app.drm2.DrmData
import app.playback.events.AudioQualityRemoved
import app.playback.events.DrmDataParsed
import app.playback.events.SubtitleTrackAdded
import app.playback.events.VideoQualityAdded
import audio.AudioQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import media.quality.VideoQuality
import media.subtitles.SubtitleTrack

/**
 * A player or source event written as one structure with a single element, read and written through
 * [element] (the module's contextual serializer of its type), as the serializers of the sibling
 * events do (AdBreakStarted, AudioQualityAdded, VideoQualityRemoved, SubtitleTrackRemoved). An
 * [optional] element is nullable and left out while null; otherwise it is required.
 */
internal abstract class OneElementEventSerializer<E : Any, V : Any>(
    serialName: String,
    elementName: String,
    private val element: KSerializer<V>,
    private val optional: Boolean,
    private val valueOf: (E) -> V?,
    private val eventOf: (V?) -> E,
) : KSerializer<E> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(serialName) {
        // Only optional serializers make element 0 nullable and optional, so formats accept the
        // key being absent or null only in that case.
        element(elementName, if (optional) element.descriptor.nullable else element.descriptor, isOptional = optional)
    }

    override fun serialize(encoder: Encoder, value: E) {
        val output = encoder.beginStructure(descriptor)
        val elementValue = valueOf(value)
        // A required value is always written, and a null from valueOf fails at !! with
        // NullPointerException. An optional value is written when it is non-null, or as null when
        // the encoder's shouldEncodeElementDefault asks for defaults.
        if (!optional) {
            output.encodeSerializableElement(descriptor, 0, element, elementValue!!)
        } else if (elementValue != null || output.shouldEncodeElementDefault(descriptor, 0)) {
            output.encodeNullableSerializableElement(descriptor, 0, element, elementValue)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): E {
        val input = decoder.beginStructure(descriptor)
        // elementValue starts as null, so an optional element whose key never appears decodes to
        // null. seen becomes 1 once index 0 has been read.
        var elementValue: V? = null
        var seen = 0
        while (true) {
            // Reads indices until DECODE_DONE and rejects any index other than 0. The previous
            // value is passed along, so a repeated key is handed to the element serializer with
            // what was read before.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    elementValue = if (optional) {
                        input.decodeNullableSerializableElement(descriptor, 0, element, elementValue)
                    } else {
                        input.decodeSerializableElement(descriptor, 0, element, elementValue)
                    }
                    seen = 1
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        input.endStructure(descriptor)
        // If a required element's key never appeared, seen is 0 against the mask 1, so
        // throwMissingFieldException reports element 0 as missing.
        if (!optional && seen != 1) throwMissingFieldException(seen, 1, descriptor)
        // eventOf can receive null only from optional serializers, since required ones reach this
        // line only after element 0 was decoded as non-null.
        return eventOf(elementValue)
    }
}

/** AdBreakFinished: its ad break, optional, as AdBreakStarted writes it. */
internal object AdBreakFinishedSerializer : OneElementEventSerializer<AdBreakFinished, AdBreak>(
    "PlayerEvent.AdBreakFinished", "adBreak",
    ContextualSerializer(AdBreak::class, PolymorphicSerializer(AdBreak::class), emptyArray()), true,
    { it.adBreak }, { AdBreakFinished(it) },
)

/** AudioQualityRemoved: its audio quality, required, as AudioQualityAdded writes it. */
internal object AudioQualityRemovedSerializer : OneElementEventSerializer<AudioQualityRemoved, AudioQuality>(
    "SourceEvent.AudioQualityRemoved", "audioQuality", ContextualSerializer(AudioQuality::class), false,
    { it.audioQuality }, { AudioQualityRemoved(it!!) },
)

/** VideoQualityAdded: its video quality, required, as VideoQualityRemoved writes it. */
internal object VideoQualityAddedSerializer : OneElementEventSerializer<VideoQualityAdded, VideoQuality>(
    "SourceEvent.VideoQualityAdded", "videoQuality", ContextualSerializer(VideoQuality::class), false,
    { it.videoQuality }, { VideoQualityAdded(it!!) },
)

/** SubtitleTrackAdded: its track under "subtitle", required, as SubtitleTrackRemoved writes it. */
internal object SubtitleTrackAddedSerializer : OneElementEventSerializer<SubtitleTrackAdded, SubtitleTrack>(
    "SourceEvent.SubtitleTrackAdded", "subtitle", ContextualSerializer(SubtitleTrack::class), false,
    { it.subtitleTrack }, { SubtitleTrackAdded(it!!) },
)

/** DrmDataParsed: its DRM data, required, through DrmDataSerializer. */
@Suppress("UNCHECKED_CAST")
internal object DrmDataParsedSerializer : OneElementEventSerializer<DrmDataParsed, DrmData>(
    "SourceEvent.DrmDataParsed", "data", DrmDataSerializer.INSTANCE as KSerializer<DrmData>, false,
    { it.data }, { DrmDataParsed(it!!) },
)
