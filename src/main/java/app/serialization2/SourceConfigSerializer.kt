/*
 * Converts SourceConfig to and from SourceConfiguration and leaves the actual encoding to
 * SourceConfigSurrogateSerializer. serialize copies SourceConfig's properties into the surrogate,
 * turning cmcdConfig into its surrogate form with toConfigInfo. deserialize decodes a surrogate,
 * splits it into url and type with toStreamSource, and assembles a new SourceConfig. It rebuilds
 * SourceOptions from extras and the CMCD mode from trimConfig.
 */
package app.serialization2

import app.util5.toConfigInfo
import app.util5.toStreamSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import media.model.LabelingConfig
import source.config.CmcdKey
import source.config.CmcdMode
import source.config.CmcdSessionId
import source.config.CmcdTransmissionMode
import source.config.SourceConfig
import source.config.SourceOptions

// Encoded through the SourceConfiguration surrogate.
object SourceConfigSerializer : KSerializer<SourceConfig> {
    /**
     * Reusing the surrogate's descriptor means formats see the surrogate's element layout, which
     * is what both methods actually write and read.
     */
    override val descriptor = SourceConfigSurrogateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: SourceConfig) {
        // labelingConfig is never written. Deserialize always builds a fresh LabelingConfig(), so a
        // round trip does not keep it.
        val data = SourceConfiguration(
            value.url,
            value.type,
            value.title,
            value.description,
            value.posterSource,
            value.isPosterPersistent,
            value.options,
            value.subtitleTracks,
            value.thumbnailTrack,
            value.drmConfig,
            value.vrConfig,
            value.videoCodecPriority,
            value.audioCodecPriority,
            value.metadata,
            value.liveConfig,
            value.networkConfig,
            value.cmcdConfig.toConfigInfo(),
            value.adaptationConfig,
        )
        encoder.encodeSerializableValue(SourceConfigSurrogateSerializer, data)
    }

    override fun deserialize(decoder: Decoder): SourceConfig {
        val data = decoder.decodeSerializableValue(SourceConfigSurrogateSerializer)
        val (url, type) = toStreamSource(data)
        val options = data.extras
        // Arguments are positional, so their order has to follow the SourceConfig constructor's
        // parameters. Two adjacent arguments of the same type could be swapped without a compile
        // error. A null persistentPoster becomes false.
        return SourceConfig(
            url,
            type,
            data.sourceUrl,
            data.posterUrl,
            data.title2,
            options.persistentPoster ?: false,
            data.subtitles,
            data.thumbnailConfig,
            data.drmConfig,
            LabelingConfig(),
            data.vrConfig,
            data.cues,
            data.tracks,
            SourceOptions(
                startOffset = options.startOffset,
                startOffsetTimelineReference = options.startOffsetTimelineReference,
            ),
            data.metadata,
            data.playbackConfig,
            data.analyticsConfig,
            data.adaptationConfig,
            data.trimConfig.let { config ->
                if (config != null) {
                    // A present trimConfig yields Enabled. transmissionMode must be exactly Header
                    // or Query, case included. Any other text, such as header, throws
                    // SerializationException and aborts the whole decode.
                    CmcdMode.Enabled(
                        transmissionMode = when (config.transmissionMode) {
                            "Header" -> CmcdTransmissionMode.Header
                            "Query" -> CmcdTransmissionMode.Query
                            else -> throw SerializationException("Unknown CmcdTransmissionMode: ${config.transmissionMode}")
                        },
                        sessionId = when (val sessionId = config.sessionId) {
                            // NoneAdState.INSTANCE and a null sessionId both map to None. A Custom
                            // carries its value across, and any other sessionId becomes Generate.
                            NoneAdState.INSTANCE, null -> CmcdSessionId.None
                            is Custom -> CmcdSessionId.Custom(sessionId.value)
                            else -> CmcdSessionId.Generate
                        },
                        contentId = config.contentId,
                        excludedKeys = config.excludedKeys.map {
                            // Each excluded key name is matched against CmcdKey.keyName. One
                            // unmatched name fails the decode, and repeated names collapse into
                            // one entry through toSet.
                            CmcdKey.entries.find { key -> key.keyName == it } ?: throw SerializationException("Unknown CmcdKey: $it")
                        }.toSet(),
                    )
                } else {
                    // A null trimConfig turns CMCD off.
                    CmcdMode.Disabled
                }
            },
        )
    }
}
