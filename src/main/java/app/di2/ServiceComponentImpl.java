/*
 * Builds the whole service-level object graph in the constructor from an app component, a home
 * presenter and a request context. Each dependency becomes a provider made by a factory from
 * providers built before it, so the graph grows strictly top to bottom. Many of the chains run
 * through the session scope provider and the media repository provider, then branch into
 * controller, cast, selection, event and playback providers. PlaybackComponentsFactory at the end
 * gathers most of these branches into one provider. getStore and getRouter fetch and cast the
 * objects behind two of the providers, and getSubcomponent creates a session component that is
 * handed this instance.
 */
package app.di2;

import alsania.CastPlayerProvider;
import alsania.PlaybackComponents;
import alsania.PlaybackComponentsFactory;
import alsania.PlaybackSessionFactory;
import alsania.PlayerControllerProvider;
import alsania.SourceRegistry;

import ads.events.EventFactories;
import ads.events.EventSourceFactory;

import app.ads.ControllerFactory;
import app.ads.LinkedFactory;
import app.ads.WrappingFactory;

import app.ads.bridge.MultiRoleFactory;

import app.ads.flow.DualDependencyFactory;
import app.ads.flow.EightDependencyFactory;
import app.ads.flow.FiveDependencyFactory;
import app.ads.flow.QuadDependencyFactory;
import app.ads.flow.SingleDependencyFactory;
import app.ads.flow.SixDependencyFactory;
import app.ads.flow.TripleDependencyFactory;

import app.cache.CacheDefaults;
import app.cache.CacheHelper;
import app.cache.CacheServiceFactory;
import app.cache.CacheStoreFactory;
import app.cache.SessionHolderFactory;
import app.cache.SharedHelper;

import app.cast.CastControllerFactory;
import app.cast.CastEntry;
import app.cast.CastEntryFactory;
import app.cast.CastFactory;
import app.cast.CastHolderFactory;
import app.cast.CastMarker;
import app.cast.CastQueueFactory;
import app.cast.CastSourceFactory;
import app.cast.CastStateFactory;
import app.cast.CastSwitchFactory;

import app.core.MultiWrapper;

import app.media.aggregator.ComponentSelector;

import app.media2.MediaPairFactory;

import app.playback.PlaybackDependencyFactory;

import app.prefetch.PrefetchDefaults;

import app.remote.RemoteDefaults;

import app.session.SessionComponentImpl;

import app.sync.SyncFactory;

import core.bundle.BundleProviders;

import inject.CachedProvider;
import inject.InstanceProvider;

import media.ads.factory.AdDefaultsFactory;

import media.session.HomePresenter;
import media.session.SessionBindingFactory;
import media.session.SessionFactory;
import media.session.SessionSettings;

import player.media.StreamWrapper;

import request.RequestContext;

/** Wires the providers of the service-scoped component. */
public final class ServiceComponentImpl implements ServiceComponent {
    /**
     * Refers to this instance so getSubcomponent can pass it on; as a field initializer it is set
     * after the superclass constructor and before the constructor body runs.
     */
    public final ServiceComponentImpl self = this;
    /**
     * Read only by getSubcomponent; the constructor works with its parameter appComponent3
     * directly.
     */
    public final AppComponent3 appComponent;
    /**
     * Wraps the request context given to the constructor; the same wrapper reference goes to the
     * session factory, the source registry factory and PlaybackComponentsFactory.
     */
    public final ValueProvider requestContextInstance;
    public final InstanceProvider sessionScopeProvider;
    public final InstanceProvider sourceRegistryProvider;
    public final InstanceProvider mediaRepositoryProvider;
    public final InstanceProvider mediaStoreProvider;
    public final InstanceProvider castFactoryProvider;
    public final InstanceProvider schedulerProvider;
    public final InstanceProvider selectorProvider;
    public final InstanceProvider diagnosticsProvider;
    public final InstanceProvider controllerProvider;
    public final InstanceProvider trackingProvider;
    public final InstanceProvider upNextProvider;
    public final InstanceProvider catalogProvider;
    public final InstanceProvider playbackStateProvider;
    public final InstanceProvider recentItemsProvider;
    public final InstanceProvider recommendationProvider;
    public final InstanceProvider searchProvider;
    public final InstanceProvider timelineProvider;
    public final InstanceProvider stateEventsProvider;
    /**
     * Declared as SessionSettings but holds CacheDefaults.DEFAULT, and is the only input of the
     * cache store factory built in the constructor.
     */
    public final SessionSettings cacheDefaults;
    public final InstanceProvider cacheWrapperProvider;
    /**
     * The ValueProvider-typed fields hold objects wrapped directly in a ValueProvider instead of
     * going through CachedProvider.of like the InstanceProvider fields.
     */
    public final ValueProvider cacheHelperInstance;
    public final ValueProvider sessionHolderInstance;
    public final ValueProvider sharedHelperInstance;
    public final InstanceProvider multiRoleProvider;
    public final InstanceProvider multiRoleLinkProvider;
    public final InstanceProvider selectionProvider;
    public final InstanceProvider selectionLinkProvider;
    public final InstanceProvider stateBindingProvider;
    public final InstanceProvider offsetEventsProvider;
    public final InstanceProvider playbackDependenciesProvider;
    public final InstanceProvider sessionBindingProvider;
    public final InstanceProvider accountLinkProvider;
    public final InstanceProvider downloadsProvider;
    public final InstanceProvider rolesProvider;
    public final InstanceProvider localeLinkProvider;
    public final InstanceProvider mediaPairProvider;
    public final InstanceProvider playerControllerProvider;
    public final InstanceProvider notificationDependenciesProvider;
    public final InstanceProvider preloadProvider;
    public final InstanceProvider queueStateProvider;
    public final ValueProvider castMarkerInstance;
    public final ValueProvider castHolderInstance;
    public final InstanceProvider castSwitchProvider;
    public final InstanceProvider castSourceProvider;
    public final InstanceProvider castControllerProvider;
    public final InstanceProvider castPreloadProvider;
    public final InstanceProvider castQueueProvider;
    public final InstanceProvider castStateProvider;
    public final InstanceProvider castPlayerProvider;
    public final InstanceProvider castStateLinkProvider;
    public final InstanceProvider castPlayerLinkProvider;
    public final InstanceProvider castStateWrapperProvider;
    public final InstanceProvider trackingStateProvider;
    public final InstanceProvider playbackStateLinkProvider;
    public final InstanceProvider trackingLinkProvider;
    public final InstanceProvider castSessionProvider;
    public final InstanceProvider preferencesLinkProvider;
    public final InstanceProvider castStateBindingProvider;
    public final InstanceProvider castStateRepositoryProvider;
    public final InstanceProvider castStateSessionProvider;
    public final InstanceProvider castStateScopeProvider;
    public final InstanceProvider playbackSessionProvider;
    public final InstanceProvider playbackResourcesProvider;
    public final InstanceProvider observerLinkProvider;
    public final InstanceProvider userStateProvider;
    public final InstanceProvider workStateProvider;
    public final InstanceProvider repositoryStateProvider;
    public final InstanceProvider schedulerStateProvider;
    public final InstanceProvider historyStateProvider;
    public final InstanceProvider catalogStateProvider;
    public final InstanceProvider castOverviewProvider;
    public final InstanceProvider castStateIndexProvider;
    public final InstanceProvider playbackComponentsProvider;
    public final InstanceProvider scopePairProvider;
    public final InstanceProvider trackingQueueProvider;
    public final InstanceProvider selectionBindingProvider;
    public final InstanceProvider stateEventsLinkProvider;
    public final InstanceProvider linkedEventsProvider;
    public final InstanceProvider queueSelectorProvider;
    public final InstanceProvider controllerFactoryProvider;
    public final ValueProvider homePresenterInstance;
    public final InstanceProvider sessionQueueProvider;
    public final InstanceProvider remoteDefaultsProvider;
    public final InstanceProvider prefetchProvider;

    /**
     * Every field and local is assigned in dependency order: a factory may only take providers
     * assigned above it, because Java rejects reading a blank final field, by simple name or
     * this.name, or a local before it is definitely assigned. Moving a line above any provider it
     * reads therefore stops the class compiling, and a new provider has to go below all of its
     * inputs. The constructor itself calls get on no provider; it only links factories together.
     */
    public ServiceComponentImpl(AppComponent3 appComponent3, HomePresenter homePresenter, RequestContext requestContext) {
        appComponent = appComponent3;
        this.requestContextInstance = ValueProvider.of(requestContext);
        // Stays local because only sessionScopeProvider reads it. The cast succeeds only if
        // applicationInstance is an InstanceProvider at runtime; otherwise a ClassCastException is
        // thrown before any field below is assigned.
        InstanceProvider requestScopeProvider = CachedProvider.of(
                new SessionFactory((InstanceProvider) appComponent3.applicationInstance, this.requestContextInstance));
        // Combines the storage provider with the request scope and is then passed to dozens of
        // later factories, so it has to be assigned before almost everything else.
        sessionScopeProvider = CachedProvider.of(
                new DualDependencyFactory(appComponent3.storageProvider, requestScopeProvider, 17));
        // Reads the session scope and the request context directly; the object behind it is what
        // getStore returns.
        sourceRegistryProvider = CachedProvider.of(new TripleDependencyFactory(appComponent3.dispatcherProvider,
                sessionScopeProvider, requestContextInstance, 18));
        // Needs both the session scope and the source registry, so it must follow them; it is then
        // a shared input of many catalog, cast and playback factories below.
        mediaRepositoryProvider = CachedProvider.of(
                new DualDependencyFactory(sessionScopeProvider, sourceRegistryProvider, 13));
        mediaStoreProvider = CachedProvider.of(
                new DualDependencyFactory(appComponent3.storageProvider, mediaRepositoryProvider, 25));
        // Local because CastFactory on the next statement is its only reader.
        InstanceProvider mediaIndexProvider = CachedProvider.of(new SingleDependencyFactory(mediaRepositoryProvider, 20));
        // This CastFactory call takes nine inputs and the trailing 1; castOverviewProvider further
        // down uses CastFactory again with a different argument list and trailing 0, so the two
        // fields are separate providers.
        castFactoryProvider = CachedProvider.of(new CastFactory(appComponent3.dispatcherProvider,
                appComponent3.applicationInstance, mediaRepositoryProvider, appComponent3.telemetryProvider,
                mediaStoreProvider, appComponent3.settingsProvider, mediaIndexProvider, appComponent3.loggerProvider,
                appComponent3.imageLoaderProvider, 1));
        schedulerProvider = CachedProvider.of(new SingleDependencyFactory(appComponent3.lifecycleProvider, 8));
        // Local and read only by selectorProvider; queueSelectorProvider near the end uses
        // ComponentSelector again, over the app queue provider with 4.
        InstanceProvider mediaSelectorProvider = CachedProvider.of(new ComponentSelector(mediaRepositoryProvider, 6));
        selectorProvider = CachedProvider.of(new SingleDependencyFactory(mediaSelectorProvider, 1));
        diagnosticsProvider = CachedProvider.of(new SingleDependencyFactory(appComponent3.loggerProvider, 0));
        // controllerProvider and catalogControllerProvider both use EightDependencyFactory with
        // the same first five inputs (scheduler, session scope, dispatcher, HTTP client, logger);
        // they differ in the last three providers and in the trailing integer, 0 here and 1 there.
        controllerProvider = CachedProvider.of(new EightDependencyFactory(schedulerProvider, sessionScopeProvider,
                appComponent3.dispatcherProvider, appComponent3.httpClientProvider, appComponent3.loggerProvider,
                selectorProvider, diagnosticsProvider, mediaRepositoryProvider, 0));
        trackingProvider = CachedProvider.of(new TripleDependencyFactory(sessionScopeProvider, mediaRepositoryProvider,
                appComponent3.loggerProvider, 2));
        upNextProvider = CachedProvider.of(new QuadDependencyFactory(schedulerProvider, sessionScopeProvider,
                appComponent3.applicationInstance, appComponent3.dispatcherProvider, 3));
        catalogProvider = CachedProvider.of(new TripleDependencyFactory(sessionScopeProvider, mediaRepositoryProvider,
                appComponent3.dispatcherProvider, 19));
        // Local and read only by catalogControllerProvider.
        InstanceProvider scopeDispatcherProvider = CachedProvider.of(
                new DualDependencyFactory(sessionScopeProvider, appComponent3.dispatcherProvider, 0));
        InstanceProvider catalogControllerProvider = CachedProvider.of(new EightDependencyFactory(schedulerProvider,
                sessionScopeProvider, appComponent3.dispatcherProvider, appComponent3.httpClientProvider,
                appComponent3.loggerProvider, mediaRepositoryProvider, catalogProvider, scopeDispatcherProvider, 1));
        // Joins the two controllers built just above, so both must exist first; it is read later
        // by playerControllerProvider, playbackStateLinkProvider, castSessionProvider,
        // castOverviewProvider and trackingQueueProvider.
        playbackStateProvider = CachedProvider.of(
                new DualDependencyFactory(catalogControllerProvider, controllerProvider, 21));
        recentItemsProvider = CachedProvider.of(new TripleDependencyFactory(sessionScopeProvider,
                appComponent3.dispatcherProvider, appComponent3.loggerProvider, 23));
        recommendationProvider = CachedProvider.of(new SixDependencyFactory(appComponent3.dispatcherProvider,
                appComponent3.networkStateProvider, mediaRepositoryProvider, appComponent3.httpClientProvider,
                appComponent3.loggerProvider, appComponent3.telemetryProvider, 7));
        searchProvider = CachedProvider.of(new FiveDependencyFactory(appComponent3.dispatcherProvider,
                mediaRepositoryProvider, appComponent3.httpClientProvider, appComponent3.loggerProvider,
                appComponent3.telemetryProvider, 3));
        timelineProvider = CachedProvider.of(new QuadDependencyFactory(schedulerProvider,
                appComponent3.applicationInstance, controllerProvider, diagnosticsProvider, 2));
        // Wraps the fixed EventFactories.STATE factory rather than a new factory object;
        // offsetEventsProvider below does the same with EventFactories.OFFSET.
        stateEventsProvider = CachedProvider.of(EventFactories.STATE);
        cacheDefaults = CacheDefaults.DEFAULT;
        // The cache chain runs cacheDefaults into CacheStoreFactory, that into a ValueProvider,
        // and that into WrappingFactory to give cacheWrapperProvider, which multiRoleProvider
        // reads along with the other cache helpers.
        ValueProvider cacheStoreInstance = ValueProvider.of(new CacheStoreFactory(cacheDefaults));
        cacheWrapperProvider = CachedProvider.of(new WrappingFactory(cacheStoreInstance, 6));
        cacheHelperInstance = ValueProvider.of(new CacheHelper());
        // Local and passed only to SessionHolderFactory on the next statement.
        MultiWrapper multiWrapper = new MultiWrapper(17, appComponent3.applicationInstance);
        sessionHolderInstance = ValueProvider.of(new SessionHolderFactory(multiWrapper));
        sharedHelperInstance = ValueProvider.of(new SharedHelper());
        // Wraps the config instance for CacheServiceFactory; CastEntry is used again for
        // schedulerEntry, where it wraps the scheduler provider instead.
        CastEntry configEntry = new CastEntry(appComponent3.configInstance);
        ValueProvider cacheServiceInstance = ValueProvider.of(new CacheServiceFactory(configEntry));
        // Gathers the config, the serializer and the five cache helpers built just above;
        // rolesProvider below also uses MultiRoleFactory but with application, session, account,
        // repository, auth, clock and locale inputs, so the two share only the class.
        multiRoleProvider = CachedProvider.of(new MultiRoleFactory(appComponent3.configInstance,
                appComponent3.serializerProvider, cacheWrapperProvider, cacheHelperInstance, sessionHolderInstance,
                sharedHelperInstance, cacheServiceInstance, 4));
        // multiRoleEventsProvider near the end pairs the same multiRoleProvider with the same
        // dispatcher and differs only in the trailing integer (2 here, 27 there); each gets its
        // own CachedProvider.of wrapper, so they are two distinct provider objects.
        multiRoleLinkProvider = CachedProvider.of(
                new DualDependencyFactory(multiRoleProvider, appComponent3.dispatcherProvider, 2));
        // The selection chain wraps the application with WrappingFactory, then applies
        // SingleDependencyFactory twice (7, then 16) to reach selectionProvider; both intermediate
        // providers stay local.
        InstanceProvider appWrappingProvider = CachedProvider.of(
                new WrappingFactory(appComponent3.applicationInstance, 3));
        InstanceProvider appSelectionProvider = CachedProvider.of(new SingleDependencyFactory(appWrappingProvider, 7));
        selectionProvider = CachedProvider.of(new SingleDependencyFactory(appSelectionProvider, 16));
        // Joins the multi-role link and the selection, and is a shared input of
        // stateBindingProvider, offsetBindingProvider and selectionBindingProvider.
        selectionLinkProvider = CachedProvider.of(
                new DualDependencyFactory(multiRoleLinkProvider, selectionProvider, 20));
        // stateBindingProvider and offsetBindingProvider take the same scheduler and selection
        // link and differ only in the event provider (STATE or OFFSET) and the trailing integer
        // (29 or 28).
        stateBindingProvider = CachedProvider.of(new TripleDependencyFactory(schedulerProvider, selectionLinkProvider,
                stateEventsProvider, 29));
        offsetEventsProvider = CachedProvider.of(EventFactories.OFFSET);
        InstanceProvider offsetBindingProvider = CachedProvider.of(new TripleDependencyFactory(schedulerProvider,
                selectionLinkProvider, offsetEventsProvider, 28));
        // Wraps this component while the constructor is still running, through the two-argument
        // ValueProvider constructor with 3 rather than ValueProvider.of. Anything that reads this
        // component's fields through it during construction sees only the fields assigned above
        // this line.
        ValueProvider selfInstance = new ValueProvider(3, this);
        // Combines dispatcher, application, app queue, state events, both binding providers,
        // selfInstance and the notification provider. notificationDependenciesProvider below is
        // also a PlaybackDependencyFactory but takes scheduler, session scope, dispatcher, media,
        // HTTP client, billing, navigator and analytics instead.
        playbackDependenciesProvider = CachedProvider.of(new PlaybackDependencyFactory(appComponent3.dispatcherProvider,
                appComponent3.applicationInstance, appComponent3.queueProvider, stateEventsProvider,
                stateBindingProvider, offsetBindingProvider, selfInstance, appComponent3.notificationProvider));
        sessionBindingProvider = CachedProvider.of(new SessionBindingFactory(schedulerProvider, sessionScopeProvider,
                playbackDependenciesProvider, 14));
        accountLinkProvider = CachedProvider.of(new DualDependencyFactory(appComponent3.workManagerProvider,
                appComponent3.analyticsProvider, 26));
        // Local and read only by downloadsProvider.
        InstanceProvider downloadStateProvider = CachedProvider.of(new SixDependencyFactory(schedulerProvider,
                appComponent3.loggerProvider, appComponent3.dispatcherProvider, mediaRepositoryProvider,
                sessionScopeProvider, diagnosticsProvider, 2));
        downloadsProvider = CachedProvider.of(new FiveDependencyFactory(mediaRepositoryProvider,
                appComponent3.jobSchedulerProvider, appComponent3.loggerProvider, downloadStateProvider,
                appComponent3.accountProvider, 4));
        rolesProvider = CachedProvider.of(new MultiRoleFactory(appComponent3.applicationInstance, sessionScopeProvider,
                appComponent3.accountProvider, mediaRepositoryProvider, appComponent3.authProvider,
                appComponent3.clockInstance, appComponent3.localeProvider, 1));
        localeLinkProvider = CachedProvider.of(new SixDependencyFactory(sessionScopeProvider,
                appComponent3.localeProvider, appComponent3.loggerProvider, appComponent3.dispatcherProvider,
                appComponent3.clockInstance, schedulerProvider, 4));
        mediaPairProvider = CachedProvider.of(new MediaPairFactory(controllerProvider, sessionScopeProvider, 0));
        // Local and passed only to PlayerControllerProvider.
        InstanceProvider fileHistoryProvider = CachedProvider.of(new FiveDependencyFactory(
                appComponent3.dispatcherProvider, mediaRepositoryProvider, appComponent3.fileStoreProvider,
                appComponent3.historyProvider, appComponent3.gatewayProvider, 2));
        // Takes twenty-two providers, so it has to come after every field it lists; its own reader
        // set is playbackResourcesProvider, castOverviewProvider and PlaybackComponentsFactory.
        playerControllerProvider = CachedProvider.of(new PlayerControllerProvider(sessionScopeProvider,
                appComponent3.dispatcherProvider, appComponent3.httpClientProvider, controllerProvider,
                trackingProvider, upNextProvider, playbackStateProvider, recentItemsProvider, recommendationProvider,
                searchProvider, timelineProvider, playbackDependenciesProvider, sessionBindingProvider,
                accountLinkProvider, downloadsProvider, rolesProvider, localeLinkProvider, mediaPairProvider,
                fileHistoryProvider, appComponent3.historyProvider, appComponent3.telemetryProvider,
                appComponent3.loggerProvider));
        notificationDependenciesProvider = CachedProvider.of(new PlaybackDependencyFactory(schedulerProvider,
                sessionScopeProvider, appComponent3.dispatcherProvider, appComponent3.mediaInstance,
                appComponent3.httpClientProvider, appComponent3.billingProvider, appComponent3.navigatorProvider,
                appComponent3.analyticsProvider));
        // Read directly by PlaybackComponentsFactory and, through castPreloadProvider, by the cast
        // source pair and playbackSessionProvider.
        preloadProvider = CachedProvider.of(new QuadDependencyFactory(sessionScopeProvider,
                appComponent3.loggerProvider, appComponent3.dispatcherProvider, mediaRepositoryProvider, 12));
        queueStateProvider = CachedProvider.of(new TripleDependencyFactory(sessionScopeProvider,
                appComponent3.dispatcherProvider, appComponent3.loggerProvider, 17));
        // castMarkerInstance is wrapped by StreamWrapper and then CastHolderFactory to give
        // castHolderInstance, and it also goes unwrapped to castControllerProvider.
        castMarkerInstance = ValueProvider.of(new CastMarker());
        StreamWrapper castMarkerWrapper = new StreamWrapper(10, castMarkerInstance);
        castHolderInstance = ValueProvider.of(new CastHolderFactory(castMarkerWrapper));
        // The scheduler reaches castSwitchProvider two ways: wrapped through CastEntry and
        // CastEntryFactory as schedulerEntryInstance, and directly as schedulerProvider.
        CastEntry schedulerEntry = new CastEntry(this.schedulerProvider);
        ValueProvider schedulerEntryInstance = ValueProvider.of(new CastEntryFactory(schedulerEntry));
        castSwitchProvider = CachedProvider.of(new CastSwitchFactory(castHolderInstance, schedulerEntryInstance,
                schedulerProvider, appComponent3.dispatcherProvider));
        castSourceProvider = CachedProvider.of(new CastSourceFactory(appComponent3.playerProvider,
                mediaRepositoryProvider, appComponent3.storageProvider, schedulerProvider));
        // Needs castSwitchProvider and castSourceProvider, which is why both are built just above
        // it.
        castControllerProvider = CachedProvider.of(new CastControllerFactory(appComponent3.applicationInstance,
                castMarkerInstance, mediaRepositoryProvider, appComponent3.playerProvider, castSwitchProvider,
                castSourceProvider));
        castPreloadProvider = CachedProvider.of(
                new DualDependencyFactory(appComponent3.dispatcherProvider, preloadProvider, 6));
        // Local and read only by castQueueProvider.
        InstanceProvider castSourcePairProvider = CachedProvider.of(
                new DualDependencyFactory(castSourceProvider, castPreloadProvider, 5));
        castQueueProvider = CachedProvider.of(new CastQueueFactory(appComponent3.playerProvider, castSourcePairProvider,
                sessionScopeProvider, mediaRepositoryProvider, appComponent3.sessionProvider,
                appComponent3.dispatcherProvider, appComponent3.databaseProvider));
        // Depends on castQueueProvider and castSourceProvider, and is then the base of the
        // castState providers below (link, wrapper, binding, repository, session, scope, index and
        // task) as well as castPlayerProvider and playbackSessionProvider.
        castStateProvider = CachedProvider.of(new CastStateFactory(appComponent3.playerProvider,
                appComponent3.databaseProvider, appComponent3.dispatcherProvider, mediaRepositoryProvider,
                castQueueProvider, castSourceProvider));
        castPlayerProvider = CachedProvider.of(new CastPlayerProvider(sessionScopeProvider, mediaRepositoryProvider,
                castControllerProvider, appComponent3.playerProvider, castStateProvider, appComponent3.databaseProvider,
                appComponent3.dispatcherProvider, appComponent3.httpClientProvider));
        // Must be assigned before castPlayerLinkProvider, which reads it through this., a form
        // Java accepts only after the field is definitely assigned.
        this.castStateLinkProvider = CachedProvider.of(new TripleDependencyFactory(castStateProvider,
                appComponent3.dispatcherProvider, appComponent3.httpClientProvider, 1));
        this.castPlayerLinkProvider = CachedProvider.of(
                new DualDependencyFactory(castPlayerProvider, this.castStateLinkProvider, 23));
        castStateWrapperProvider = CachedProvider.of(new SingleDependencyFactory(castStateProvider, 2));
        // Joins the tracking provider with the cast state wrapper, and is read by
        // playbackStateLinkProvider, trackingLinkProvider and PlaybackComponentsFactory.
        trackingStateProvider = CachedProvider.of(new QuadDependencyFactory(this.schedulerProvider,
                sessionScopeProvider, this.trackingProvider, castStateWrapperProvider, 0));
        playbackStateLinkProvider = CachedProvider.of(new SixDependencyFactory(this.schedulerProvider,
                sessionScopeProvider, appComponent3.dispatcherProvider, this.playbackStateProvider,
                this.castPlayerLinkProvider, trackingStateProvider, 3));
        trackingLinkProvider = CachedProvider.of(new SixDependencyFactory(this.schedulerProvider, sessionScopeProvider,
                appComponent3.dispatcherProvider, mediaRepositoryProvider, appComponent3.loggerProvider,
                trackingStateProvider, 0));
        // Ties the source registry and castFactoryProvider to the cast controller, playback state
        // and cast player link; castOverviewProvider and PlaybackComponentsFactory read it.
        castSessionProvider = CachedProvider.of(new EightDependencyFactory(sessionScopeProvider,
                this.sourceRegistryProvider, mediaRepositoryProvider, appComponent3.dispatcherProvider,
                this.castFactoryProvider, castControllerProvider, this.playbackStateProvider,
                this.castPlayerLinkProvider, 3));
        preferencesLinkProvider = CachedProvider.of(
                new MediaPairFactory(mediaRepositoryProvider, appComponent3.preferencesProvider, 3));
        castStateBindingProvider = CachedProvider.of(new SessionBindingFactory(castStateProvider,
                appComponent3.dispatcherProvider, mediaRepositoryProvider, 8));
        castStateRepositoryProvider = CachedProvider.of(new TripleDependencyFactory(castStateProvider,
                appComponent3.dispatcherProvider, mediaRepositoryProvider, 16));
        // castStateSessionProvider and castStateScopeProvider get the same two inputs in the same
        // order and differ only in the trailing integer (7 and 4); PlaybackSessionFactory receives
        // both as separate arguments.
        castStateSessionProvider = CachedProvider.of(
                new DualDependencyFactory(sessionScopeProvider, castStateProvider, 7));
        castStateScopeProvider = CachedProvider.of(
                new DualDependencyFactory(sessionScopeProvider, castStateProvider, 4));
        // Wraps AdDefaultsFactory.INSTANCE and is read only by PlaybackSessionFactory.
        InstanceProvider adDefaultsProvider = CachedProvider.of(AdDefaultsFactory.INSTANCE);
        // Takes seventeen providers, eleven of them from the cast chain above, so it comes after
        // every cast provider it lists; it then feeds playbackResourcesProvider,
        // castOverviewProvider and PlaybackComponentsFactory.
        playbackSessionProvider = CachedProvider.of(new PlaybackSessionFactory(sessionScopeProvider,
                appComponent3.playerProvider, castStateProvider, appComponent3.dispatcherProvider,
                appComponent3.httpClientProvider, this.castStateLinkProvider, castStateWrapperProvider,
                this.castPlayerLinkProvider, castStateBindingProvider, castStateRepositoryProvider,
                castStateSessionProvider, castStateScopeProvider, mediaPairProvider, adDefaultsProvider,
                castPreloadProvider, castSourceProvider, castQueueProvider));
        playbackResourcesProvider = CachedProvider.of(new FiveDependencyFactory(playerControllerProvider,
                playbackSessionProvider, appComponent3.resourcesProvider, appComponent3.repositoryProvider,
                this.schedulerProvider, 9));
        observerLinkProvider = CachedProvider.of(new DualDependencyFactory(appComponent3.loggerProvider,
                appComponent3.observerProvider, 9));
        userStateProvider = CachedProvider.of(new QuadDependencyFactory(this.schedulerProvider, sessionScopeProvider,
                appComponent3.userProvider, observerLinkProvider, 14));
        workStateProvider = CachedProvider.of(new SixDependencyFactory(this.schedulerProvider, sessionScopeProvider,
                appComponent3.dispatcherProvider, mediaRepositoryProvider, appComponent3.loggerProvider,
                appComponent3.workManagerProvider, 11));
        repositoryStateProvider = CachedProvider.of(new SessionBindingFactory(sessionScopeProvider,
                mediaRepositoryProvider, appComponent3.loggerProvider, 11));
        schedulerStateProvider = CachedProvider.of(new FiveDependencyFactory(this.schedulerProvider,
                sessionScopeProvider, mediaRepositoryProvider, appComponent3.dispatcherProvider,
                appComponent3.loggerProvider, 1));
        historyStateProvider = CachedProvider.of(new TripleDependencyFactory(sessionScopeProvider,
                this.schedulerProvider, recentItemsProvider, 25));
        // Local and read only by catalogStateProvider.
        InstanceProvider catalogScopeProvider = CachedProvider.of(
                new DualDependencyFactory(catalogProvider, sessionScopeProvider, 12));
        catalogStateProvider = CachedProvider.of(new SixDependencyFactory(sessionScopeProvider, mediaRepositoryProvider,
                this.schedulerProvider, catalogProvider, this.controllerProvider, catalogScopeProvider, 5));
        // Reuses CastFactory with a different argument list from castFactoryProvider: session
        // scope, dispatcher, repository, cast session, playback state, player controller, cast
        // controller, playback session and the app session provider, with trailing 0.
        castOverviewProvider = CachedProvider.of(new CastFactory(sessionScopeProvider,
                appComponent3.dispatcherProvider, mediaRepositoryProvider, castSessionProvider,
                this.playbackStateProvider, playerControllerProvider, castControllerProvider, playbackSessionProvider,
                appComponent3.sessionProvider, 0));
        // castStateIndexProvider and castStateTaskProvider receive identical inputs and differ
        // only in 27 versus 12; only the first is kept as a field, but both are passed to
        // PlaybackComponentsFactory.
        castStateIndexProvider = CachedProvider.of(new TripleDependencyFactory(this.schedulerProvider,
                sessionScopeProvider, castStateProvider, 27));
        InstanceProvider castStateTaskProvider = CachedProvider.of(new TripleDependencyFactory(this.schedulerProvider,
                sessionScopeProvider, castStateProvider, 12));
        // Takes twenty-eight arguments, the request context and providers from nearly every branch
        // above, so it must follow all of them; getRouter returns its object cast to
        // PlaybackComponents.
        playbackComponentsProvider = CachedProvider.of(new PlaybackComponentsFactory(this.requestContextInstance,
                sessionScopeProvider, appComponent3.dispatcherProvider, this.sourceRegistryProvider,
                mediaRepositoryProvider, this.castFactoryProvider, playerControllerProvider,
                notificationDependenciesProvider, preloadProvider, queueStateProvider, playbackStateLinkProvider,
                trackingLinkProvider, castSessionProvider, preferencesLinkProvider, playbackResourcesProvider,
                userStateProvider, workStateProvider, repositoryStateProvider, schedulerStateProvider,
                historyStateProvider, trackingStateProvider, catalogStateProvider, appComponent3.resourcesProvider,
                castControllerProvider, playbackSessionProvider, castOverviewProvider, castStateIndexProvider,
                castStateTaskProvider));
        // scopePairProvider, trackingQueueProvider and selectionBindingProvider are built here as
        // inputs of controllerFactoryProvider below.
        scopePairProvider = CachedProvider.of(
                new MediaPairFactory(sessionScopeProvider, appComponent3.dispatcherProvider, 1));
        trackingQueueProvider = CachedProvider.of(new QuadDependencyFactory(sessionScopeProvider,
                appComponent3.dispatcherProvider, this.trackingProvider, this.playbackStateProvider, 5));
        selectionBindingProvider = CachedProvider.of(new SessionBindingFactory(multiRoleLinkProvider,
                selectionProvider, selectionLinkProvider, 0));
        // Read twice further down: by linkedEventsProvider and by syncProvider.
        stateEventsLinkProvider = CachedProvider.of(
                new DualDependencyFactory(this.stateEventsProvider, appComponent3.dispatcherProvider, 3));
        linkedEventsProvider = CachedProvider.of(new LinkedFactory(stateEventsLinkProvider,
                appComponent3.serializerProvider, appComponent3.applicationInstance, 0));
        queueSelectorProvider = CachedProvider.of(new ComponentSelector(appComponent3.queueProvider, 4));
        // The event source chain: BundleProviders collects state events, the queue selector,
        // dispatcher and scheduler; EventSourceFactory wraps it, a ValueProvider wraps that, and
        // WrappingFactory with 0 turns it into eventWrappingProvider. Only that last link reaches
        // the controller factory.
        BundleProviders bundleProviders = new BundleProviders(this.stateEventsProvider, queueSelectorProvider,
                appComponent3.dispatcherProvider, this.schedulerProvider, 16);
        ValueProvider eventSourceInstance = ValueProvider.of(new EventSourceFactory(bundleProviders));
        InstanceProvider eventWrappingProvider = CachedProvider.of(new WrappingFactory(eventSourceInstance, 0));
        // Takes twelve inputs, including the state and offset event providers,
        // linkedEventsProvider and eventWrappingProvider; sessionQueueProvider is its only reader
        // here.
        controllerFactoryProvider = CachedProvider.of(new ControllerFactory(this.schedulerProvider,
                this.controllerProvider, appComponent3.dispatcherProvider, scopePairProvider, trackingQueueProvider,
                sessionScopeProvider, selectionBindingProvider, this.stateEventsProvider,
                appComponent3.applicationInstance, linkedEventsProvider, eventWrappingProvider,
                offsetEventsProvider));
        // Uses the two-argument ValueProvider constructor with 5 rather than ValueProvider.of, and
        // is read only by sessionQueueProvider.
        homePresenterInstance = new ValueProvider(5, homePresenter);
        InstanceProvider multiRoleEventsProvider = CachedProvider.of(
                new DualDependencyFactory(multiRoleProvider, appComponent3.dispatcherProvider, 27));
        // Local and read only by sessionQueueProvider.
        InstanceProvider syncProvider = CachedProvider.of(new SyncFactory(this.schedulerProvider,
                this.controllerProvider, appComponent3.dispatcherProvider, multiRoleEventsProvider,
                appComponent3.applicationInstance, stateEventsLinkProvider));
        // Joins the controller factory, the home presenter given to the constructor and the sync
        // provider, so it must come after all three.
        sessionQueueProvider = CachedProvider.of(new QuadDependencyFactory(appComponent3.dispatcherProvider,
                controllerFactoryProvider, homePresenterInstance, syncProvider, 13));
        // remoteDefaultsProvider and prefetchDefaultsProvider wrap RemoteDefaults.DEFAULT and
        // PrefetchDefaults.INSTANCE the same way adDefaultsProvider does; prefetchProvider adds
        // one SingleDependencyFactory layer with 14 over the prefetch defaults.
        remoteDefaultsProvider = CachedProvider.of(RemoteDefaults.DEFAULT);
        InstanceProvider prefetchDefaultsProvider = CachedProvider.of(PrefetchDefaults.INSTANCE);
        prefetchProvider = CachedProvider.of(new SingleDependencyFactory(prefetchDefaultsProvider, 14));
    }

    /**
     * Builds a new SessionComponentImpl on every call from 13, the app component, this instance
     * (through self) and false; nothing is kept, so two calls give two separate objects.
     */
    @Override
    public final SessionComponent2 getSubcomponent() {
        return new SessionComponentImpl(13, appComponent, self, false);
    }

    /**
     * Asks sourceRegistryProvider for its object and casts it; a result that is not a
     * SourceRegistry would throw ClassCastException here.
     */
    @Override
    public final SourceRegistry getStore() {
        return (SourceRegistry) sourceRegistryProvider.get();
    }

    /**
     * Asks playbackComponentsProvider, the provider at the end of the wiring chain, for its object
     * and casts it to PlaybackComponents.
     */
    @Override
    public final PlaybackComponents getRouter() {
        return (PlaybackComponents) playbackComponentsProvider.get();
    }
}
