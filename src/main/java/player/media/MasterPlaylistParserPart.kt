package player.media

import androidx.media3.exoplayer.hls.HlsManifest
import app.media2.QueryParser
import app.playback.events.Warning
import app.thumbnail.ImageMediaTrack
import app.ui.search.parseVersion
import app.warnings.SourceWarningCode
import com.bitmovin.player.core.v1.MissingAttributeException

/**
 * The parse step of `MasterPlaylistParser.java` (left out, the decompiled coroutine that also
 * launches the load): the #EXT-X-IMAGE-STREAM-INF tags of an HLS master playlist become the image
 * tracks of one image media playlist. A tag that fails is reported as a warning and skipped.
 */
class MasterPlaylistParser(
    private val manifest: HlsManifest,
    private val controller: PlaybackController,
) {
    fun parse(): List<InternalMedia> {
        val playlist = manifest.multivariantPlaylist
        val tracks = ArrayList<ImageMediaTrack>()
        for (line in playlist.tags.filter { it.startsWith(IMAGE_STREAM_INF) }) {
            try {
                tracks += parseTag(line)
            } catch (e: Exception) {
                controller.deficiencyService.eventEmitter.dispatchEvent(
                    Warning(
                        SourceWarningCode.ThumbnailParsingFailed,
                        e.message ?: "Image media track master playlist tag parsing exception",
                        null,
                    )
                )
            }
        }
        return listOf(ImageMediaPlaylist(playlist.baseUri, tracks))
    }

    /** URI, BANDWIDTH, CODECS and RESOLUTION are required; NAME and LANGUAGE may be absent. */
    private fun parseTag(line: String): ImageMediaTrack {
        @Suppress("UNCHECKED_CAST")
        val attributes = QueryParser.parseQuery(line.substringAfter(':')) as Map<String, String>
        fun require(name: String) = attributes[name] ?: throw MissingAttributeException(name)
        return ImageMediaTrack(
            uri = require("URI"),
            bandwidth = require("BANDWIDTH").toInt(),
            codecs = require("CODECS").split(',').map { it.trim() },
            resolution = parseVersion(require("RESOLUTION"))
                ?: throw IllegalStateException("Invalid RESOLUTION attribute"),
            name = attributes["NAME"],
            language = attributes["LANGUAGE"],
        )
    }

    private companion object {
        const val IMAGE_STREAM_INF = "#EXT-X-IMAGE-STREAM-INF"
    }
}
