package app.di2

import alsania.PlayerFactory
import alsania.SourceBundle
import androidx.media3.exoplayer.dash.BaseUrlExclusionList
import androidx.media3.extractor.text.webvtt.WebvttParser
import app.ads.flow.ComponentFactory
import app.ads.flow.ComponentFactory2
import app.ads.flow.ComponentFactory3
import app.ads.flow.DurationProcessor
import app.ads.flow.ModuleFactory
import app.ads.flow.ServiceFactory
import app.ads.flow.ServiceFactory2
import app.datasource.MediaSourceFactoryProvider
import app.media.aggregator.CoroutineDispatchers
import app.media.aggregator.FactoryEventDispatcher
import app.media.aggregator.MediaSourceStateAggregator
import app.media.aggregator.TimelineFactory
import app.media2.CompositeSegmentScheduler
import app.player.session.JobHolder
import app.player.session.TrackDependencies
import app.result.ResultDataSource
import app.selection.ServiceLocator
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.Dispatchers
import media.subtitle.SubtitleParser
import media.subtitle.SubtitleSourceLoader
import source.config.SourceConfig

/**
 * The per-source component (the first commit's ComponentHolder kind 13 opens it through
 * SessionComponent2.openSession; no file holds its body): the bindings of one attached source over
 * a player graph and its playlist's component ([graph]), from the switching
 * factories' per-source cases, which take the source's id, configuration and event emitter. Each
 * binding is built once per source; [getSourceLoaderProvider] hands out the source's bundle
 * (alsania.PlayerFactory over the 37 bindings, in SourceBundle's order).
 */
class SourceComponentImpl(
    graph: SourceGraph,
    sourceId: String,
    sourceConfig: SourceConfig,
    eventEmitter: PlayerEventDispatcher,
) : SourceComponent {
    // The player graph's and the playlist component's providers, under the player graph's names.
    private val parent = graph
    private val playlist = graph
    private val id = SwitchingProvider.withInstance(sourceId)
    private val config = SwitchingProvider.withInstance(sourceConfig)
    private val emitter = SwitchingProvider.withInstance(eventEmitter)

    // The source's scope, a child of the playlist's, and its holder for the media services.
    private val scope = single(ComponentFactory3(playlist.configStore, 8))
    private val scopeHolder = single(ComponentFactory3(scope, 9))

    // The source's state in the playlist's store and the store view of that state.
    private val state = single(app.ads.ServiceFactory2(id, parent.settings, config, 1))
    private val store = single(ComponentFactory(playlist.sharedCache, state, 19))

    private val errors = single(ComponentFactory(parent.cacheProvider, emitter, 15))
    private val registry = single(ServiceLocator(4))
    private val repositoryHolder = single(ComponentFactory3(parent.storeProvider, 3))
    private val periodContext = single(ServiceFactory(id, store, emitter, 3))
    private val selectionHandler = single(ServiceFactory(id, store, registry, 4))
    private val selectionSync = single(ServiceFactory(id, store, emitter, 5))
    // Objects that no factory case in the first commit constructs are built here directly (the
    // timeline factory, the base URL exclusion list, the track dependencies, the time resolver,
    // the aggregator's dispatchers, the duration processor, the job holder).
    private val timelineFactory = single(Provider { TimelineFactory(parent.storeProvider.get() as alsania.PlayerEnvironment) })
    private val exclusionList = single(Provider { BaseUrlExclusionList() })
    private val queryParser = single(ServiceLocator(26))
    private val dashBuffer = single(ServiceLocator(12))
    private val scteBuffer = single(ServiceLocator(13))
    private val dateRangeBuffer = single(ServiceLocator(14))
    // The aggregator works out its track configurations off the main thread (a guess: the first
    // text's SessionState binding is held by no file).
    private val dispatchers = single(Provider { CoroutineDispatchers(Dispatchers.Default) })

    // The track publisher (subtitle setup, service bundle and its dependencies over the source's
    // configuration), shared by the aggregator and the track change observer.
    private val trackPublisher = single(
        ServiceFactory2(
            id, store,
            single(Provider { TrackDependencies(sourceConfig, repositoryHolder.get() as app.selection.RepositoryHolder, errors.get() as network.error.DeficiencyService) }),
            single(ServiceFactory(parent.settings, config, single(ServiceLocator(0)), 24)),
            single(ModuleFactory(config, repositoryHolder, errors, registry, 6)),
            emitter, 1,
        ),
    )
    private val streamContext = single(
        app.selection.ServiceFactory(
            id, store, scopeHolder,
            single(Provider { player.buffer.TimeResolver(sourceId, store.get() as app.playback.SourceStateStoreWrapper, timelineFactory.get() as TimelineFactory) }),
            parent.serviceFactoryProvider, emitter, dispatchers, 3,
        ),
    )

    // media/session/ServiceProvider's aggregator case (that file stays out: its other case is the
    // ad controller); its timeline provider (the first text's AlsaNiaState) is the source's loader
    // factory, which keeps the last merged timeline (app.media.aggregator.TimelineProvider).
    private val timelineProvider = timelineFactory
    private val aggregator = single(
        Provider {
            MediaSourceStateAggregator(
                sourceId,
                scopeHolder.get() as session.CoroutineContextHolder,
                store.get() as app.playback.SourceStateStoreWrapper,
                parent.serviceFactoryProvider.get() as app.player5.PlaybackController,
                timelineProvider.get() as app.media.aggregator.TimelineProvider,
                trackPublisher.get() as app.selection.TrackPublisher,
                streamContext.get() as player.buffer.StreamContext,
                selectionHandler.get() as app.period.SelectionHandler,
                parent.tokenStoreProvider.get() as app.player.selection.AdaptiveTrackSelector,
                eventEmitter,
                dispatchers.get() as CoroutineDispatchers,
            )
        },
    )

    // The thumbnail service through the first text's player/media/ThumbnailModuleProvider (its 16
    // inputs in order); its thumbnail tracks are WebVTT files, read with media3's WebVTT parser (a guess).
    private val assetSource = single(ComponentFactory(Provider { (parent.context.get() as android.content.Context).assets }, scopeHolder, 16))
    private val thumbnailService = single(
        player.media.ThumbnailModuleProvider(
            id,
            scopeHolder,
            store,
            emitter,
            config,
            parent.settings,
            parent.serviceFactoryProvider,
            parent.logProvider,
            errors,
            ServiceLocator(8),
            Provider { SubtitleSourceLoader(assetSource.get() as player.media.AssetThumbnailSource, SubtitleParser(WebvttParser()), errors.get() as network.error.DeficiencyService) },
            ComponentFactory2(scopeHolder, assetSource, errors, queryParser, parent.logProvider, 5),
            Provider { ResultDataSource() },
            queryParser,
            ComponentFactory3(exclusionList, 6),
            playlist.userCache,
        ) as Provider<Any>,
    )

    private val mediaSourceFactory = single(
        MediaSourceFactoryProvider(
            id, parent.settings, parent.clientProvider, playlist.sessionStore, aggregator,
            single(ServiceFactory(parent.context, parent.settings, playlist.settingsReader, 20)),
            single(ServiceFactory2(parent.storeProvider, store, parent.sessionHolderProvider, timelineFactory, exclusionList, emitter, 6)),
            single(ServiceFactory(errors, parent.serviceFactoryProvider, single(ServiceLocator(6)), 21)),
            selectionSync, parent.idProvider, store, parent.serviceFactoryProvider,
            single(Provider { FactoryEventDispatcher() }),
            single(ComponentFactory3(config, 17)),
        ),
    )

    private val interstitialScheduler = single(ComponentFactory(playlist.requestBuilder, scopeHolder, 29))

    private val sourceBundle = PlayerFactory(
        parent.serviceFactoryProvider,
        store,
        playlist.jsonCache,
        single(Provider { DurationProcessor(eventEmitter) }),
        aggregator,
        thumbnailService,
        single(Provider { CompositeSegmentScheduler(listOf(dashBuffer.get(), scteBuffer.get(), dateRangeBuffer.get())) }),
        mediaSourceFactory,
        single(Provider { JobHolder(scopeHolder.get() as session.CoroutineContextHolder, store.get() as app.playback.SourceStateStoreWrapper, eventEmitter) }),
        single(ServiceFactory2(scopeHolder, id, store, emitter, parent.serviceFactoryProvider, dashBuffer, 10)),
        single(ServiceFactory2(id, scopeHolder, store, emitter, parent.serviceFactoryProvider, scteBuffer, 12)),
        single(ServiceFactory(scopeHolder, store, emitter, 0)),
        single(ModuleFactory(id, store, emitter, parent.serviceFactoryProvider, 1)),
        single(ModuleFactory(id, scopeHolder, store, emitter, 11)),
        single(app.selection.ServiceFactory(id, parent.settings, playlist.sharedCache, playlist.sessionStore, config, parent.syncProvider, emitter, 2)),
        timelineFactory,
        single(media.ads.factory.ComponentsProvider(store, parent.authProvider, 2)),
        selectionSync,
        single(ComponentFactory(id, store, 1)),
        single(ModuleFactory(id, store, trackPublisher, parent.serviceFactoryProvider, 4)),
        single(ModuleFactory(store, emitter, parent.tokenStoreProvider, scopeHolder, 10)),
        single(ServiceFactory(scopeHolder, store, emitter, 22)),
        single(ModuleFactory(store, emitter, parent.tokenStoreProvider, scopeHolder, 9)),
        single(ServiceFactory(id, store, scopeHolder, 26)),
        registry,
        single(ServiceFactory(scopeHolder, store, emitter, 10)),
        single(ServiceFactory(scopeHolder, store, emitter, 13)),
        single(ServiceFactory(store, parent.tokenStoreProvider, scopeHolder, 11)),
        single(ServiceFactory(id, store, scopeHolder, 14)),
        errors,
        single(app.selection.ServiceFactory(id, scopeHolder, config, store, emitter, parent.serviceFactoryProvider, periodContext, 0)),
        // The HLS interstitials pair (galvezo.CacheController, ComponentFactory's default case,
        // over the playlist's ads.player.AdsController, and galvezo.InterstitialsProcessingService,
        // ServiceFactory2's default case).
        interstitialScheduler,
        single(ServiceFactory2(id, scopeHolder, store, parent.serviceFactoryProvider, parent.settings, interstitialScheduler, 13)),
        single(ServiceFactory(scopeHolder, store, emitter, 9)),
        single(ServiceFactory2(id, store, emitter, parent.syncProvider, config, scopeHolder, 9)),
        periodContext,
        single(ComponentFactory2(store, parent.serviceFactoryProvider, playlist.sessionStore, scopeHolder, parent.settings, 0)),
    )

    override fun getSourceLoaderProvider(): Provider<SourceBundle> = Provider { sourceBundle.get() as SourceBundle }

    private fun <T> single(provider: Provider<T>): Provider<T> = DoubleCheck.provider(provider)
}
