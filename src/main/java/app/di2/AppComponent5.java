/*
 * Builds the application-level provider graph on top of a finished CoreComponent. The constructor
 * creates one ValueProvider per field, each from a factory fed by earlier fields of this class, by
 * provider fields of the given CoreComponent, by the bus wrapped in appModule, or by the given
 * module objects. Every provider field is final, so the assignment order in the constructor is the
 * dependency order, and the compiler rejects a read of a field that has not yet been assigned. The
 * AppGraph methods at the bottom hand out values by calling get() on sessionProvider or
 * adsControllerProvider, or by wrapping this graph in a new builder.
 */
package app.di2;

import alsania.AdsController;
import alsania.AdsControllerFactory;
import alsania.AlsaNiaFactory;
import alsania.AdsSession;

import ads.events.EventBindings;
import ads.events.EventSinkFactory;

import app.ads.AdsComponentFactory;
import app.ads.AdsTripleFactory;
import app.ads.ComponentProvider;

import app.ads.flow.FlowOctFactory;
import app.ads.flow.FlowPairFactory;
import app.ads.flow.FlowQuadFactory;
import app.ads.flow.FlowQuintFactory;
import app.ads.flow.FlowSextFactory;
import app.ads.flow.FlowSingleFactory;
import app.ads.flow.FlowTripleFactory;

import app.cache.CacheEntryFactory;
import app.cache.CacheIndexFactory;
import app.cache.CacheServiceHolder;
import app.cache.CacheStateDefaults;
import app.cache.CacheStateFactory;
import app.cache.CacheStoreFactory;

import app.cast.CastComponentFactory;
import app.cast.CastProviderHolder;

import app.norlavo.NorlaVoFactory;

import bindings.IndexedBinding;

import builders.AppBuilderImpl;

import bus.AppBus;

import eventsource.EventSourceFactory;

import inject.CachingProvider;
import inject.ValueProvider;

import modules.FeedFactory;
import modules.ModuleTripleFactory;
import modules.ServiceModule;
import modules.StateSource;
import modules.StateSourceFactory;

import navigation.NavigationBindings;

import playback.PlaybackFactory;

import player.PlayerFactory;

import prefs.PreferenceDefaults;

import reporting.ReportingFactory;

import tracking.TrackingFactory;

/**
 * Implements AppGraph by exposing values from two provider fields and by handing itself, together
 * with its CoreComponent, to each builder it creates.
 */
public final class AppComponent5 implements AppGraph {
  /**
   * Wraps the bus given to the constructor; this one provider object goes to the inline
   * FeedFactory, to sessionProvider's factory and to AdsControllerFactory, so all three receive
   * the same wrapper.
   */
  public final InstanceProvider appModule;

  public final CoreComponent coreComponent;

  /**
   * Field initializers run before the constructor body, so this self-reference is already set when
   * any provider is built; appBuilder() passes it on.
   */
  public final AppComponent5 appComponent4 = this;

  /**
   * coreDeps must be non-null and fully constructed: its provider fields are read from the first
   * provider onward, and a null coreDeps throws NullPointerException at the first such read.
   * restDeps and appStateDeps are only handed to providers and are not read here.
   */
  public AppComponent5(
      CoreComponent coreDeps,
      ServiceModule restDeps,
      StateSource appStateDeps,
      AppBus bus) {
    // Both fields are assigned before any provider, because appModule is read inside the
    // feedProvider chain and appBuilder() reads coreComponent.
    this.coreComponent = coreDeps;
    this.appModule = InstanceProvider.of(bus);
    // feedProvider is built first because nearly every later provider takes it. It pairs the core
    // lanSessionProvider with an inline FeedFactory over the application instance and appModule;
    // that inner provider is held by no field.
    feedProvider =
        CachingProvider.wrap(
            new FlowPairFactory(
                coreDeps.lanSessionProvider,
                CachingProvider.wrap(
                    new FeedFactory((ValueProvider) coreDeps.application, appModule)),
                17));
    // Depends on feedProvider and appModule; adsSession() returns this provider's value cast to
    // AdsSession.
    sessionProvider =
        CachingProvider.wrap(
            new FlowTripleFactory(coreDeps.analyticsAppSessionProvider, feedProvider, appModule, 18));
    // Combines feedProvider and sessionProvider, so it has to follow both; after feedProvider it
    // is the input shared by the most providers in this class.
    configProvider =
        CachingProvider.wrap(
            new FlowPairFactory(
                feedProvider, sessionProvider, 13));
    // storageProvider is read by one provider in this class, networkProvider, which is why it sits
    // directly before it.
    storageProvider =
        CachingProvider.wrap(
            new FlowPairFactory(coreDeps.lanSessionProvider, configProvider, 25));
    // The inline FlowSingleFactory over configProvider is held by no field. adBreakProvider and
    // adsControllerProvider are the providers here that take networkProvider.
    networkProvider =
        CachingProvider.wrap(
            new CastComponentFactory(
                coreDeps.analyticsAppSessionProvider,
                coreDeps.application,
                configProvider,
                coreDeps.deviceInfoProvider,
                storageProvider,
                coreDeps.appSessionServiceProvider,
                CachingProvider.wrap(
                    new FlowSingleFactory(configProvider, 20)),
                coreDeps.commonComponent,
                coreDeps.svServiceProvider,
                1));
    // clientProvider derives only from the core file exporter provider, yet most of the providers
    // below take it, so it stays ahead of them.
    clientProvider =
        CachingProvider.wrap(new FlowSingleFactory(coreDeps.app2FileExporterProvider, 8));
    // The NorlaVoFactory created inline is held by no field and is reachable only through
    // interceptorProvider.
    interceptorProvider =
        CachingProvider.wrap(
            new FlowSingleFactory(
                CachingProvider.wrap(new NorlaVoFactory(configProvider, 6)), 1));
    // Wraps the core commonComponent provider directly; apiProvider, notificationProvider and the
    // inline factory in downloadsProvider take it.
    retrofitProvider = CachingProvider.wrap(new FlowSingleFactory(coreDeps.commonComponent, 0));
    // Takes eight providers, so clientProvider, feedProvider, interceptorProvider,
    // retrofitProvider and configProvider must all be assigned first; tokenProvider,
    // trackingProvider and the events chain read it later.
    apiProvider =
        CachingProvider.wrap(
            new FlowOctFactory(
                clientProvider,
                feedProvider,
                coreDeps.analyticsAppSessionProvider,
                coreDeps.sessionProvider,
                coreDeps.commonComponent,
                interceptorProvider,
                retrofitProvider,
                configProvider,
                0));
    // syncProvider is read again by alsaNiaProvider, stateSyncProvider and eventSyncProvider, so
    // it has to precede all three.
    syncProvider =
        CachingProvider.wrap(
            new FlowTripleFactory(
                feedProvider,
                configProvider,
                coreDeps.commonComponent,
                2));
    userProvider =
        CachingProvider.wrap(
            new FlowQuadFactory(
                clientProvider,
                feedProvider,
                coreDeps.application,
                coreDeps.analyticsAppSessionProvider,
                3));
    // Must come before tokenProvider, whose inner FlowOctFactory takes authProvider;
    // authSessionProvider and the last inline factory of adsControllerProvider take it too.
    authProvider =
        CachingProvider.wrap(
            new FlowTripleFactory(
                feedProvider,
                configProvider,
                coreDeps.analyticsAppSessionProvider,
                19));
    // Two layers: an inline FlowOctFactory over the client, feed, session, config and auth
    // providers plus an inline pair factory, then a FlowPairFactory that joins that result with
    // apiProvider. Neither inner provider is held by a field.
    tokenProvider =
        CachingProvider.wrap(
            new FlowPairFactory(
                CachingProvider.wrap(
                    new FlowOctFactory(
                        clientProvider,
                        feedProvider,
                        coreDeps.analyticsAppSessionProvider,
                        coreDeps.sessionProvider,
                        coreDeps.commonComponent,
                        configProvider,
                        authProvider,
                        CachingProvider.wrap(
                            new FlowPairFactory(
                                feedProvider, coreDeps.analyticsAppSessionProvider, 0)),
                        1)),
                apiProvider,
                21));
    accountProvider =
        CachingProvider.wrap(
            new FlowTripleFactory(
                feedProvider,
                coreDeps.analyticsAppSessionProvider,
                coreDeps.commonComponent,
                23));
    // Reads appVersionProvider from the core graph, which no other provider in this class takes.
    profileProvider =
        CachingProvider.wrap(
            new FlowSextFactory(
                coreDeps.analyticsAppSessionProvider,
                coreDeps.appVersionProvider,
                configProvider,
                coreDeps.sessionProvider,
                coreDeps.commonComponent,
                coreDeps.deviceInfoProvider,
                7));
    settingsProvider =
        CachingProvider.wrap(
            new FlowQuintFactory(
                coreDeps.analyticsAppSessionProvider,
                configProvider,
                coreDeps.sessionProvider,
                coreDeps.commonComponent,
                coreDeps.deviceInfoProvider,
                3));
    notificationProvider =
        CachingProvider.wrap(
            new FlowQuadFactory(
                clientProvider,
                coreDeps.application,
                apiProvider,
                retrofitProvider,
                2));
    // Wraps the static EventBindings.CLOCK binding. The same field goes to playerClockProvider,
    // playbackProvider, eventClockProvider, eventsComponentProvider and the inline
    // EventSourceFactory, so all of them share this one provider object.
    clockProvider = CachingProvider.wrap(EventBindings.CLOCK);
    // The StateSource stored here is the one handed to CacheStateFactory inside cacheProvider.
    cacheStateSource = CacheStateDefaults.INSTANCE;
    cacheProvider =
        CachingProvider.wrap(
            new ComponentProvider(
                InstanceProvider.of(
                    new CacheStateFactory(cacheStateSource)),
                6));
    // These three cache providers are plain InstanceProvider objects, not passed through
    // CachingProvider.wrap, and each is handed directly to playerProvider's factory.
    cacheIndexProvider = InstanceProvider.of(new CacheIndexFactory());
    cacheStoreProvider =
        InstanceProvider.of(
            new CacheStoreFactory(new IndexedBinding(17, coreDeps.application)));
    cacheEntryProvider = InstanceProvider.of(new CacheEntryFactory());
    // A separate PlayerFactory from adPlayerProvider's, with a different argument list:
    // appContext, the URI resource provider, the four cache providers and an inline
    // CacheServiceHolder around a CastProviderHolder, none of which inline objects is stored in a
    // field.
    playerProvider =
        CachingProvider.wrap(
            new PlayerFactory(
                coreDeps.appContext,
                coreDeps.uriResourceProvider,
                cacheProvider,
                cacheIndexProvider,
                cacheStoreProvider,
                cacheEntryProvider,
                InstanceProvider.of(
                    new CacheServiceHolder(new CastProviderHolder(coreDeps.appContext))),
                4));
    // eventsReportingProvider builds its own FlowPairFactory over these same two inputs with a
    // different trailing value instead of reading this field, so the two are distinct providers.
    playerSessionProvider =
        CachingProvider.wrap(
            new FlowPairFactory(playerProvider, coreDeps.analyticsAppSessionProvider, 2));
    // Three nested layers over an inline ComponentProvider of the application instance; only the
    // outermost is stored here.
    settingsStoreProvider =
        CachingProvider.wrap(
            new FlowSingleFactory(
                CachingProvider.wrap(
                    new FlowSingleFactory(
                        CachingProvider.wrap(new ComponentProvider(coreDeps.application, 3)), 7)),
                16));
    // Joins playerSessionProvider and settingsStoreProvider; playerClockProvider,
    // playbackProvider's inline factory and playerEventsProvider build on it.
    playerStateProvider =
        CachingProvider.wrap(new FlowPairFactory(playerSessionProvider, settingsStoreProvider, 20));
    // The inline FlowTripleFactory in playbackProvider takes the same first two inputs but
    // eventQueueProvider instead of clockProvider and a different trailing value, so the two are
    // distinct providers.
    playerClockProvider =
        CachingProvider.wrap(new FlowTripleFactory(clientProvider, playerStateProvider, clockProvider, 29));
    // Wraps the static EventBindings.QUEUE binding; both playbackProvider's inline factory and
    // eventsComponentProvider receive this same field.
    eventQueueProvider = CachingProvider.wrap(EventBindings.QUEUE);
    // `this` is passed out here while the constructor is still running. Every field assigned from
    // playbackProvider onward is still null at that moment, so whatever receives this instance
    // must not read those fields until the constructor has returned. This PlaybackFactory and the
    // one for galveZoProvider are separate instances with different inputs. This one feeds
    // playbackTrackerProvider and alsaNiaProvider.
    playbackProvider =
        CachingProvider.wrap(
            new PlaybackFactory(
                coreDeps.analyticsAppSessionProvider,
                coreDeps.application,
                coreDeps.analyticsConfigProvider,
                clockProvider,
                playerClockProvider,
                CachingProvider.wrap(
                    new FlowTripleFactory(clientProvider, playerStateProvider, eventQueueProvider, 28)),
                new InstanceProvider(2, this),
                coreDeps.moduleSessionProvider));
    // Must follow playbackProvider, which it takes alongside clientProvider and feedProvider.
    playbackTrackerProvider =
        CachingProvider.wrap(
            new ModuleTripleFactory(clientProvider, feedProvider, playbackProvider, 14));
    watchHistoryProvider =
        CachingProvider.wrap(
            new FlowPairFactory(
                coreDeps.crashLogsLoggerProvider, coreDeps.app2NavDestHelperProvider, 26));
    // The inline FlowSextFactory is held by no field; it takes retrofitProvider, so
    // downloadsProvider must come after it.
    downloadsProvider =
        CachingProvider.wrap(
            new FlowQuintFactory(
                configProvider,
                coreDeps.svSessionProvider,
                coreDeps.commonComponent,
                CachingProvider.wrap(
                    new FlowSextFactory(
                        clientProvider,
                        coreDeps.commonComponent,
                        coreDeps.analyticsAppSessionProvider,
                        configProvider,
                        feedProvider,
                        retrofitProvider,
                        2)),
                coreDeps.deviceAPISessionProvider,
                4));
    // A second PlayerFactory instance, unrelated to playerProvider's; it takes the core navigation
    // and player config providers instead of the cache providers.
    adPlayerProvider =
        CachingProvider.wrap(
            new PlayerFactory(
                coreDeps.application,
                feedProvider,
                coreDeps.deviceAPISessionProvider,
                configProvider,
                coreDeps.vendorDefaultsProvider,
                coreDeps.playerConfigInstance,
                coreDeps.navigationProvider,
                1));
    adSessionProvider =
        CachingProvider.wrap(
            new FlowSextFactory(
                feedProvider,
                coreDeps.navigationProvider,
                coreDeps.commonComponent,
                coreDeps.analyticsAppSessionProvider,
                coreDeps.playerConfigInstance,
                clientProvider,
                4));
    // TrackingFactory is instantiated three times in this class, here and for adTrackingProvider
    // and eventTrackingProvider, each with different inputs, so they are distinct providers.
    trackingProvider = CachingProvider.wrap(new TrackingFactory(apiProvider, feedProvider, 0));
    // alsaNiaProvider takes almost every provider built above, so it must stay after all of
    // them. adLifecycleProvider and adsControllerProvider in turn take it.
    alsaNiaProvider =
        CachingProvider.wrap(
            new AlsaNiaFactory(
                feedProvider,
                coreDeps.analyticsAppSessionProvider,
                coreDeps.sessionProvider,
                apiProvider,
                syncProvider,
                userProvider,
                tokenProvider,
                accountProvider,
                profileProvider,
                settingsProvider,
                notificationProvider,
                playbackProvider,
                playbackTrackerProvider,
                watchHistoryProvider,
                downloadsProvider,
                adPlayerProvider,
                adSessionProvider,
                trackingProvider,
                CachingProvider.wrap(
                    new FlowQuintFactory(
                        coreDeps.analyticsAppSessionProvider,
                        configProvider,
                        coreDeps.splitCompatProvider,
                        coreDeps.splitCompatAPISessionProvider,
                        coreDeps.splitInstallerProvider,
                        2)),
                coreDeps.splitCompatAPISessionProvider,
                coreDeps.deviceInfoProvider,
                coreDeps.commonComponent));
    // adsControllerProvider is the only provider in this class that takes galveZoProvider.
    galveZoProvider =
        CachingProvider.wrap(
            new PlaybackFactory(
                clientProvider,
                feedProvider,
                coreDeps.analyticsAppSessionProvider,
                coreDeps.dvrProxyProvider,
                coreDeps.sessionProvider,
                coreDeps.epgProvider,
                coreDeps.fileExporterSessionProvider,
                coreDeps.app2NavDestHelperProvider));
    adConfigProvider =
        CachingProvider.wrap(
            new FlowQuadFactory(
                feedProvider,
                coreDeps.commonComponent,
                coreDeps.analyticsAppSessionProvider,
                configProvider,
                12));
    adAccountProvider =
        CachingProvider.wrap(
            new FlowTripleFactory(
                feedProvider, coreDeps.analyticsAppSessionProvider, coreDeps.commonComponent, 17));
    // StateSourceFactory is built over appStateDeps with each of the values 0 through 7 exactly
    // once across this constructor, and none of those instances goes through CachingProvider.wrap.
    appStateProvider = new StateSourceFactory(2, appStateDeps);
    // Its inline StateSourceFactory is a different instance from appStateProvider, holding 3
    // rather than 2.
    stateSyncProvider =
        CachingProvider.wrap(
            new FlowQuadFactory(
                clientProvider,
                feedProvider,
                syncProvider,
                new StateSourceFactory(3, appStateDeps),
                0));
    // Has to follow tokenProvider, appStateProvider and stateSyncProvider, which it combines with
    // the client, feed and session providers.
    stateTokenProvider =
        CachingProvider.wrap(
            new FlowSextFactory(
                clientProvider,
                feedProvider,
                coreDeps.analyticsAppSessionProvider,
                tokenProvider,
                appStateProvider,
                stateSyncProvider,
                3));
    stateConfigProvider =
        CachingProvider.wrap(
            new FlowSextFactory(
                clientProvider,
                feedProvider,
                coreDeps.analyticsAppSessionProvider,
                configProvider,
                coreDeps.commonComponent,
                stateSyncProvider,
                0));
    appVisibilityProvider = new StateSourceFactory(7, appStateDeps);
    // Draws on networkProvider, appVisibilityProvider, tokenProvider and appStateProvider, so it
    // must come after all of them.
    adBreakProvider =
        CachingProvider.wrap(
            new FlowOctFactory(
                feedProvider,
                sessionProvider,
                configProvider,
                coreDeps.analyticsAppSessionProvider,
                networkProvider,
                appVisibilityProvider,
                tokenProvider,
                appStateProvider,
                3));
    adTrackingProvider =
        CachingProvider.wrap(
            new TrackingFactory(configProvider, coreDeps.externalSessionProvider, 3));
    appLifecycleProvider = new StateSourceFactory(4, appStateDeps);
    // Must follow both alsaNiaProvider and appLifecycleProvider; adsControllerProvider reads both
    // it and appLifecycleProvider.
    adLifecycleProvider =
        CachingProvider.wrap(
            new FlowQuintFactory(
                alsaNiaProvider,
                appLifecycleProvider,
                coreDeps.coreModuleStateProvider,
                coreDeps.analyticsDvrNorlaVoProvider,
                clientProvider,
                9));
    vendorProvider =
        CachingProvider.wrap(
            new FlowPairFactory(
                coreDeps.commonComponent, coreDeps.pipProvider, 9));
    // Builds on vendorProvider and the core playerDefaultsProvider; adsControllerProvider is its
    // reader.
    vendorSessionProvider =
        CachingProvider.wrap(
            new FlowQuadFactory(
                clientProvider, feedProvider, coreDeps.playerDefaultsProvider, vendorProvider, 14));
    vendorHistoryProvider =
        CachingProvider.wrap(
            new FlowSextFactory(
                clientProvider,
                feedProvider,
                coreDeps.analyticsAppSessionProvider,
                configProvider,
                coreDeps.commonComponent,
                coreDeps.crashLogsLoggerProvider,
                11));
    adsConfigProvider =
        CachingProvider.wrap(
            new ModuleTripleFactory(feedProvider, configProvider, coreDeps.commonComponent, 11));
    adsClientProvider =
        CachingProvider.wrap(
            new FlowQuintFactory(
                clientProvider,
                feedProvider,
                configProvider,
                coreDeps.analyticsAppSessionProvider,
                coreDeps.commonComponent,
                1));
    // Has to follow accountProvider, which it joins with the feed and client providers.
    adsAccountProvider =
        CachingProvider.wrap(
            new FlowTripleFactory(feedProvider, clientProvider, accountProvider, 25));
    // Read only by the last inline FlowSextFactory of adsControllerProvider.
    authSessionProvider =
        CachingProvider.wrap(
            new FlowPairFactory(
                authProvider, feedProvider, 12));
    // adsControllerProvider closes the ads chain because it receives alsaNiaProvider and
    // nearly every ad provider above. The three StateSourceFactory instances created inline at the
    // end are held by no field.
    adsControllerProvider =
        CachingProvider.wrap(
            new AdsControllerFactory(
                appModule,
                feedProvider,
                coreDeps.analyticsAppSessionProvider,
                sessionProvider,
                configProvider,
                networkProvider,
                alsaNiaProvider,
                galveZoProvider,
                adConfigProvider,
                adAccountProvider,
                stateTokenProvider,
                stateConfigProvider,
                adBreakProvider,
                adTrackingProvider,
                adLifecycleProvider,
                vendorSessionProvider,
                vendorHistoryProvider,
                adsConfigProvider,
                adsClientProvider,
                adsAccountProvider,
                stateSyncProvider,
                CachingProvider.wrap(
                    new FlowSextFactory(
                        feedProvider,
                        configProvider,
                        clientProvider,
                        authProvider,
                        apiProvider,
                        authSessionProvider,
                        5)),
                coreDeps.coreModuleStateProvider,
                appVisibilityProvider,
                appLifecycleProvider,
                new StateSourceFactory(1, appStateDeps),
                new StateSourceFactory(6, appStateDeps),
                new StateSourceFactory(5, appStateDeps)));
    // The events chain from here to eventsComponentProvider has to follow syncProvider,
    // tokenProvider and the player-side providers it reads.
    eventTrackingProvider =
        CachingProvider.wrap(new TrackingFactory(feedProvider, coreDeps.analyticsAppSessionProvider, 1));
    eventSyncProvider =
        CachingProvider.wrap(
            new FlowQuadFactory(
                feedProvider, coreDeps.analyticsAppSessionProvider, syncProvider, tokenProvider, 5));
    // Takes the same three player-side providers that playerStateProvider is built from, plus
    // playerStateProvider itself.
    playerEventsProvider =
        CachingProvider.wrap(
            new ModuleTripleFactory(
                playerSessionProvider, settingsStoreProvider, playerStateProvider, 0));
    eventClockProvider =
        CachingProvider.wrap(
            new FlowPairFactory(clockProvider, coreDeps.analyticsAppSessionProvider, 3));
    eventScheduleProvider =
        CachingProvider.wrap(
            new AdsTripleFactory(
                eventClockProvider, coreDeps.uriResourceProvider, coreDeps.application, 0));
    // Assigned before eventsComponentProvider because the inline EventSourceFactory there reads
    // it.
    eventSinkProvider =
        CachingProvider.wrap(new NorlaVoFactory(coreDeps.analyticsConfigProvider, 4));
    // The inline chain of EventSourceFactory, EventSinkFactory, InstanceProvider and
    // ComponentProvider is held by no field; only its outer CachingProvider wrapper reaches
    // AdsComponentFactory.
    eventsComponentProvider =
        CachingProvider.wrap(
            new AdsComponentFactory(
                clientProvider,
                apiProvider,
                coreDeps.analyticsAppSessionProvider,
                eventTrackingProvider,
                eventSyncProvider,
                feedProvider,
                playerEventsProvider,
                clockProvider,
                coreDeps.application,
                eventScheduleProvider,
                CachingProvider.wrap(
                    new ComponentProvider(
                        InstanceProvider.of(
                            new EventSinkFactory(
                                new EventSourceFactory(
                                    clockProvider,
                                    eventSinkProvider,
                                    coreDeps.analyticsAppSessionProvider,
                                    clientProvider,
                                    16))),
                        0)),
                eventQueueProvider));
    // The only place restDeps enters the graph; eventsReportingProvider reads it, so it must be
    // assigned first.
    restModuleProvider = new InstanceProvider(5, restDeps);
    // The inline ReportingFactory is held by no field and reads eventClockProvider, so it has to
    // follow that provider.
    eventsReportingProvider =
        CachingProvider.wrap(
            new FlowQuadFactory(
                coreDeps.analyticsAppSessionProvider,
                eventsComponentProvider,
                restModuleProvider,
                CachingProvider.wrap(
                    new ReportingFactory(
                        clientProvider,
                        apiProvider,
                        coreDeps.analyticsAppSessionProvider,
                        CachingProvider.wrap(
                            new FlowPairFactory(
                                playerProvider, coreDeps.analyticsAppSessionProvider, 27)),
                        coreDeps.application,
                        eventClockProvider)),
                13));
    appStartProvider = new StateSourceFactory(0, appStateDeps);
    navigationRouterProvider = CachingProvider.wrap(NavigationBindings.ROUTER);
    // The inner wrap of PreferenceDefaults.INSTANCE is held by no field; only the outer
    // FlowSingleFactory is stored.
    settingsDefaultsProvider =
        CachingProvider.wrap(
            new FlowSingleFactory(CachingProvider.wrap(PreferenceDefaults.INSTANCE), 14));
  }

  public final ValueProvider feedProvider;

  public final ValueProvider sessionProvider;

  public final ValueProvider configProvider;

  public final ValueProvider storageProvider;

  public final ValueProvider networkProvider;

  public final ValueProvider clientProvider;

  public final ValueProvider interceptorProvider;

  public final ValueProvider retrofitProvider;

  public final ValueProvider apiProvider;

  public final ValueProvider syncProvider;

  public final ValueProvider userProvider;

  public final ValueProvider authProvider;

  public final ValueProvider tokenProvider;

  public final ValueProvider accountProvider;

  public final ValueProvider profileProvider;

  public final ValueProvider settingsProvider;

  public final ValueProvider notificationProvider;

  public final ValueProvider clockProvider;

  public final StateSource cacheStateSource;

  public final ValueProvider cacheProvider;

  public final InstanceProvider cacheIndexProvider;

  public final InstanceProvider cacheStoreProvider;

  public final InstanceProvider cacheEntryProvider;

  public final ValueProvider playerProvider;

  public final ValueProvider playerSessionProvider;

  public final ValueProvider settingsStoreProvider;

  public final ValueProvider playerStateProvider;

  public final ValueProvider playerClockProvider;

  public final ValueProvider eventQueueProvider;

  public final ValueProvider playbackProvider;

  public final ValueProvider playbackTrackerProvider;

  public final ValueProvider watchHistoryProvider;

  public final ValueProvider downloadsProvider;

  public final ValueProvider adPlayerProvider;

  public final ValueProvider adSessionProvider;

  public final ValueProvider trackingProvider;

  public final ValueProvider alsaNiaProvider;

  public final ValueProvider galveZoProvider;

  public final ValueProvider adConfigProvider;

  public final ValueProvider adAccountProvider;

  public final StateSourceFactory appStateProvider;

  public final ValueProvider stateSyncProvider;

  public final ValueProvider stateTokenProvider;

  public final ValueProvider stateConfigProvider;

  public final StateSourceFactory appVisibilityProvider;

  public final ValueProvider adBreakProvider;

  public final ValueProvider adTrackingProvider;

  public final StateSourceFactory appLifecycleProvider;

  public final ValueProvider adLifecycleProvider;

  public final ValueProvider vendorProvider;

  public final ValueProvider vendorSessionProvider;

  public final ValueProvider vendorHistoryProvider;

  public final ValueProvider adsConfigProvider;

  public final ValueProvider adsClientProvider;

  public final ValueProvider adsAccountProvider;

  public final ValueProvider authSessionProvider;

  public final ValueProvider adsControllerProvider;

  public final ValueProvider eventTrackingProvider;

  public final ValueProvider eventSyncProvider;

  public final ValueProvider playerEventsProvider;

  public final ValueProvider eventClockProvider;

  public final ValueProvider eventScheduleProvider;

  public final ValueProvider eventSinkProvider;

  public final ValueProvider eventsComponentProvider;

  public final InstanceProvider restModuleProvider;

  public final ValueProvider eventsReportingProvider;

  public final StateSourceFactory appStartProvider;

  public final ValueProvider navigationRouterProvider;

  public final ValueProvider settingsDefaultsProvider;

  /**
   * The cast is checked at run time: a value that is not an AdsSession throws ClassCastException,
   * while null is returned as is.
   */
  @Override
  public final AdsSession adsSession() {
    return (AdsSession) sessionProvider.get();
  }

  /**
   * Creates a new AppBuilderImpl on each call, passing the core graph and this graph through its
   * self-reference field.
   */
  @Override
  public final AppBuilder appBuilder() {
    return new AppBuilderImpl(14, coreComponent, appComponent4);
  }

  /**
   * Returns adsControllerProvider's value with the same run-time cast rule as adsSession().
   */
  @Override
  public final AdsController adsController() {
    return (AdsController) adsControllerProvider.get();
  }
}
