package alsania

import ads.model.AdModel
import app.buffer.BufferLevelProvider
import app.ads.flow.ClockSync
import app.playback.PlayerStore
import bridge.JsBridge
import cast.CastController
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import playbackapi.PlaybackHandler
import player.playlist.SourceListener
import player.playlist.SourceSyncController
import request.RequestContext
import source.Source

/**
 * One loaded playlist's components, built by PlaybackComponentsFactory (arguments in the factory's
 * order) and held by PlayerImpl as its loaded source bundle.
 *
 * The parameters typed Any hold classes that do not build yet (the factory's cast names them:
 * licensing.LicenseChecker, PlaybackCoordinator, app.ads.flow.PlayheadModeObserver,
 * player.buffer.BufferSettingsController, app.metadata2.PlayerMetadataTracker,
 * source.AggregatingSourceFactory, app.selection.PlaybackSession,
 * app.cast.CastQueueManager, app.cast.CastPlaybackReporter, app.sync.SubtitleDataLoader, app.sync.SettingsSyncer,
 * ads.AdSyncController); nothing here reads
 * their members.
 */
class PlaybackComponents(
    val requestContext: RequestContext,
    val playerStore: PlayerStore,
    val mainHandlerDispatcher: MainHandlerDispatcher,
    val sourceRegistry: SourceRegistry,
    val sourceResolver: SourceResolver,
    val mediaSourceHandler: MediaSourceHandler,
    val imaAdPlayer: ImaAdPlayer,
    val licenseChecker: Any,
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
    val castAvailability: CastController,
    val castQueueManager: Any,
    val castPlaybackController: CastPlaybackController?,
    val castPlaybackReporter: Any,
    val settingsSyncer: Any,
    val adSyncController: Any,
) {
    /** The active source of this playlist, asked for each time (PlayerImpl reads it per call). */
    val playerSource: Provider<Source> = Provider { sourceResolver.requireActiveSource() }

    /** Time queries (current time, duration, time shift, speed, qualities) go to the ad-aware service. */
    fun getTimeService(): PlaybackHandler = imaAdPlayer

    /** Playback control (pause, seek, stall state) goes to the same service. */
    fun getPlaybackService(): PlaybackHandler = imaAdPlayer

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
