package media.subtitle

import app.playback.events.Warning
import app.warnings.SourceWarningCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.error.DeficiencyService
import player.media.AssetThumbnailSource
import player.media.ByteArraySuccess
import player.media.Failure
import player.media.SingleQualityThumbnailTrack
import player.media.ThumbnailDataLoader
import player.media.ThumbnailTrack
import player.media.WebVtt
import java.io.IOException

/**
 * Loads a WebVTT thumbnail file (network, asset or file, ThumbnailDataLoader) and parses its cues
 * into one thumbnail track. A failed load or parse is reported as the source's warning and gives no
 * track.
 */
class SubtitleSourceLoader(
    private val dataSource: AssetThumbnailSource,
    private val parser: SubtitleParser,
    private val deficiencyService: DeficiencyService,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun load(webVtt: WebVtt): ThumbnailTrack? {
        val loaded = withContext(
            Dispatchers.IO,
            ThumbnailDataLoader(webVtt.url, dataSource, null) as suspend CoroutineScope.() -> Any?,
        )
        val warning = when (loaded) {
            is ByteArraySuccess -> try {
                return SingleQualityThumbnailTrack(parser.parse(webVtt.url, loaded.data))
            } catch (e: IOException) {
                Warning(SourceWarningCode.ThumbnailParsingFailed, e.message ?: "Could not parse thumbnail track", null)
            }
            is Failure -> loaded.warning
            else -> return null
        }
        deficiencyService.eventEmitter.dispatchEvent(warning)
        return null
    }
}
