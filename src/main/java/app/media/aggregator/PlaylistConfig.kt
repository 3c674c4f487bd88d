package app.media.aggregator

import androidx.media3.common.MediaItem
import java.util.UUID

/**
 * Builds the [PlaylistInfo] described by a [SourceConfig].
 *
 * @property codecs The set of codec ids taken from the configuration.
 */
internal class PlaylistConfig(
  val config: SourceConfig,
) {

    /**
     * Codec ids are deduplicated before the request is built.
     */
    val codecs =
        RequestBuilder(
            config
                .codecs
                .map { it.id }
                .toSet(),
        )

    /**
     * Computed once per instance, so a generated UUID is shared by every PlaylistInfo this
     * instance creates.
     */
    val playlistId: String? =
        when(val prioritized = config.playlistIdMode) {
            NoneMode -> null
            GenerateMode -> UUID.randomUUID().toString()
            is FixedMode -> prioritized.id
        }

    fun createPlaylistInfo(mediaItem: MediaItem): PlaylistInfo {
      val label = config.label

      // Primary maps to decoder 0 and Secondary to 1.
      val decoderId =
        when (config.kind) {
          PlaylistKind.Primary -> 0
          PlaylistKind.Secondary -> 1
        }

      val playlistId = playlistId

      return PlaylistInfo(
        playlistId,
        label,
        codecs,
        decoderId,
      )
    }
}
