package app.ads.flow

import android.content.Context
import alsania.PlayerEnvironment
import app.drm.LicenseRequestBuilder
import app.drm3.DrmSessionFactory
import app.drm3.DrmSessionStore
import app.player5.LoadErrorHandler
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import alsania.LocalStartOffsetController
import alsania.PlaybackController2
import alsania.PlaybackRequestHolder
import alsania.PlaybackStateController
import alsania.SeekHandler
import alsania.SourceResolver
import app.metadata2.PlayerMetadataTracker
import app.playback.PlayerStore
import app.player5.PlaybackController
import app.player5.RendererReportProcessor
import session.SessionContext

/**
 * The cases of ServiceFactory2.java that the player graph (app/di2/AppComponent2) uses and whose
 * classes build; that file stays excluded until the rest of it does. Builds the object selected by
 * caseIndex from six providers.
 */
class ServiceFactory2(
    @JvmField val providerOne: Provider<*>,
    @JvmField val providerTwo: Provider<*>,
    @JvmField val providerThree: Provider<*>,
    @JvmField val providerFour: Provider<*>,
    @JvmField val providerFive: Provider<*>,
    @JvmField val providerSix: Provider<*>,
    @JvmField val caseIndex: Int,
) : Provider<Any> {
    override fun get(): Any = when (caseIndex) {
        3 -> PlaybackStateController(
            providerOne.get() as SessionContext,
            providerTwo.get() as PlayerStore,
            providerThree.get() as MainHandlerDispatcher,
            providerFour.get() as PlaybackController2,
            // The cast content player: none without a cast context.
            providerFive.get() as PlaybackController2?,
            providerSix.get() as ClockSync,
        )
        5 -> LocalStartOffsetController(
            providerOne.get() as PlayerStore,
            providerTwo.get() as SourceResolver,
            providerThree.get() as SessionContext,
            providerFour.get() as SeekHandler,
            providerFive.get() as Timeline,
            providerSix.get() as PlaybackRequestHolder,
        )
        11 -> PlayerMetadataTracker(
            providerOne.get() as SessionContext,
            providerTwo.get() as PlayerStore,
            providerThree.get() as MainHandlerDispatcher,
            providerFour.get() as SourceResolver,
            providerFive.get() as PlaybackController,
            providerSix.get() as RendererReportProcessor,
        )
        8 -> DrmSessionFactory(
            providerOne.get() as DrmSessionStore,
            providerTwo.get() as Context,
            providerThree.get() as PlayerEnvironment,
            providerFour.get() as MainHandlerDispatcher,
            providerFive.get() as LicenseRequestBuilder,
            providerSix.get() as LoadErrorHandler,
        )
        // The playlist's playhead mode observer (the first text's HandlerBase).
        0 -> PlayheadModeObserver(
            providerOne.get() as session.SessionContext,
            providerTwo.get() as app.playback.PlayerStore,
            providerThree.get() as dispatch.MainHandlerDispatcher,
            providerFour.get() as alsania.SourceResolver,
            providerFive.get() as app.player5.PlaybackController,
            providerSix.get() as ClockSync,
        )
        // The player's video quality list (the renderer at index 2), its listener and subscription
        // wired, no group selected, the track selector's viewport set to the display size.
        7 -> {
            val dispatcher = providerOne.get() as MainHandlerDispatcher
            val contextHolder = providerTwo.get() as app.media2.LazyContextHolder
            val trackSource = app.player.session.VideoTrackMapper(
                2,
                app.player.session.TrackDefaults.AUTO,
                dispatcher,
                providerThree.get() as SourceResolver,
                providerFour.get() as PlayerEnvironment,
                providerFive.get() as PlaybackController,
                providerSix.get() as app.player.selection.AdaptiveTrackSelector,
            )
            trackSource.player.addVideoListener(trackSource.selectionListener)
            trackSource.eventDispatcher.subscribe(app.playback.events.PlaylistTransition::class, trackSource.eventHandler)
            trackSource.currentGroup = null
            trackSource.formats.clear()
            val resolution = contextHolder.resolution.value
            trackSource.bandwidthMeter.setParameters(
                trackSource.bandwidthMeter.parameters.buildUpon().setViewportSize(resolution.width, resolution.height, true),
            )
            trackSource
        }
        // The per-source cases (app/di2/SourceComponentImpl).
        1 -> app.selection.TrackPublisher(
            providerOne.get() as String,
            providerTwo.get() as app.playback.SourceStateStoreWrapper,
            providerThree.get() as app.player.session.TrackDependencies,
            providerFour.get() as app.sync.SubtitleSetup,
            providerFive.get() as ads.coroutines.ServiceBundle,
            providerSix.get() as dispatch.PlayerEventDispatcher,
        )
        // The first text's LoaderFactory is the source's base URL exclusion list.
        6 -> app.datasource.SourceFactoryConfig(
            providerOne.get() as alsania.PlayerEnvironment,
            providerTwo.get() as app.playback.SourceStateStoreWrapper,
            providerThree.get() as app.dash.UtcTimingHolder,
            providerFour.get() as app.media.aggregator.TimelineFactory,
            providerFive.get() as androidx.media3.exoplayer.dash.BaseUrlExclusionList,
            providerSix.get() as dispatch.PlayerEventDispatcher,
        )
        // The first text reads (scope, id, store, ...); the built class takes the id third.
        10 -> app.metadata2.DashMetadataTranslator(
            providerOne.get() as session.CoroutineContextHolder,
            providerThree.get() as app.playback.SourceStateStoreWrapper,
            providerTwo.get() as String,
            providerFour.get() as dispatch.PlayerEventDispatcher,
            providerFive.get() as app.player5.PlaybackController,
            providerSix.get() as app.media2.SegmentBuffer,
        )
        // The first text reads (id, scope, store, ...); the built class takes the id third.
        12 -> app.metadata2.ScteEventSource(
            providerTwo.get() as session.CoroutineContextHolder,
            providerThree.get() as app.playback.SourceStateStoreWrapper,
            providerOne.get() as String,
            providerFour.get() as dispatch.PlayerEventDispatcher,
            providerFive.get() as app.player5.PlaybackController,
            providerSix.get() as app.media2.SegmentBuffer,
        )
        // The source's DRM session preloader.
        9 -> app.drm3.DrmPreloader(
            providerOne.get() as String,
            providerTwo.get() as app.playback.SourceStateStoreWrapper,
            providerThree.get() as dispatch.PlayerEventDispatcher,
            providerFour.get() as DrmSessionFactory,
            providerFive.get() as source.config.SourceConfig,
            providerSix.get() as session.CoroutineContextHolder,
        )
        // The ad-aware player's codec coordinator (ComponentImpl's scheduler, alsania.ImaAdPlayer's 17th input).
        4 -> alsania.PlaybackSessionCodecCoordinator(
            providerOne.get() as PlayerStore,
            providerTwo.get() as alsania.TrackSelectionState,
            providerThree.get() as PlaybackController,
            providerFour.get() as MainHandlerDispatcher,
            providerFive.get() as app.player5.ExoPlayerConfig,
            providerSix.get() as SessionContext,
        )
        // The first text's default case (any index outside 0 to 12): the source's HLS interstitial
        // service.
        !in 0..12 -> galvezo.InterstitialsProcessingService(
            providerOne.get() as String,
            providerTwo.get() as session.CoroutineContextHolder,
            providerThree.get() as app.playback.SourceStateStoreWrapper,
            providerFour.get() as app.player5.PlaybackController,
            providerFive.get() as media.config.PlayerConfig,
            providerSix.get() as galvezo.CacheController,
        )
        else -> throw IllegalStateException("ServiceFactory2 case $caseIndex is not built yet")
    }
}
