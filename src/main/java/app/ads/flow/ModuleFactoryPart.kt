package app.ads.flow

import alsania.PlayerVolumeObserver
import app.playback.ReducerProvider
import app.player5.PlaybackController
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import session.SessionContext
import alsania.SourceResolver
import app.playback.PlayerStore
import player.playlist.SourceSyncController
import media.config.PlayerConfig

/**
 * The cases of ModuleFactory.java that the player graph (app/di2/AppComponent2) uses and whose
 * classes build; that file stays excluded until the rest of it does. Builds one of several types
 * from four providers, chosen by the case index.
 */
class ModuleFactory(
    @JvmField val providerOne: Provider<*>,
    @JvmField val providerTwo: Provider<*>,
    @JvmField val providerThree: Provider<*>,
    @JvmField val providerFour: Provider<*>,
    @JvmField val caseIndex: Int,
) : Provider<Any> {
    override fun get(): Any = when (caseIndex) {
        0 -> ClockSync(
            providerOne.get() as SessionContext,
            providerTwo.get() as PlayerStore,
            providerThree.get() as TimeSource,
            // The optional cast clock: none without a cast player.
            providerFour.get() as TimeSource?,
        )
        2 -> TargetLatencyController(
            providerOne.get() as SessionContext,
            providerTwo.get() as PlayerConfig,
            providerThree.get() as Timeline,
            providerFour.get() as PlaybackPositionReader,
        )
        12 -> SourceSyncController(
            providerOne.get() as PlayerStore,
            providerTwo.get() as PlaybackController,
            providerThree.get() as MainHandlerDispatcher,
            providerFour.get() as SourceResolver,
        )
        7 -> PlayerVolumeObserver(
            providerOne.get() as SessionContext,
            providerTwo.get() as ReducerProvider,
            providerThree.get() as MainHandlerDispatcher,
            providerFour.get() as PlaybackController,
        )
        // The ad-aware player's live sync controller (ComponentImpl's userMapper, alsania.ImaAdPlayer's 6th input).
        3 -> SyncController(
            providerOne.get() as SessionContext,
            providerTwo.get() as PlayerStore,
            providerThree.get() as PlayerConfig,
            providerFour.get() as MainHandlerDispatcher,
        )
        // The per-source cases (app/di2/SourceComponentImpl).
        1 -> DvrWindowListener(
            providerOne.get() as String,
            providerTwo.get() as app.playback.SourceStateStoreWrapper,
            providerThree.get() as dispatch.PlayerEventDispatcher,
            providerFour.get() as app.player5.PlaybackController,
        )
        4 -> app.selection.SourceBinding(
            providerOne.get() as String,
            providerTwo.get() as app.playback.SourceStateStoreWrapper,
            providerThree.get() as app.selection.TrackPublisher,
            providerFour.get() as app.player5.PlaybackController,
        )
        // The first text's Scheduler is the repository holder over the player environment.
        6 -> ads.coroutines.ServiceBundle(
            providerOne.get() as source.config.SourceConfig,
            providerTwo.get() as app.selection.RepositoryHolder,
            providerThree.get() as network.error.DeficiencyService,
            providerFour.get() as ads.coroutines.ComponentRegistry,
        )
        9 -> app.sync.StateSyncer(
            providerOne.get() as app.playback.SourceStateStoreWrapper,
            providerTwo.get() as dispatch.PlayerEventDispatcher,
            providerThree.get() as app.player.selection.AdaptiveTrackSelector,
            providerFour.get() as session.CoroutineContextHolder,
        )
        10 -> app.player.session.ConsentPresenter(
            providerOne.get() as app.playback.SourceStateStoreWrapper,
            providerTwo.get() as dispatch.PlayerEventDispatcher,
            providerThree.get() as app.player.selection.AdaptiveTrackSelector,
            providerFour.get() as session.CoroutineContextHolder,
        )
        // The source's DRM service.
        11 -> app.drm3.DrmLicenseRequester(
            providerOne.get() as String,
            providerTwo.get() as session.CoroutineContextHolder,
            providerThree.get() as app.playback.SourceStateStoreWrapper,
            providerFour.get() as dispatch.PlayerEventDispatcher,
        )
        // The router's buffer settings (its position 16).
        14 -> player.buffer.BufferSettingsController(
            providerOne.get() as SessionContext,
            providerTwo.get() as PlayerStore,
            providerThree.get() as app.player5.ItemSetRecorder,
            providerFour.get() as app.scope.ContextHolder,
        )
        // The own ad loader's services (ComponentImpl's sessionCache, in the ad scope's ServiceGraph).
        5 -> app.ads.ServiceHolder(
            providerOne.get() as PlayerStore,
            providerTwo.get() as MainHandlerDispatcher,
            providerThree.get() as TimeSource,
            providerFour.get() as alsania.PlaybackController2,
            app.ads.NullResultLoader(1),
            app.ads.NullResultLoader(2),
        )
        // The ad scope's item factory (ComponentImpl's sessionScheduler, the ad scope's "hub").
        13 -> ads.player.AdItemFactory(
            providerOne.get() as MainHandlerDispatcher,
            providerTwo.get() as app.ads.ServiceGraph,
            providerThree.get() as ads.manager.AdsComponents?,
            providerFour.get() as interstitial.InterstitialContext,
        )
        else -> throw IllegalStateException("ModuleFactory case $caseIndex is not built yet")
    }
}
