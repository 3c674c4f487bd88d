package app.serialization2

import app.util5.toConfigInfo
import app.util5.toStreamSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import media.model.MediaSettings
import source.config.CmcdKey
import source.config.CmcdMode
import source.config.CmcdSessionId
import source.config.CmcdTransmissionMode
import source.config.SourceConfig
import source.config.SourceOptions

// Encoded through the SourceConfiguration surrogate.
object SourceConfigSerializer : KSerializer<SourceConfig> {
    /**
     * The descriptor is taken from the SourceConfiguration surrogate, so formats see the
     * surrogate's shape and serial name rather than SourceConfig's.
     */
    override val descriptor = SourceConfiguration.serializer().descriptor

    override fun serialize(encoder: Encoder, value: SourceConfig) {
        // mediaSettings is never written. Deserialize always builds a fresh MediaSettings(), so a
        // round trip does not keep it.
        val data = SourceConfiguration(
            title = value.title,
            description = value.description,
            type = value.type,
            url = value.url,
            poster = value.posterSource,
            isPosterPersistent = value.isPosterPersistent,
            options = value.options,
            subtitles = value.subtitleTracks,
            thumbnailTrack = value.thumbnailTrack,
            drmConfig = value.drmConfig,
            vrConfig = value.vrConfig,
            videoCodecPriority = value.videoCodecPriority,
            audioCodecPriority = value.audioCodecPriority,
            cmcdConfig = value.cmcdConfig.toConfigInfo(),
            liveConfig = value.liveConfig,
            metadata = value.metadata,
            networkConfig = value.networkConfig,
            adaptationConfig = value.adaptationConfig,
        )
        encoder.encodeSerializableValue(SourceConfiguration.serializer(), data)
    }

    override fun deserialize(decoder: Decoder): SourceConfig {
        val data = decoder.decodeSerializableValue(SourceConfiguration.serializer())
        // url and type come from toStreamSource on the surrogate, not directly from its url and
        // type fields.
        val (url, type) = data.toStreamSource()
        // Poster persistence and options are read from optionsContainer. A null persistentPoster
        // becomes false, and only startOffset and startOffsetTimelineReference reach
        // SourceOptions.
        val options = data.optionsContainer
        return SourceConfig(
            url = url,
            type = type,
            title = data.title,
            description = data.description,
            posterSource = data.poster,
            isPosterPersistent = options.persistentPoster ?: false,
            subtitleTracks = data.subtitles,
            thumbnailTrack = data.thumbnailTrack,
            drmConfig = data.drmConfig,
            mediaSettings = MediaSettings(),
            vrConfig = data.vrConfig,
            videoCodecPriority = data.videoCodecPriority,
            audioCodecPriority = data.audioCodecPriority,
            options = SourceOptions(
                startOffset = options.startOffset,
                startOffsetTimelineReference = options.startOffsetTimelineReference,
            ),
            metadata = data.metadata,
            liveConfig = data.liveConfig,
            cmcdConfig = data.cmcdConfig.let { config ->
                if (config != null) {
                    // A non-null cmcdConfig always means Enabled. The transmission mode must be
                    // exactly "Header" or "Query", case-sensitive, or decoding fails.
                    CmcdMode.Enabled(
                        transmissionMode = when (config.transmissionMode) {
                            "Header" -> CmcdTransmissionMode.Header
                            "Query" -> CmcdTransmissionMode.Query
                            else -> throw SerializationException("Unknown CmcdTransmissionMode: ${config.transmissionMode}")
                        },
                        sessionId = when (val sessionId = config.sessionId) {
                            // A missing sessionId decodes the same as an explicit None.
                            CmcdSessionIdData.None, null -> CmcdSessionId.None
                            is CmcdSessionIdData.Custom -> CmcdSessionId.Custom(sessionId.value)
                            CmcdSessionIdData.Generate -> CmcdSessionId.Generate
                        },
                        contentId = config.contentId,
                        excludedKeys = config.excludedKeys.map {
                            // Each excluded key is matched by keyName, and one unknown name fails
                            // the whole decode. Duplicates collapse once collected into the set.
                            CmcdKey.entries.find { key -> key.keyName == it } ?: throw SerializationException("Unknown CmcdKey: $it")
                        }.toSet(),
                    )
                } else {
                    // A null or absent cmcdConfig disables CMCD.
                    CmcdMode.Disabled
                }
            },
            adaptationConfig = data.adaptationConfig,
            networkConfig = data.networkConfig
        )
    }
}
