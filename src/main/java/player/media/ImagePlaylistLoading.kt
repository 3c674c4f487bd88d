package player.media

import android.net.Uri
import androidx.media3.common.util.UriUtil
import app.playback.events.Warning
import app.thumbnail.HlsThumbnailParser
import app.thumbnail.ThumbnailLoadContinuation
import app.thumbnail.ThumbnailSourceConfig
import app.thumbnail.ThumbnailsResult
import app.thumbnail2.Thumbnail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * The image playlist load of the thumbnail service (its `trackLoader`, the thumbnail source
 * config): the playlist's first image track is downloaded (ThumbnailLoadContinuation) and parsed
 * (HlsThumbnailParser) into a track of its resolution. A failed load or parse is reported as the
 * source's warning and gives no track.
 */
@Suppress("UNCHECKED_CAST")
suspend fun ThumbnailSourceConfig.loadTrack(playlist: ImageMediaPlaylist): ThumbnailTrack? {
    val track = playlist.playlists.firstOrNull() ?: return null
    val uri = Uri.parse(UriUtil.resolve(playlist.baseUri, track.uri))
    val download = coroutineScope {
        (ThumbnailLoadContinuation(this@loadTrack, uri, null) as suspend CoroutineScope.() -> Any?).invoke(this)
    } as Deferred<Any?>
    val parsed = when (val loaded = download.await()) {
        is ByteArraySuccess -> withContext(
            Dispatchers.IO,
            HlsThumbnailParser(loaded.data, this, uri, track.resolution, null) as suspend CoroutineScope.() -> Any?,
        )
        else -> loaded
    }
    return when (parsed) {
        is ThumbnailsResult -> AdaptiveThumbnailTrack(parsed.thumbnails as ArrayList<Thumbnail>, track.resolution)
        is Failure -> {
            report(parsed.warning)
            null
        }
        else -> null
    }
}

private fun ThumbnailSourceConfig.report(warning: Warning) {
    dataSource.eventEmitter.dispatchEvent(warning)
}
