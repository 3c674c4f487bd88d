package daterange

import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import app.ads.flow.MediaItem
import app.core.WindowManifest
import app.metadata.DateRangeMetadata
import app.playback.SourceStateStoreWrapper
import app.playback.events.MetadataParsed
import app.typed.Metadata
import bridge.JsBridge
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import scope.createLogger
import session.CoroutineContextHolder

/**
 * The source's translator of HLS date ranges into metadata (SourceBundle.dateRangeMetadataTranslator,
 * built by ServiceFactory kind 0 from the scope holder, the source store and the source's event
 * dispatcher; the first text names the class DateRangeMetadataSurrogateSerializer there). Like its
 * twins for DASH event streams and SCTE markers (app.metadata2.DashMetadataTranslator,
 * ScteEventSource), each window information of the source reads the current media playlist, here
 * from the manifest that the window information carries, and announces each date range once as
 * MetadataParsed of type DATERANGE, starting at its start date (seconds since the epoch).
 */
class DateRangeMetadataTranslator(
    contextHolder: CoroutineContextHolder,
    private val store: SourceStateStoreWrapper,
    val eventDispatcher: PlayerEventDispatcher,
) : JsBridge {
    private val scope = contextHolder.createLogger("DateRangeMetadataTranslator")

    /** The playlist handled last, so the same playlist is not read twice. */
    var lastPlaylist: HlsMediaPlaylist? = null

    /** The date ranges already announced. */
    val seenDateRanges = mutableSetOf<DateRangeMetadata>()

    init {
        scope.launch {
            store.sourceState.contentState.state.collect { mediaItem ->
                if (mediaItem != null) emitDateRangeMetadata(mediaItem)
            }
        }
    }

    fun emitDateRangeMetadata(mediaItem: MediaItem) {
        val playlist = ((mediaItem.source as? WindowManifest)?.manifest as? HlsManifest)?.mediaPlaylist ?: return
        if (playlist == lastPlaylist) return
        lastPlaylist = playlist
        dateRanges(playlist)
            // add() is false for one already announced, also within this manifest.
            .filter { seenDateRanges.add(it) }
            .forEach { eventDispatcher.dispatchEvent(MetadataParsed(Metadata(listOf(it), it.startDate), it.type)) }
    }

    override fun dispose() {
        scope.cancel()
    }
}
