package app.di2;

import dagger.internal.Provider;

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
 * Constructor-built object graph. Each provider is built once from shared provider objects, and
 * the three accessors below hand out values from those providers.
 */
public final class AppComponent5 implements AppGraph {
  public final InstanceProvider appModule;

  public final CoreComponent coreComponent;

  /**
   * Field initializers run before the constructor body, so this reference is already set when the
   * providers below are built and when appBuilder() hands it on.
   */
  public final AppComponent5 appComponent4 = this;

  /**
   * Every provider field is final and assigned once, in dependency order. A provider can only be
   * built after every provider it receives, because Java rejects reading a final field by name
   * before its assignment. The coreDeps fields read here are the ones CoreComponent assigns in its
   * own constructor, so coreDeps must be a fully constructed CoreComponent.
   */
  public AppComponent5(
      CoreComponent coreDeps,
      ServiceModule restDeps,
      StateSource appStateDeps,
      AppBus bus) {
    this.coreComponent = coreDeps;
    // This must be assigned before feedProvider, because FeedFactory receives appModule.
    // sessionProvider and adsControllerProvider receive the same instance, so all three see the
    // one bus passed in.
    this.appModule = InstanceProvider.of(bus);
    // feedProvider is built first because most providers below take it, and all of them share this
    // one instance.
    feedProvider =
        Provider.wrap(
            new FlowPairFactory(
                coreDeps.lanSessionProvider,
                Provider.wrap(
                    new FeedFactory((Provider) coreDeps.application, appModule)),
                17));
    sessionProvider =
        Provider.wrap(
            new FlowTripleFactory(coreDeps.analyticsAppSessionProvider, feedProvider, appModule, 18));
    // configProvider needs both feedProvider and sessionProvider. It is also an input to storage,
    // network, api and many later providers, so it must stay between those two groups.
    configProvider =
        Provider.wrap(
            new FlowPairFactory(
                feedProvider, sessionProvider, 13));
    storageProvider =
        Provider.wrap(
            new FlowPairFactory(coreDeps.lanSessionProvider, configProvider, 25));
    networkProvider =
        Provider.wrap(
            new CastComponentFactory(
                coreDeps.analyticsAppSessionProvider,
                coreDeps.application,
                configProvider,
                coreDeps.deviceInfoProvider,
                storageProvider,
                coreDeps.appSessionServiceProvider,
                Provider.wrap(
                    new FlowSingleFactory(configProvider, 20)),
                coreDeps.commonComponent,
                coreDeps.svServiceProvider,
                1));
    clientProvider =
        Provider.wrap(new FlowSingleFactory(coreDeps.app2FileExporterProvider, 8));
    // The NorlaVoFactory created inline is held by no field and is reachable only through
    // interceptorProvider.
    interceptorProvider =
        Provider.wrap(
            new FlowSingleFactory(
                Provider.wrap(new NorlaVoFactory(configProvider, 6)), 1));
    retrofitProvider = Provider.wrap(new FlowSingleFactory(coreDeps.commonComponent, 0));
    apiProvider =
        Provider.wrap(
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
    syncProvider =
        Provider.wrap(
            new FlowTripleFactory(
                feedProvider,
                configProvider,
                coreDeps.commonComponent,
                2));
    userProvider =
        Provider.wrap(
            new FlowQuadFactory(
                clientProvider,
                feedProvider,
                coreDeps.application,
                coreDeps.analyticsAppSessionProvider,
                3));
    authProvider =
        Provider.wrap(
            new FlowTripleFactory(
                feedProvider,
                configProvider,
                coreDeps.analyticsAppSessionProvider,
                19));
    // The FlowOctFactory built inline is a separate instance from apiProvider. It receives
    // configProvider, authProvider and its own FlowPairFactory in the last slots, and it ends in 1
    // rather than 0. Its result is then paired with apiProvider itself, so authProvider and
    // apiProvider must both be assigned above.
    tokenProvider =
        Provider.wrap(
            new FlowPairFactory(
                Provider.wrap(
                    new FlowOctFactory(
                        clientProvider,
                        feedProvider,
                        coreDeps.analyticsAppSessionProvider,
                        coreDeps.sessionProvider,
                        coreDeps.commonComponent,
                        configProvider,
                        authProvider,
                        Provider.wrap(
                            new FlowPairFactory(
                                feedProvider, coreDeps.analyticsAppSessionProvider, 0)),
                        1)),
                apiProvider,
                21));
    accountProvider =
        Provider.wrap(
            new FlowTripleFactory(
                feedProvider,
                coreDeps.analyticsAppSessionProvider,
                coreDeps.commonComponent,
                23));
    profileProvider =
        Provider.wrap(
            new FlowSextFactory(
                coreDeps.analyticsAppSessionProvider,
                coreDeps.appVersionProvider,
                configProvider,
                coreDeps.sessionProvider,
                coreDeps.commonComponent,
                coreDeps.deviceInfoProvider,
                7));
    settingsProvider =
        Provider.wrap(
            new FlowQuintFactory(
                coreDeps.analyticsAppSessionProvider,
                configProvider,
                coreDeps.sessionProvider,
                coreDeps.commonComponent,
                coreDeps.deviceInfoProvider,
                3));
    notificationProvider =
        Provider.wrap(
            new FlowQuadFactory(
                clientProvider,
                coreDeps.application,
                apiProvider,
                retrofitProvider,
                2));
    // One clock wrapper is shared by playerClockProvider, playbackProvider, eventClockProvider,
    // eventsComponentProvider and the EventSourceFactory built for the event sink.
    clockProvider = Provider.wrap(EventBindings.CLOCK);
    // This must be assigned before cacheProvider, whose CacheStateFactory receives it.
    cacheStateSource = CacheStateDefaults.INSTANCE;
    cacheProvider =
        Provider.wrap(
            new ComponentProvider(
                InstanceProvider.of(
                    new CacheStateFactory(cacheStateSource)),
                6));
    // The three cache factories are held directly through InstanceProvider.of rather than
    // Provider.wrap, unlike cacheProvider. PlayerFactory receives all four.
    cacheIndexProvider = InstanceProvider.of(new CacheIndexFactory());
    cacheStoreProvider =
        InstanceProvider.of(
            new CacheStoreFactory(new IndexedBinding(17, coreDeps.application)));
    cacheEntryProvider = InstanceProvider.of(new CacheEntryFactory());
    // playerProvider and adPlayerProvider both use PlayerFactory with different arguments, so they
    // are distinct providers. playerSessionProvider and the pair inside eventsReportingProvider
    // use this one.
    playerProvider =
        Provider.wrap(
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
    playerSessionProvider =
        Provider.wrap(
            new FlowPairFactory(playerProvider, coreDeps.analyticsAppSessionProvider, 2));
    settingsStoreProvider =
        Provider.wrap(
            new FlowSingleFactory(
                Provider.wrap(
                    new FlowSingleFactory(
                        Provider.wrap(new ComponentProvider(coreDeps.application, 3)), 7)),
                16));
    playerStateProvider =
        Provider.wrap(new FlowPairFactory(playerSessionProvider, settingsStoreProvider, 20));
    playerClockProvider =
        Provider.wrap(new FlowTripleFactory(clientProvider, playerStateProvider, clockProvider, 29));
    // This must be assigned before playbackProvider and eventsComponentProvider, which both
    // receive it.
    eventQueueProvider = Provider.wrap(EventBindings.QUEUE);
    // `this` is passed out here while the constructor is still running. Every field assigned from
    // playbackProvider onward is still null at that moment, so whatever receives this instance
    // must not read those fields until the constructor has returned. This PlaybackFactory and the
    // one for galveZoProvider are separate instances with different inputs. This one feeds
    // playbackTrackerProvider and alsaNiaProvider.
    playbackProvider =
        Provider.wrap(
            new PlaybackFactory(
                coreDeps.analyticsAppSessionProvider,
                coreDeps.application,
                coreDeps.analyticsConfigProvider,
                clockProvider,
                playerClockProvider,
                Provider.wrap(
                    new FlowTripleFactory(clientProvider, playerStateProvider, eventQueueProvider, 28)),
                new InstanceProvider(2, this),
                coreDeps.moduleSessionProvider));
    playbackTrackerProvider =
        Provider.wrap(
            new ModuleTripleFactory(clientProvider, feedProvider, playbackProvider, 14));
    watchHistoryProvider =
        Provider.wrap(
            new FlowPairFactory(
                coreDeps.crashLogsLoggerProvider, coreDeps.app2NavDestHelperProvider, 26));
    downloadsProvider =
        Provider.wrap(
            new FlowQuintFactory(
                configProvider,
                coreDeps.svSessionProvider,
                coreDeps.commonComponent,
                Provider.wrap(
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
    adPlayerProvider =
        Provider.wrap(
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
        Provider.wrap(
            new FlowSextFactory(
                feedProvider,
                coreDeps.navigationProvider,
                coreDeps.commonComponent,
                coreDeps.analyticsAppSessionProvider,
                coreDeps.playerConfigInstance,
                clientProvider,
                4));
    trackingProvider = Provider.wrap(new TrackingFactory(apiProvider, feedProvider, 0));
    // alsaNiaProvider takes almost every provider built above, so it must stay after all of
    // them. adLifecycleProvider and adsControllerProvider in turn take it.
    alsaNiaProvider =
        Provider.wrap(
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
                Provider.wrap(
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
    galveZoProvider =
        Provider.wrap(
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
        Provider.wrap(
            new FlowQuadFactory(
                feedProvider,
                coreDeps.commonComponent,
                coreDeps.analyticsAppSessionProvider,
                configProvider,
                12));
    adAccountProvider =
        Provider.wrap(
            new FlowTripleFactory(
                feedProvider, coreDeps.analyticsAppSessionProvider, coreDeps.commonComponent, 17));
    // These StateSourceFactory providers all share appStateDeps and differ only in the leading
    // number, and none is wrapped in Provider. The instance stored here is shared by
    // stateTokenProvider and adBreakProvider, while stateSyncProvider gets its own inline
    // instance.
    appStateProvider = new StateSourceFactory(2, appStateDeps);
    stateSyncProvider =
        Provider.wrap(
            new FlowQuadFactory(
                clientProvider,
                feedProvider,
                syncProvider,
                new StateSourceFactory(3, appStateDeps),
                0));
    stateTokenProvider =
        Provider.wrap(
            new FlowSextFactory(
                clientProvider,
                feedProvider,
                coreDeps.analyticsAppSessionProvider,
                tokenProvider,
                appStateProvider,
                stateSyncProvider,
                3));
    stateConfigProvider =
        Provider.wrap(
            new FlowSextFactory(
                clientProvider,
                feedProvider,
                coreDeps.analyticsAppSessionProvider,
                configProvider,
                coreDeps.commonComponent,
                stateSyncProvider,
                0));
    // This must precede adBreakProvider. adsControllerProvider receives the same instance.
    appVisibilityProvider = new StateSourceFactory(7, appStateDeps);
    adBreakProvider =
        Provider.wrap(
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
        Provider.wrap(
            new TrackingFactory(configProvider, coreDeps.externalSessionProvider, 3));
    // This must precede adLifecycleProvider. adsControllerProvider receives the same instance.
    appLifecycleProvider = new StateSourceFactory(4, appStateDeps);
    adLifecycleProvider =
        Provider.wrap(
            new FlowQuintFactory(
                alsaNiaProvider,
                appLifecycleProvider,
                coreDeps.coreModuleStateProvider,
                coreDeps.analyticsDvrNorlaVoProvider,
                clientProvider,
                9));
    vendorProvider =
        Provider.wrap(
            new FlowPairFactory(
                coreDeps.commonComponent, coreDeps.pipProvider, 9));
    vendorSessionProvider =
        Provider.wrap(
            new FlowQuadFactory(
                clientProvider, feedProvider, coreDeps.playerDefaultsProvider, vendorProvider, 14));
    vendorHistoryProvider =
        Provider.wrap(
            new FlowSextFactory(
                clientProvider,
                feedProvider,
                coreDeps.analyticsAppSessionProvider,
                configProvider,
                coreDeps.commonComponent,
                coreDeps.crashLogsLoggerProvider,
                11));
    adsConfigProvider =
        Provider.wrap(
            new ModuleTripleFactory(feedProvider, configProvider, coreDeps.commonComponent, 11));
    adsClientProvider =
        Provider.wrap(
            new FlowQuintFactory(
                clientProvider,
                feedProvider,
                configProvider,
                coreDeps.analyticsAppSessionProvider,
                coreDeps.commonComponent,
                1));
    adsAccountProvider =
        Provider.wrap(
            new FlowTripleFactory(feedProvider, clientProvider, accountProvider, 25));
    authSessionProvider =
        Provider.wrap(
            new FlowPairFactory(
                authProvider, feedProvider, 12));
    // adsControllerProvider closes the ads chain because it receives alsaNiaProvider and
    // nearly every ad provider above. The three StateSourceFactory instances created inline at the
    // end are held by no field.
    adsControllerProvider =
        Provider.wrap(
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
                Provider.wrap(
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
    eventTrackingProvider =
        Provider.wrap(new TrackingFactory(feedProvider, coreDeps.analyticsAppSessionProvider, 1));
    eventSyncProvider =
        Provider.wrap(
            new FlowQuadFactory(
                feedProvider, coreDeps.analyticsAppSessionProvider, syncProvider, tokenProvider, 5));
    playerEventsProvider =
        Provider.wrap(
            new ModuleTripleFactory(
                playerSessionProvider, settingsStoreProvider, playerStateProvider, 0));
    eventClockProvider =
        Provider.wrap(
            new FlowPairFactory(clockProvider, coreDeps.analyticsAppSessionProvider, 3));
    eventScheduleProvider =
        Provider.wrap(
            new AdsTripleFactory(
                eventClockProvider, coreDeps.uriResourceProvider, coreDeps.application, 0));
    eventSinkProvider =
        Provider.wrap(new NorlaVoFactory(coreDeps.analyticsConfigProvider, 4));
    // eventsComponentProvider needs eventTracking, eventSync, playerEvents, eventSchedule and
    // eventSink, so those stay above it. The EventSinkFactory chain built inline is reachable only
    // through this provider.
    eventsComponentProvider =
        Provider.wrap(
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
                Provider.wrap(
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
    // restDeps is read only here.
    restModuleProvider = new InstanceProvider(5, restDeps);
    eventsReportingProvider =
        Provider.wrap(
            new FlowQuadFactory(
                coreDeps.analyticsAppSessionProvider,
                eventsComponentProvider,
                restModuleProvider,
                Provider.wrap(
                    new ReportingFactory(
                        clientProvider,
                        apiProvider,
                        coreDeps.analyticsAppSessionProvider,
                        Provider.wrap(
                            new FlowPairFactory(
                                playerProvider, coreDeps.analyticsAppSessionProvider, 27)),
                        coreDeps.application,
                        eventClockProvider)),
                13));
    appStartProvider = new StateSourceFactory(0, appStateDeps);
    navigationRouterProvider = Provider.wrap(NavigationBindings.ROUTER);
    settingsDefaultsProvider =
        Provider.wrap(
            new FlowSingleFactory(Provider.wrap(PreferenceDefaults.INSTANCE), 14));
  }

  public final Provider feedProvider;

  public final Provider sessionProvider;

  public final Provider configProvider;

  public final Provider storageProvider;

  public final Provider networkProvider;

  public final Provider clientProvider;

  public final Provider interceptorProvider;

  public final Provider retrofitProvider;

  public final Provider apiProvider;

  public final Provider syncProvider;

  public final Provider userProvider;

  public final Provider authProvider;

  public final Provider tokenProvider;

  public final Provider accountProvider;

  public final Provider profileProvider;

  public final Provider settingsProvider;

  public final Provider notificationProvider;

  public final Provider clockProvider;

  public final StateSource cacheStateSource;

  public final Provider cacheProvider;

  public final InstanceProvider cacheIndexProvider;

  public final InstanceProvider cacheStoreProvider;

  public final InstanceProvider cacheEntryProvider;

  public final Provider playerProvider;

  public final Provider playerSessionProvider;

  public final Provider settingsStoreProvider;

  public final Provider playerStateProvider;

  public final Provider playerClockProvider;

  public final Provider eventQueueProvider;

  public final Provider playbackProvider;

  public final Provider playbackTrackerProvider;

  public final Provider watchHistoryProvider;

  public final Provider downloadsProvider;

  public final Provider adPlayerProvider;

  public final Provider adSessionProvider;

  public final Provider trackingProvider;

  public final Provider alsaNiaProvider;

  public final Provider galveZoProvider;

  public final Provider adConfigProvider;

  public final Provider adAccountProvider;

  public final StateSourceFactory appStateProvider;

  public final Provider stateSyncProvider;

  public final Provider stateTokenProvider;

  public final Provider stateConfigProvider;

  public final StateSourceFactory appVisibilityProvider;

  public final Provider adBreakProvider;

  public final Provider adTrackingProvider;

  public final StateSourceFactory appLifecycleProvider;

  public final Provider adLifecycleProvider;

  public final Provider vendorProvider;

  public final Provider vendorSessionProvider;

  public final Provider vendorHistoryProvider;

  public final Provider adsConfigProvider;

  public final Provider adsClientProvider;

  public final Provider adsAccountProvider;

  public final Provider authSessionProvider;

  public final Provider adsControllerProvider;

  public final Provider eventTrackingProvider;

  public final Provider eventSyncProvider;

  public final Provider playerEventsProvider;

  public final Provider eventClockProvider;

  public final Provider eventScheduleProvider;

  public final Provider eventSinkProvider;

  public final Provider eventsComponentProvider;

  public final InstanceProvider restModuleProvider;

  public final Provider eventsReportingProvider;

  public final StateSourceFactory appStartProvider;

  public final Provider navigationRouterProvider;

  public final Provider settingsDefaultsProvider;

  /**
   * get() is called on every invocation and the result is cast. A provider that yields something
   * other than an AdsSession fails here with ClassCastException.
   */
  @Override
  public final AdsSession adsSession() {
    return (AdsSession) sessionProvider.get();
  }

  /**
   * Each call builds a new AppBuilderImpl that shares this component and its CoreComponent.
   */
  @Override
  public final AppBuilder appBuilder() {
    return new AppBuilderImpl(14, coreComponent, appComponent4);
  }

  /**
   * As with adsSession(), get() runs on every call, and a value of another type throws
   * ClassCastException at the cast.
   */
  @Override
  public final AdsController adsController() {
    return (AdsController) adsControllerProvider.get();
  }
}
