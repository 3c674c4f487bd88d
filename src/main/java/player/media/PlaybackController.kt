/*
 * Keeps a thumbnail track sink in step with the HLS manifest of this session's timeline window. On
 * construction it starts collecting the player status and registers a listener with the player
 * host. After that, updateCurrentTrack pulls the session's HlsManifest and, when it differs from
 * the last one, parses it and resolves every media entry into the sink. An Unloaded status clears
 * both the remembered manifest and the sink. All work runs in one scope built from the coroutine
 * context, which dispose cancels after removing the listener.
 */
package player.media

import app.ads.flow.TimeSource
import session.CoroutineContextHolder
import app.dash.ChunkSourceHolder
import kotlinx.coroutines.flow.onEach
import bridge.JsBridge
import app.media2.LazyContextHolder
import app.media2.QueryParser
import dispatch.PlayerEventDispatcher as PagingFlow
import app.playback.SourceStateStoreWrapper
import app.result.ResultDataSource
import scope.createLogger
import dispatch.PlayerEventDispatcher
import app.player5.TimelineUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import media.config.PlayerConfig
import app.thumbnail.ThumbnailSourceConfig as ImagePlaylistLoader
import media.subtitle.SubtitleSourceLoader
import network.error.DeficiencyService
import scope.ServiceScope
import source.config.LoadingState
import source.config.SourceConfig

/**
 * 재생 이벤트를 받아 썸네일 트랙을 갱신.
 */
class PlaybackController(
    val sessionId: String,
    context: CoroutineContextHolder,
    private val sourceState: SourceStateStoreWrapper,
    private val playerConfig: PlayerConfig,
    private val sourceConfig: SourceConfig,
    val deficiencyService: DeficiencyService,
    val playerHost: app.player5.PlaybackController,
    private val contextHolder: LazyContextHolder,
    val timeSource: TimeSource,
    val sink: ThumbnailTrackHolder,
    val sourceLoader: SubtitleSourceLoader,
    val trackLoader: ImagePlaylistLoader,
    val chunkSourceHolder: ChunkSourceHolder,
    private val queryParser: QueryParser,
    private val resultDataSource: ResultDataSource,
    private val pagingFlow: PagingFlow,
) : JsBridge {

    /**
     * The argument order of the thumbnail service's DI factory (player/media/ThumbnailModuleProvider).
     */
    constructor(
        sessionId: String,
        context: CoroutineContextHolder,
        sourceState: SourceStateStoreWrapper,
        pagingFlow: PagingFlow,
        sourceConfig: SourceConfig,
        playerConfig: PlayerConfig,
        playerHost: app.player5.PlaybackController,
        contextHolder: LazyContextHolder,
        deficiencyService: DeficiencyService,
        sink: ThumbnailTrackHolder,
        sourceLoader: SubtitleSourceLoader,
        trackLoader: ImagePlaylistLoader,
        resultDataSource: ResultDataSource,
        queryParser: QueryParser,
        chunkSourceHolder: ChunkSourceHolder,
        timeSource: TimeSource,
    ) : this(
        sessionId, context, sourceState, playerConfig, sourceConfig, deficiencyService, playerHost, contextHolder,
        timeSource, sink, sourceLoader, trackLoader, chunkSourceHolder, queryParser, resultDataSource, pagingFlow,
    )

    /**
     * Serves as the coroutine scope for the status collector and for every resolution launch, so
     * cancelling it in dispose stops all of them.
     */
    private val scope: ServiceScope = context.createLogger()
    /** The thumbnail resolution source, as the player source's thumbnail lookup reads it. */
    val resolver: LazyContextHolder get() = contextHolder
    private val listener = ThumbnailEventListener(this)

    private var cancelHandle: Job? = null
    /**
     * Holds the last manifest seen, which each timeline update is compared against so that an
     * unchanged manifest is not parsed again.
     */
    private var currentTrack: androidx.media3.exoplayer.hls.HlsManifest? = null
    /**
     * Read by updateCurrentTrack, which ignores timeline updates once this is true.
     */
    var released: Boolean = false

    init {
        // 플레이어 상태 변화를 구독
        val store = sourceState.sourceState
        val onStatusChanged: suspend (LoadingState) -> Unit = { status ->
            if (status == LoadingState.Unloaded) {
                // Forgetting the manifest means the first timeline update after a reload parses it
                // again, even if it is the same manifest as before.
                currentTrack = null
                sink.track = null
            }
        }
        store.playerStatus.state.onEach { status -> onStatusChanged(status) }
            .launchIn(scope)
        playerHost.addAudioListener(listener)
    }

    fun updateCurrentTrack(timeline: androidx.media3.common.Timeline) {
        // Timeline updates are dropped while the source is Unloaded, so they cannot refill the
        // sink that the status collector has just cleared.
        if (this.released || sourceState.sourceState.playerStatus.state.value == LoadingState.Unloaded) {
            return
        }

        // Null when no window carries this sessionId or when its manifest is not an HlsManifest.
        val track: androidx.media3.exoplayer.hls.HlsManifest? = TimelineUtils.findWindowBySourceId(timeline, sessionId)
            ?.manifest as? androidx.media3.exoplayer.hls.HlsManifest

        if (track != this.currentTrack) {
            this.currentTrack = track
            track?.let { manifest ->
                scope.launch {
                    // Each media entry resolves in its own child coroutine, so the loads run
                    // concurrently. If a WebVtt entry and an image playlist entry both yield
                    // tracks, whichever finishes last is the one left in the sink.
                    MasterPlaylistParser(manifest, this@PlaybackController).parse().forEach { media ->
                        launch { media.resolveSource(this@PlaybackController) }
                    }
                }
            }
        }
    }

    override fun dispose() {
        playerHost.removeAudioListener(this.listener)
        // Cancelling the scope ends the status collection and any pending resolutions before the
        // sink is emptied.
        scope.cancel()
        sink.track = null
    }

}
