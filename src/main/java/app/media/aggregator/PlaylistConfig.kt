package app.media.aggregator

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import source.config.CmcdMode.Enabled as SourceConfig
import source.config.CmcdSessionId.Custom as FixedMode
import source.config.CmcdSessionId.Generate as GenerateMode
import source.config.CmcdSessionId.None as NoneMode
import source.config.CmcdTransmissionMode
import java.util.UUID

/**
 * Builds the [CmcdConfiguration] described by a [SourceConfig].
 *
 * @property codecs The set of codec ids taken from the configuration.
 */
internal class PlaylistConfig(
  val config: SourceConfig,
) : CmcdConfiguration.Factory {

    /**
     * Codec ids are deduplicated before the request is built.
     */
    val codecs =
        RequestBuilder(
            config
                .excludedKeys
                .map { it.keyName }
                .toSet(),
        )

    /**
     * Computed once per instance, so a generated UUID is shared by every CmcdConfiguration this
     * instance creates.
     */
    val playlistId: String? =
        when(val prioritized = config.sessionId) {
            NoneMode -> null
            GenerateMode -> UUID.randomUUID().toString()
            is FixedMode -> prioritized.value
            else -> throw NoWhenBranchMatchedException()
        }

    override fun createCmcdConfiguration(mediaItem: MediaItem): CmcdConfiguration {
      val label = config.contentId

      // Header maps to mode 0 (CMCD in request headers) and Query to 1 (in the query string).
      val decoderId =
        when (config.transmissionMode) {
          CmcdTransmissionMode.Header -> 0
          CmcdTransmissionMode.Query -> 1
        }

      val playlistId = playlistId

      return CmcdConfiguration(
        playlistId,
        label,
        codecs,
        decoderId,
      )
    }
}
