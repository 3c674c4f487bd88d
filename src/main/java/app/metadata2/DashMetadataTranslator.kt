package app.metadata2

import androidx.media3.exoplayer.dash.manifest.DashManifest
import app.media2.SegmentBuffer
import app.playback.SourceStateStoreWrapper
import app.player5.PlaybackController
import app.typed.Metadata
import bridge.JsBridge
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import scope.createLogger
import session.CoroutineContextHolder

/**
 * Turns the DASH manifest's event streams (EMSG) of source [sourceId] into metadata: each window
 * information of the source scans the current manifest ([emitEmsgMetadata]), announces new entries
 * as MetadataParsed on [eventDispatcher] and schedules all of them on [metadataSink].
 */
class DashMetadataTranslator(
    contextHolder: CoroutineContextHolder,
    private val store: SourceStateStoreWrapper,
    val sourceId: String,
    val eventDispatcher: PlayerEventDispatcher,
    val timelineProvider: PlaybackController,
    val metadataSink: SegmentBuffer,
) : JsBridge {
    private val scope = contextHolder.createLogger("DashMetadataTranslator")

    /** The manifest handled last; the same manifest is not scanned twice. */
    var lastManifest: DashManifest? = null

    /** The metadata of the last scan; only entries not in it are announced. */
    var metadataSet: Set<Metadata> = emptySet()

    init {
        scope.launch {
            store.sourceState.contentState.state.collect { mediaItem ->
                if (mediaItem != null) emitEmsgMetadata(mediaItem)
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
