package app.ads.flow

import android.content.Context
import ads.manager.AdsLoaderManager
import ads.player.AdsConfig
import app.di2.SwitchingProvider
import app.drm3.DrmSessionFactory
import app.media2.CastContextHelper
import app.player5.PlaybackController
import app.prefetch.NagraPrefetcher
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import media.config.PlayerConfig
import session.SessionContext
import alsania.SourceResolver
import app.playback.PlayerStore
import app.selection.PlaybackSession

/**
 * The cases of ComponentFactory2.java that the player graph (app/di2/AppComponent2) uses and whose
 * classes build; that file stays excluded until the rest of it does. Builds one component, chosen
 * by switchId, from five providers; each get() constructs a new instance.
 */
class ComponentFactory2 private constructor(
    @JvmField val switchId: Int,
    @JvmField val firstProvider: Provider<*>,
    @JvmField val secondProvider: Provider<*>,
    @JvmField val thirdProvider: Provider<*>,
    @JvmField val fourthProvider: Provider<*>,
    @JvmField val fifthProvider: Provider<*>,
) : Provider<Any> {

    /**
     * Fixes switchId to 10, the ads loader manager. The context and the player config are the
     * graph's instances.
     */
    constructor(
        contextFactory: SwitchingProvider, dispatcherProvider: Provider<*>, adsConfigProvider: Provider<*>,
        sdkSettingsProvider: Provider<*>, configFactory: SwitchingProvider,
    ) : this(10, dispatcherProvider, adsConfigProvider, sdkSettingsProvider, contextFactory, configFactory)

    /**
     * Each switchId expects its five providers in a set order.
     */
    constructor(
        first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>, fifth: Provider<*>,
        switchId: Int,
    ) : this(switchId, first, second, third, fourth, fifth)

    override fun get(): Any = when (switchId) {
        1 -> PlaybackSession(
            firstProvider.get() as SessionContext,
            secondProvider.get() as PlayerStore,
            thirdProvider.get() as SourceResolver,
            fourthProvider.get() as MainHandlerDispatcher,
            fifthProvider.get() as PlaybackController,
        )
        // The VR binding of the playlist's player (alsania.ServiceFactory input 19): the player's
        // dispatcher, the playlist, the VR viewing state, the VR API and the renderer holder.
        2 -> app.vr.VrPlayerBinding(
            firstProvider.get() as MainHandlerDispatcher,
            secondProvider.get() as SourceResolver,
            thirdProvider.get() as app.registry.SourceRegistryHolder,
            fourthProvider.get() as vr.ViewingWindowController,
            fifthProvider.get() as app.vr.VrRendererHolder,
        )
        8 -> NagraPrefetcher(
            firstProvider.get() as SessionContext,
            secondProvider.get() as MainHandlerDispatcher,
            thirdProvider.get() as DrmSessionFactory,
            fourthProvider.get() as PlaybackController,
            fifthProvider.get() as CastContextHelper,
        )
        // The per-source cases (app/di2/SourceComponentImpl). The first text's
        // MediaSourceRepository is the playlist's source resolver.
        0 -> TimeShiftTracker(
            firstProvider.get() as app.playback.SourceStateStoreWrapper,
            secondProvider.get() as app.player5.PlaybackController,
            thirdProvider.get() as alsania.SourceResolver,
            fourthProvider.get() as session.CoroutineContextHolder,
            fifthProvider.get() as media.config.PlayerConfig,
        )
        5 -> app.thumbnail.ThumbnailSourceConfig(
            firstProvider.get() as session.CoroutineContextHolder,
            secondProvider.get() as player.media.AssetThumbnailSource,
            thirdProvider.get() as network.error.DeficiencyService,
            fourthProvider.get() as app.media2.QueryParser,
            fifthProvider.get() as app.media2.LazyContextHolder,
        )
        // The player's audio quality list (the renderer at index 1), wired as case 7 of
        // ServiceFactory2 wires the video one; the first text's PlayerEvent is PlaylistTransition.
        3 -> tracks.DefaultTrackSource(
            1,
            audio.defaults.AudioQualityDefaults.auto,
            firstProvider.get() as MainHandlerDispatcher,
            secondProvider.get() as SourceResolver,
            thirdProvider.get() as alsania.PlayerEnvironment,
            fourthProvider.get() as PlaybackController,
            fifthProvider.get() as app.player.selection.AdaptiveTrackSelector,
        ).also { trackSource ->
            trackSource.player.addVideoListener(trackSource.selectionListener)
            trackSource.eventDispatcher.subscribe(app.playback.events.PlaylistTransition::class, trackSource.eventHandler)
            trackSource.currentGroup = null
            trackSource.formats.clear()
        }
        4 -> errorhandling.PlaybackErrorHandler(
            firstProvider.get() as SourceResolver,
            secondProvider.get() as network.error.ErrorReporter,
            thirdProvider.get() as PlaybackController,
            fourthProvider.get() as alsania.ExoPlayerErrorRecovery,
            fifthProvider.get() as alsania.PlaybackErrorMapper,
        )
        // The ad scope's loader manager: the IMA loader over the ad player (the ad PlayerWrapper
        // behind IMA's VideoAdPlayer, player.PlayerEventBridge), the player's own VAST/VMAP loader
        // and the HLS interstitial loader.
        6 -> {
            val factory = firstProvider.get() as ads.player.AdPlayerFactory
            val dispatcher = secondProvider.get() as MainHandlerDispatcher
            val item = thirdProvider.get() as ads.player.AdItemFactory
            val listener = fourthProvider.get() as ads.player.AdErrorListener
            val wrapper = factory.createPlayerWrapper()
            val loaders = buildMap<ads.player.AdHolder, ads.player.AdLoader> {
                val c = item.adLoader
                if (c != null) {
                    put(ads.player.AdHolder.Ima, ads.manager.ImaAdsLoader(
                        c.webClient, c.viewHost, c.permissions, c.config, c.sdkHandler,
                        player.PlayerEventBridge(wrapper, c.sessionScope) { c.viewHost.dispatchEvent(it) },
                        com.google.ads.interactivemedia.v3.api.ImaSdkFactory.getInstance(), c.tracker.viewGroup,
                        c.sessions, c.registry, c.adsGroup, c.host,
                    ))
                }
                val graph = item.volumeSource
                put(ads.player.AdHolder.Bitmovin, app.ads.WeatherRepository(graph.manifestLoader, graph.adConverter, graph.sessionContext, graph.timeline, graph.dispatcher,
                    app.ads2.GalveZoHelper(graph.dispatcher, graph.timeline, graph.adEventLogger), graph.adEventLogger, fifthProvider.get() as ads.player.AdScheduler))
                item.config.let { cmp -> put(ads.player.AdHolder.Interstitial, interstitial.InterstitialAdLoader(cmp.timelineTracker, cmp.adStateHolder, cmp.playerConfig, cmp.sessionContext, cmp.assetFactory, cmp.dispatcher)) }
            }
            val manager = ads.player.AdLoaderManager(loaders, dispatcher)
            manager.errorListener = listener
            manager
        }
        // The ad scope's ad event emitter: the ad player and the sink its ad events are published to.
        7 -> adevents.AdEventEmitter(
            (firstProvider.get() as ads.player.AdPlayerFactory).createPlayerWrapper(),
            secondProvider.get() as ads.events.AdSession,
        )
        // The ad API that routes to the ad player, or to the cast controller while casting.
        9 -> ads.player.AdViewController(firstProvider.get() as alsania.ImaAdPlayer?, secondProvider.get() as alsania.CastPlaybackController?,
            thirdProvider.get() as app.cast.CastAvailability?, fourthProvider.get() as advertising.AdPlayerControls?, fifthProvider.get() as session.SessionContext?)
        in 0..9 -> throw IllegalStateException("ComponentFactory2 switchId $switchId is not built yet")
        // The context and player config are read from the instance field directly, not through
        // get().
        else -> AdsLoaderManager(
            (fourthProvider as SwitchingProvider).instance as Context,
            firstProvider.get() as MainHandlerDispatcher,
            secondProvider.get() as AdsConfig,
            thirdProvider.get() as ImaSdkSettings,
            (fifthProvider as SwitchingProvider).instance as PlayerConfig,
        )
    }
}
