package app.metadata2

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import app.media2.SegmentBuffer
import app.playback.SourceStateStoreWrapper
import app.player5.PlaybackController
import bridge.JsBridge
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import scope.createLogger
import session.CoroutineContextHolder

/**
 * Turns the SCTE markers of the HLS media playlist of source [sourceId] into metadata: each window
 * information of the source reads the current playlist ([emitScteMetadata]), announces each event
 * once as MetadataParsed on [eventDispatcher] and schedules all of them on [metadataSink].
 */
class ScteEventSource(
    contextHolder: CoroutineContextHolder,
    private val store: SourceStateStoreWrapper,
    val sourceId: String,
    val eventDispatcher: PlayerEventDispatcher,
    val timelineProvider: PlaybackController,
    val metadataSink: SegmentBuffer,
) : JsBridge {
    private val scope = contextHolder.createLogger("ScteEventSource")

    /** The playlist handled last (null included), so the same playlist is not read twice. */
    var lastStream: HlsMediaPlaylist? = null

    /** The events already announced. */
    val seenEvents = mutableSetOf<Any>()

    init {
        scope.launch {
            store.sourceState.contentState.state.collect { mediaItem ->
                if (mediaItem != null) emitScteMetadata(mediaItem)
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
