/*
 * Serializes PlaybackConfig as a flat structure of twelve optional elements and rebuilds it from
 * one. serialize writes an element when the format asks for defaults through
 * shouldEncodeElementDefault, or when the property differs from a hard-coded default. deserialize
 * reads elements in whatever order the decoder yields them and keeps each in a nullable local with
 * a seen flag. It then substitutes the same defaults for anything absent. Indices 0 to 11 follow
 * the descriptor's order and are repeated literally in both methods, so adding, removing or
 * reordering an element means editing the descriptor, both index lists and both default lists
 * together.
 */
package app.serialization2

import kotlinx.serialization.SerializationException

import app.decoder.DecoderConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.serializer
import media.config.PlaybackConfig
import media.config.SeekMode
import media.model.FilterMode

object PlaybackConfigSerializer : KSerializer<PlaybackConfig> {
    /**
     * Every element is optional, so a format may omit any key and decoding still succeeds. The
     * list and decoderConfig elements borrow the descriptors of the serializers used for them
     * below, so the schema matches what is written.
     */
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.PlaybackConfig") {
        element<Boolean>("autoplay", isOptional = true)
        element<Boolean>("muted", isOptional = true)
        element<Boolean>("timeShift", isOptional = true)
        element("videoCodecPriority", ListSerializer(String.serializer()).descriptor, isOptional = true)
        element("audioCodecPriority", ListSerializer(String.serializer()).descriptor, isOptional = true)
        element("decoderConfig", ContextualSerializer(DecoderConfig::class).descriptor, isOptional = true)
        element<Boolean>("tunneledPlaybackEnabled", isOptional = true)
        element<SeekMode>("seekMode", isOptional = true)
        element<FilterMode>("audioFilter", isOptional = true)
        element<FilterMode>("videoFilter", isOptional = true)
        element<Boolean>("handleAudioFocus", isOptional = true)
        element<Boolean>("handleAudioBecomingNoisy", isOptional = true)
    }

    /**
     * Each default tested here must equal the fallback used in deserialize. If one drifts, a value
     * equal to the old default is skipped on write and comes back as the new one. For example,
     * with a format that omits defaults, isMuted false is not written and decodes as false.
     * isTimeShiftEnabled false differs from its default true, so it is written.
     */
    override fun serialize(encoder: Encoder, value: PlaybackConfig) = encoder.encodeStructure(descriptor) {
        if (shouldEncodeElementDefault(descriptor, 0) || value.isAutoplayEnabled != false) {
            encodeBooleanElement(descriptor, 0, value.isAutoplayEnabled)
        }
        if (shouldEncodeElementDefault(descriptor, 1) || value.isMuted != false) {
            encodeBooleanElement(descriptor, 1, value.isMuted)
        }
        if (shouldEncodeElementDefault(descriptor, 2) || value.isTimeShiftEnabled != true) {
            encodeBooleanElement(descriptor, 2, value.isTimeShiftEnabled)
        }
        // List comparison is by content and order, so the same codecs in another order count as
        // non-default and are written in full.
        if (shouldEncodeElementDefault(descriptor, 3) || value.videoCodecPriority != listOf("av1", "hevc", "hvc", "vp9", "avc")) {
            encodeSerializableElement(descriptor, 3, ListSerializer(String.serializer()), value.videoCodecPriority)
        }
        if (shouldEncodeElementDefault(descriptor, 4) || value.audioCodecPriority != listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40")) {
            encodeSerializableElement(descriptor, 4, ListSerializer(String.serializer()), value.audioCodecPriority)
        }
        // DecoderConfig is compared through its equals against a newly built DecoderConfig(false).
        // It is written through a contextual serializer that looks DecoderConfig up in the
        // format's serializers module and has no fallback.
        if (shouldEncodeElementDefault(descriptor, 5) || value.decoderConfig != DecoderConfig(
                false
            )
        ) {
            encodeSerializableElement(descriptor, 5, ContextualSerializer(DecoderConfig::class), value.decoderConfig)
        }
        if (shouldEncodeElementDefault(descriptor, 6) || value.isTunneledPlaybackEnabled != false) {
            encodeBooleanElement(descriptor, 6, value.isTunneledPlaybackEnabled)
        }
        // SeekMode and FilterMode go through serializer<T>(), the same serializers whose
        // descriptors the element<T> calls above use.
        if (shouldEncodeElementDefault(descriptor, 7) || value.seekMode != SeekMode.Exact) {
            encodeSerializableElement(descriptor, 7, serializer<SeekMode>(), value.seekMode)
        }
        if (shouldEncodeElementDefault(descriptor, 8) || value.audioFilter != FilterMode.Loose) {
            encodeSerializableElement(descriptor, 8, serializer<FilterMode>(), value.audioFilter)
        }
        if (shouldEncodeElementDefault(descriptor, 9) || value.videoFilter != FilterMode.Loose) {
            encodeSerializableElement(descriptor, 9, serializer<FilterMode>(), value.videoFilter)
        }
        if (shouldEncodeElementDefault(descriptor, 10) || value.handleAudioFocus != false) {
            encodeBooleanElement(descriptor, 10, value.handleAudioFocus)
        }
        if (shouldEncodeElementDefault(descriptor, 11) || value.handleAudioBecomingNoisy != false) {
            encodeBooleanElement(descriptor, 11, value.handleAudioBecomingNoisy)
        }
    }

    /**
     * Locals start as null and are filled only from decoded elements. A boolean key that appears
     * twice is decoded twice, and the later read replaces the earlier one.
     */
    override fun deserialize(decoder: Decoder): PlaybackConfig = decoder.decodeStructure(descriptor) {
        var autoplay: Boolean? = null
        var muted: Boolean? = null
        var timeShift: Boolean? = null
        var videoCodecPriority: List<String>? = null
        var audioCodecPriority: List<String>? = null
        var decoderConfig: DecoderConfig? = null
        var tunneledPlaybackEnabled: Boolean? = null
        var seekMode: SeekMode? = null
        var audioFilter: FilterMode? = null
        var videoFilter: FilterMode? = null
        var handleAudioFocus: Boolean? = null
        var handleAudioBecomingNoisy: Boolean? = null
        // Holds one flag per element, sized from the descriptor's elementsCount. The builder below
        // reads these flags rather than testing the locals for null.
        val seenMask = BooleanArray(descriptor.elementsCount)

        while (true) {
            // Loops until the decoder reports DECODE_DONE. Any other index outside 0 to 11, such
            // as the library's UNKNOWN_NAME for an unrecognized key that the format passes
            // through, ends decoding with SerializationException.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    break
                }
                0 -> {
                    autoplay = decodeBooleanElement(descriptor, 0)
                    seenMask[0] = true
                }
                1 -> {
                    muted = decodeBooleanElement(descriptor, 1)
                    seenMask[1] = true
                }
                2 -> {
                    timeShift = decodeBooleanElement(descriptor, 2)
                    seenMask[2] = true
                }
                3 -> {
                    videoCodecPriority = decodeSerializableElement(descriptor, 3, ListSerializer(String.serializer()), videoCodecPriority)
                    seenMask[3] = true
                }
                4 -> {
                    audioCodecPriority = decodeSerializableElement(descriptor, 4, ListSerializer(String.serializer()), audioCodecPriority)
                    seenMask[4] = true
                }
                5 -> {
                    // Reads with the same contextual serializer serialize uses, so both directions
                    // resolve DecoderConfig through the same module registration.
                    decoderConfig = decodeSerializableElement(descriptor, 5, ContextualSerializer(DecoderConfig::class), decoderConfig)
                    seenMask[5] = true
                }
                6 -> {
                    tunneledPlaybackEnabled = decodeBooleanElement(descriptor, 6)
                    seenMask[6] = true
                }
                7 -> {
                    seekMode = decodeSerializableElement(descriptor, 7, serializer<SeekMode>(), seekMode)
                    seenMask[7] = true
                }
                8 -> {
                    audioFilter = decodeSerializableElement(descriptor, 8, serializer<FilterMode>(), audioFilter)
                    seenMask[8] = true
                }
                9 -> {
                    videoFilter = decodeSerializableElement(descriptor, 9, serializer<FilterMode>(), videoFilter)
                    seenMask[9] = true
                }
                10 -> {
                    handleAudioFocus = decodeBooleanElement(descriptor, 10)
                    seenMask[10] = true
                }
                11 -> {
                    handleAudioBecomingNoisy = decodeBooleanElement(descriptor, 11)
                    seenMask[11] = true
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }

        // Absent keys take the defaults that serialize compares against. For example, a missing
        // timeShift becomes true, and missing filters become FilterMode.Loose.
        PlaybackConfig(
            isAutoplayEnabled = if (seenMask[0].not()) {
                false
            } else {
                // A set flag means the local was assigned from a non-nullable decode, so each !!
                // in this builder runs only on a value that is present.
                autoplay!!
            },
            isMuted = if (seenMask[1].not()) {
                false
            } else {
                muted!!
            },
            isTimeShiftEnabled = if (seenMask[2].not()) {
                true
            } else {
                timeShift!!
            },
            videoCodecPriority = if (seenMask[3].not()) {
                // Repeats the literal from serialize. An encoded config whose videoCodecPriority
                // equalled this list had the key skipped, and it gets the same five codecs back
                // here.
                listOf("av1", "hevc", "hvc", "vp9", "avc")
            } else {
                videoCodecPriority!!
            },
            audioCodecPriority = if (seenMask[4].not()) {
                listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40")
            } else {
                audioCodecPriority!!
            },
            decoderConfig = if (seenMask[5].not()) {
                DecoderConfig(
                    false
                )
            } else {
                decoderConfig!!
            },
            isTunneledPlaybackEnabled = if (seenMask[6].not()) {
                false
            } else {
                tunneledPlaybackEnabled!!
            },
            seekMode = if (seenMask[7].not()) {
                SeekMode.Exact
            } else {
                seekMode!!
            },
            audioFilter = if (seenMask[8].not()) {
                FilterMode.Loose
            } else {
                audioFilter!!
            },
            videoFilter = if (seenMask[9].not()) {
                FilterMode.Loose
            } else {
                videoFilter!!
            },
            handleAudioFocus = if (seenMask[10].not()) {
                false
            } else {
                handleAudioFocus!!
            },
            handleAudioBecomingNoisy = if (seenMask[11].not()) {
                false
            } else {
                handleAudioBecomingNoisy!!
            },
        )
    }
}
