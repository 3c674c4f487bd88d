package alsania

import ads.model.AdModel
import app.buffer.BufferLevelProvider
import app.ads.flow.ClockSync
import app.playback.PlayerStore
import app.playback2.SeekingPlaybackState
import bridge.JsBridge
import cast.CastController
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import playbackapi.PlaybackHandler
import player.AdPlayer
import player.playlist.SourceListener
import player.playlist.SourceSyncController
import request.RequestContext
import source.Source
import vr.ViewingWindowController

/**
 * One loaded playlist's components, built by PlaybackComponentsFactory (arguments in the factory's
 * order) and held by PlayerImpl as its loaded source bundle.
 *
 * The parameters typed Any hold classes that do not build yet (the factory's cast names them:
 * licensing.LicenseChecker, PlaybackCoordinator, app.ads.flow.PlayheadModeObserver,
 * app.metadata2.PlayerMetadataTracker,
 * source.AggregatingSourceFactory, app.selection.PlaybackSession,
 * app.cast.CastQueueManager, app.cast.CastPlaybackReporter, app.sync.SubtitleDataLoader, app.sync.SettingsSyncer,
 * ads.AdSyncController); nothing here reads
 * their members. Java components whose files do not compile yet are held by the type this class
 * needs of them, so that it (and app.di2.ServiceComponent, which hands it out) builds without them:
 * the MediaSourceHandler untyped.
 */
class PlaybackComponents(
    val requestContext: RequestContext,
    val playerStore: PlayerStore,
    val mainHandlerDispatcher: MainHandlerDispatcher,
    val sourceRegistry: SourceRegistry,
    val sourceResolver: SourceResolver,
    val mediaSourceHandler: Any,
    val imaAdPlayer: AdPlayer,
    val licenseChecker: Any?,
    val sourceSyncController: SourceSyncController,
    val playbackCoordinator: Any,
    val playbackStateController: PlaybackStateController,
    val playheadModeObserver: Any,
    val sourceListener: SourceListener,
    val bufferLevelProvider: BufferLevelProvider,
    val adModel: AdModel,
    val bufferSettingsController: Any,
    val playerMetadataTracker: Any,
    val aggregatingSourceFactory: Any,
    val playbackSession: Any,
    val subtitleDataLoader: Any,
    val clockSync: ClockSync,
    val localStartOffsetController: LocalStartOffsetController,
    val castAvailability: CastController?,
    val castQueueManager: Any?,
    val castPlaybackController: CastPlaybackController?,
    val castPlaybackReporter: Any?,
    val settingsSyncer: Any?,
    val adSyncController: Any?,
) {
    /** The active source of this playlist, asked for each time (PlayerImpl reads it per call). */
    val playerSource: Provider<Source> = Provider { sourceResolver.requireActiveSource() }

    /** The VR viewing window of the playlist: the ad-aware player's. */
    val viewingWindow: ViewingWindowController get() = imaAdPlayer.viewingWindow

    /** Time queries (current time, duration, time shift, speed, qualities) go to the ad-aware service. */
    fun getTimeService(): AdPlayer = imaAdPlayer

    /**
     * Playback control (pause, seek, stall and seek state) goes to the same service; while casting
     * it goes to the cast playback controller, the other playback service the factory hands over.
     */
    fun getPlaybackService(): PlaybackService =
        PlaybackService(castPlaybackController?.takeIf { castAvailability?.isCasting() == true } ?: imaAdPlayer, playerStore)

    fun play() = getPlaybackService().play()

    /** Unloading the playlist disposes each held component that holds resources. */
    fun release() {
        listOf(
            sourceRegistry, mediaSourceHandler, licenseChecker, sourceSyncController, playbackCoordinator,
            playbackStateController, playheadModeObserver, sourceListener, bufferSettingsController,
            playerMetadataTracker, playbackSession, subtitleDataLoader, localStartOffsetController,
            castQueueManager, castPlaybackReporter, settingsSyncer, adSyncController,
        ).filterIsInstance<JsBridge>().forEach { it.dispose() }
    }
}

/**
 * The playback service: the ad-aware player's controls, and whether the playhead is seeking (the
 * store's playback state is a SeekingPlaybackState while a seek runs).
 */
class PlaybackService(handler: PlaybackHandler, val store: PlayerStore) : PlaybackHandler by handler {
    fun isSeeking(): Boolean = store.getSnapshot().playback.state.value is SeekingPlaybackState
}
