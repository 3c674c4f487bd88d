package app.di2;

import dagger.internal.Provider;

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
     * Kept so getSubcomponent can hand this same instance to every SessionComponentImpl it
     * creates.
     */
    public final ServiceComponentImpl self = this;
    /**
     * Parent component whose provider fields are passed as they are into the factories below; this
     * class never replaces them.
     */
    public final AppComponent3 appComponent;
    /**
     * Holds the RequestContext given to the constructor; several factories take it, so each
     * ServiceComponentImpl is tied to one request context.
     */
    public final ValueProvider requestContextInstance;
    public final Provider sessionScopeProvider;
    public final Provider sourceRegistryProvider;
    public final Provider mediaRepositoryProvider;
    public final Provider mediaStoreProvider;
    public final Provider castFactoryProvider;
    public final Provider schedulerProvider;
    public final Provider selectorProvider;
    public final Provider diagnosticsProvider;
    public final Provider controllerProvider;
    public final Provider trackingProvider;
    public final Provider upNextProvider;
    public final Provider catalogProvider;
    public final Provider playbackStateProvider;
    public final Provider recentItemsProvider;
    public final Provider recommendationProvider;
    public final Provider searchProvider;
    public final Provider timelineProvider;
    public final Provider stateEventsProvider;
    /**
     * Holds CacheDefaults.DEFAULT under the SessionSettings type; CacheStoreFactory is built from
     * it, so it must be set before cacheStoreInstance.
     */
    public final SessionSettings cacheDefaults;
    public final Provider cacheWrapperProvider;
    public final ValueProvider cacheHelperInstance;
    public final ValueProvider sessionHolderInstance;
    public final ValueProvider sharedHelperInstance;
    public final Provider multiRoleProvider;
    public final Provider multiRoleLinkProvider;
    public final Provider selectionProvider;
    public final Provider selectionLinkProvider;
    public final Provider stateBindingProvider;
    public final Provider offsetEventsProvider;
    public final Provider playbackDependenciesProvider;
    public final Provider sessionBindingProvider;
    public final Provider accountLinkProvider;
    public final Provider downloadsProvider;
    public final Provider rolesProvider;
    public final Provider localeLinkProvider;
    public final Provider mediaPairProvider;
    public final Provider playerControllerProvider;
    public final Provider notificationDependenciesProvider;
    public final Provider preloadProvider;
    public final Provider queueStateProvider;
    public final ValueProvider castMarkerInstance;
    public final ValueProvider castHolderInstance;
    public final Provider castSwitchProvider;
    public final Provider castSourceProvider;
    public final Provider castControllerProvider;
    public final Provider castPreloadProvider;
    public final Provider castQueueProvider;
    public final Provider castStateProvider;
    public final Provider castPlayerProvider;
    public final Provider castStateLinkProvider;
    public final Provider castPlayerLinkProvider;
    public final Provider castStateWrapperProvider;
    public final Provider trackingStateProvider;
    public final Provider playbackStateLinkProvider;
    public final Provider trackingLinkProvider;
    public final Provider castSessionProvider;
    public final Provider preferencesLinkProvider;
    public final Provider castStateBindingProvider;
    public final Provider castStateRepositoryProvider;
    public final Provider castStateSessionProvider;
    public final Provider castStateScopeProvider;
    public final Provider playbackSessionProvider;
    public final Provider playbackResourcesProvider;
    public final Provider observerLinkProvider;
    public final Provider userStateProvider;
    public final Provider workStateProvider;
    public final Provider repositoryStateProvider;
    public final Provider schedulerStateProvider;
    public final Provider historyStateProvider;
    public final Provider catalogStateProvider;
    public final Provider castOverviewProvider;
    public final Provider castStateIndexProvider;
    public final Provider playbackComponentsProvider;
    public final Provider scopePairProvider;
    public final Provider trackingQueueProvider;
    public final Provider selectionBindingProvider;
    public final Provider stateEventsLinkProvider;
    public final Provider linkedEventsProvider;
    public final Provider queueSelectorProvider;
    public final Provider controllerFactoryProvider;
    public final ValueProvider homePresenterInstance;
    public final Provider sessionQueueProvider;
    public final Provider remoteDefaultsProvider;
    public final Provider prefetchProvider;

    /**
     * Builds the whole provider graph in one pass. Order is the main rule: every provider must be
     * assigned before the line that passes it on, since Java rejects reading a final field or
     * local before it is assigned. Moving a line above any of its inputs breaks compilation.
     * Factories receive providers rather than values, and this constructor itself never calls
     * get().
     */
    public ServiceComponentImpl(AppComponent3 appComponent3, HomePresenter homePresenter, RequestContext requestContext) {
        appComponent = appComponent3;
        this.requestContextInstance = ValueProvider.of(requestContext);
        // SessionFactory takes applicationInstance as an Provider; the cast throws
        // ClassCastException if the parent field holds anything else. Kept local, so only
        // sessionScopeProvider reaches it.
        Provider requestScopeProvider = Provider.of(
                new SessionFactory((Provider) appComponent3.applicationInstance, this.requestContextInstance));
        // Nearly every later factory takes this session scope provider, so it has to stay among
        // the first assignments.
        sessionScopeProvider = Provider.of(
                new DualDependencyFactory(appComponent3.storageProvider, requestScopeProvider, 17));
        // Backs getStore(); it depends on the session scope and on requestContextInstance, so both
        // must be set above.
        sourceRegistryProvider = Provider.of(new TripleDependencyFactory(appComponent3.dispatcherProvider,
                sessionScopeProvider, requestContextInstance, 18));
        mediaRepositoryProvider = Provider.of(
                new DualDependencyFactory(sessionScopeProvider, sourceRegistryProvider, 13));
        mediaStoreProvider = Provider.of(
                new DualDependencyFactory(appComponent3.storageProvider, mediaRepositoryProvider, 25));
        // Local, like the other Provider locals here: reachable only through the factories
        // that receive it, never through a getter.
        Provider mediaIndexProvider = Provider.of(new SingleDependencyFactory(mediaRepositoryProvider, 20));
        castFactoryProvider = Provider.of(new CastFactory(appComponent3.dispatcherProvider,
                appComponent3.applicationInstance, mediaRepositoryProvider, appComponent3.telemetryProvider,
                mediaStoreProvider, appComponent3.settingsProvider, mediaIndexProvider, appComponent3.loggerProvider,
                appComponent3.imageLoaderProvider, 1));
        // Used by most later factories, both by simple name and as this.schedulerProvider, so it
        // must stay near the top.
        schedulerProvider = Provider.of(new SingleDependencyFactory(appComponent3.lifecycleProvider, 8));
        Provider mediaSelectorProvider = Provider.of(new ComponentSelector(mediaRepositoryProvider, 6));
        selectorProvider = Provider.of(new SingleDependencyFactory(mediaSelectorProvider, 1));
        diagnosticsProvider = Provider.of(new SingleDependencyFactory(appComponent3.loggerProvider, 0));
        controllerProvider = Provider.of(new EightDependencyFactory(schedulerProvider, sessionScopeProvider,
                appComponent3.dispatcherProvider, appComponent3.httpClientProvider, appComponent3.loggerProvider,
                selectorProvider, diagnosticsProvider, mediaRepositoryProvider, 0));
        trackingProvider = Provider.of(new TripleDependencyFactory(sessionScopeProvider, mediaRepositoryProvider,
                appComponent3.loggerProvider, 2));
        upNextProvider = Provider.of(new QuadDependencyFactory(schedulerProvider, sessionScopeProvider,
                appComponent3.applicationInstance, appComponent3.dispatcherProvider, 3));
        catalogProvider = Provider.of(new TripleDependencyFactory(sessionScopeProvider, mediaRepositoryProvider,
                appComponent3.dispatcherProvider, 19));
        Provider scopeDispatcherProvider = Provider.of(
                new DualDependencyFactory(sessionScopeProvider, appComponent3.dispatcherProvider, 0));
        // Same factory class as controllerProvider but with catalogProvider and
        // scopeDispatcherProvider as its last inputs and 1 instead of 0 as its trailing number, so
        // the two build different objects.
        Provider catalogControllerProvider = Provider.of(new EightDependencyFactory(schedulerProvider,
                sessionScopeProvider, appComponent3.dispatcherProvider, appComponent3.httpClientProvider,
                appComponent3.loggerProvider, mediaRepositoryProvider, catalogProvider, scopeDispatcherProvider, 1));
        // Combines catalogControllerProvider and controllerProvider; both must be assigned before
        // this line.
        playbackStateProvider = Provider.of(
                new DualDependencyFactory(catalogControllerProvider, controllerProvider, 21));
        recentItemsProvider = Provider.of(new TripleDependencyFactory(sessionScopeProvider,
                appComponent3.dispatcherProvider, appComponent3.loggerProvider, 23));
        recommendationProvider = Provider.of(new SixDependencyFactory(appComponent3.dispatcherProvider,
                appComponent3.networkStateProvider, mediaRepositoryProvider, appComponent3.httpClientProvider,
                appComponent3.loggerProvider, appComponent3.telemetryProvider, 7));
        searchProvider = Provider.of(new FiveDependencyFactory(appComponent3.dispatcherProvider,
                mediaRepositoryProvider, appComponent3.httpClientProvider, appComponent3.loggerProvider,
                appComponent3.telemetryProvider, 3));
        timelineProvider = Provider.of(new QuadDependencyFactory(schedulerProvider,
                appComponent3.applicationInstance, controllerProvider, diagnosticsProvider, 2));
        stateEventsProvider = Provider.of(EventFactories.STATE);
        cacheDefaults = CacheDefaults.DEFAULT;
        // Built from cacheDefaults and wrapped with ValueProvider.of rather than
        // Provider.of, unlike most providers here.
        ValueProvider cacheStoreInstance = ValueProvider.of(new CacheStoreFactory(cacheDefaults));
        cacheWrapperProvider = Provider.of(new WrappingFactory(cacheStoreInstance, 6));
        cacheHelperInstance = ValueProvider.of(new CacheHelper());
        MultiWrapper multiWrapper = new MultiWrapper(17, appComponent3.applicationInstance);
        sessionHolderInstance = ValueProvider.of(new SessionHolderFactory(multiWrapper));
        sharedHelperInstance = ValueProvider.of(new SharedHelper());
        // Wraps the parent's configInstance; the same configInstance also goes straight into
        // MultiRoleFactory below.
        CastEntry configEntry = new CastEntry(appComponent3.configInstance);
        ValueProvider cacheServiceInstance = ValueProvider.of(new CacheServiceFactory(configEntry));
        multiRoleProvider = Provider.of(new MultiRoleFactory(appComponent3.configInstance,
                appComponent3.serializerProvider, cacheWrapperProvider, cacheHelperInstance, sessionHolderInstance,
                sharedHelperInstance, cacheServiceInstance, 4));
        // multiRoleLinkProvider and multiRoleEventsProvider are built from the same two inputs and
        // differ only in the trailing number, so merging them would change what each consumer
        // receives.
        multiRoleLinkProvider = Provider.of(
                new DualDependencyFactory(multiRoleProvider, appComponent3.dispatcherProvider, 2));
        Provider appWrappingProvider = Provider.of(
                new WrappingFactory(appComponent3.applicationInstance, 3));
        Provider appSelectionProvider = Provider.of(new SingleDependencyFactory(appWrappingProvider, 7));
        selectionProvider = Provider.of(new SingleDependencyFactory(appSelectionProvider, 16));
        selectionLinkProvider = Provider.of(
                new DualDependencyFactory(multiRoleLinkProvider, selectionProvider, 20));
        stateBindingProvider = Provider.of(new TripleDependencyFactory(schedulerProvider, selectionLinkProvider,
                stateEventsProvider, 29));
        offsetEventsProvider = Provider.of(EventFactories.OFFSET);
        // Takes the same scheduler and selection link as stateBindingProvider; the two differ only
        // in receiving the OFFSET event factory instead of STATE and in the trailing number.
        Provider offsetBindingProvider = Provider.of(new TripleDependencyFactory(schedulerProvider,
                selectionLinkProvider, offsetEventsProvider, 28));
        // Wraps this component while the constructor is still running: fields assigned after this
        // line are still null, so nothing may read through selfInstance until construction has
        // finished.
        ValueProvider selfInstance = new ValueProvider(3, this);
        // This PlaybackDependencyFactory gets the playback inputs and the component itself; the
        // one built for notificationDependenciesProvider gets a different set of inputs.
        playbackDependenciesProvider = Provider.of(new PlaybackDependencyFactory(appComponent3.dispatcherProvider,
                appComponent3.applicationInstance, appComponent3.queueProvider, stateEventsProvider,
                stateBindingProvider, offsetBindingProvider, selfInstance, appComponent3.notificationProvider));
        sessionBindingProvider = Provider.of(new SessionBindingFactory(schedulerProvider, sessionScopeProvider,
                playbackDependenciesProvider, 14));
        accountLinkProvider = Provider.of(new DualDependencyFactory(appComponent3.workManagerProvider,
                appComponent3.analyticsProvider, 26));
        Provider downloadStateProvider = Provider.of(new SixDependencyFactory(schedulerProvider,
                appComponent3.loggerProvider, appComponent3.dispatcherProvider, mediaRepositoryProvider,
                sessionScopeProvider, diagnosticsProvider, 2));
        downloadsProvider = Provider.of(new FiveDependencyFactory(mediaRepositoryProvider,
                appComponent3.jobSchedulerProvider, appComponent3.loggerProvider, downloadStateProvider,
                appComponent3.accountProvider, 4));
        rolesProvider = Provider.of(new MultiRoleFactory(appComponent3.applicationInstance, sessionScopeProvider,
                appComponent3.accountProvider, mediaRepositoryProvider, appComponent3.authProvider,
                appComponent3.clockInstance, appComponent3.localeProvider, 1));
        localeLinkProvider = Provider.of(new SixDependencyFactory(sessionScopeProvider,
                appComponent3.localeProvider, appComponent3.loggerProvider, appComponent3.dispatcherProvider,
                appComponent3.clockInstance, schedulerProvider, 4));
        // MediaPairFactory is used three times with different inputs (here,
        // preferencesLinkProvider and scopePairProvider); they are separate providers.
        mediaPairProvider = Provider.of(new MediaPairFactory(controllerProvider, sessionScopeProvider, 0));
        Provider fileHistoryProvider = Provider.of(new FiveDependencyFactory(
                appComponent3.dispatcherProvider, mediaRepositoryProvider, appComponent3.fileStoreProvider,
                appComponent3.historyProvider, appComponent3.gatewayProvider, 2));
        // Takes nearly every provider built above, including the local fileHistoryProvider, so it
        // must stay below all of them.
        playerControllerProvider = Provider.of(new PlayerControllerProvider(sessionScopeProvider,
                appComponent3.dispatcherProvider, appComponent3.httpClientProvider, controllerProvider,
                trackingProvider, upNextProvider, playbackStateProvider, recentItemsProvider, recommendationProvider,
                searchProvider, timelineProvider, playbackDependenciesProvider, sessionBindingProvider,
                accountLinkProvider, downloadsProvider, rolesProvider, localeLinkProvider, mediaPairProvider,
                fileHistoryProvider, appComponent3.historyProvider, appComponent3.telemetryProvider,
                appComponent3.loggerProvider));
        notificationDependenciesProvider = Provider.of(new PlaybackDependencyFactory(schedulerProvider,
                sessionScopeProvider, appComponent3.dispatcherProvider, appComponent3.mediaInstance,
                appComponent3.httpClientProvider, appComponent3.billingProvider, appComponent3.navigatorProvider,
                appComponent3.analyticsProvider));
        preloadProvider = Provider.of(new QuadDependencyFactory(sessionScopeProvider,
                appComponent3.loggerProvider, appComponent3.dispatcherProvider, mediaRepositoryProvider, 12));
        queueStateProvider = Provider.of(new TripleDependencyFactory(sessionScopeProvider,
                appComponent3.dispatcherProvider, appComponent3.loggerProvider, 17));
        // One CastMarker instance, passed wrapped through castMarkerWrapper into
        // castHolderInstance and passed directly to castControllerProvider.
        castMarkerInstance = ValueProvider.of(new CastMarker());
        StreamWrapper castMarkerWrapper = new StreamWrapper(10, castMarkerInstance);
        castHolderInstance = ValueProvider.of(new CastHolderFactory(castMarkerWrapper));
        // Reads this.schedulerProvider, so it has to stay below the assignment of
        // schedulerProvider.
        CastEntry schedulerEntry = new CastEntry(this.schedulerProvider);
        ValueProvider schedulerEntryInstance = ValueProvider.of(new CastEntryFactory(schedulerEntry));
        castSwitchProvider = Provider.of(new CastSwitchFactory(castHolderInstance, schedulerEntryInstance,
                schedulerProvider, appComponent3.dispatcherProvider));
        castSourceProvider = Provider.of(new CastSourceFactory(appComponent3.playerProvider,
                mediaRepositoryProvider, appComponent3.storageProvider, schedulerProvider));
        castControllerProvider = Provider.of(new CastControllerFactory(appComponent3.applicationInstance,
                castMarkerInstance, mediaRepositoryProvider, appComponent3.playerProvider, castSwitchProvider,
                castSourceProvider));
        castPreloadProvider = Provider.of(
                new DualDependencyFactory(appComponent3.dispatcherProvider, preloadProvider, 6));
        Provider castSourcePairProvider = Provider.of(
                new DualDependencyFactory(castSourceProvider, castPreloadProvider, 5));
        castQueueProvider = Provider.of(new CastQueueFactory(appComponent3.playerProvider, castSourcePairProvider,
                sessionScopeProvider, mediaRepositoryProvider, appComponent3.sessionProvider,
                appComponent3.dispatcherProvider, appComponent3.databaseProvider));
        castStateProvider = Provider.of(new CastStateFactory(appComponent3.playerProvider,
                appComponent3.databaseProvider, appComponent3.dispatcherProvider, mediaRepositoryProvider,
                castQueueProvider, castSourceProvider));
        castPlayerProvider = Provider.of(new CastPlayerProvider(sessionScopeProvider, mediaRepositoryProvider,
                castControllerProvider, appComponent3.playerProvider, castStateProvider, appComponent3.databaseProvider,
                appComponent3.dispatcherProvider, appComponent3.httpClientProvider));
        // castStateLinkProvider and castPlayerLinkProvider are reused by
        // playbackStateLinkProvider, castSessionProvider and playbackSessionProvider, and must be
        // assigned before those lines.
        this.castStateLinkProvider = Provider.of(new TripleDependencyFactory(castStateProvider,
                appComponent3.dispatcherProvider, appComponent3.httpClientProvider, 1));
        this.castPlayerLinkProvider = Provider.of(
                new DualDependencyFactory(castPlayerProvider, this.castStateLinkProvider, 23));
        castStateWrapperProvider = Provider.of(new SingleDependencyFactory(castStateProvider, 2));
        // Needs castStateWrapperProvider and trackingProvider; playbackStateLinkProvider and
        // trackingLinkProvider in turn need this one.
        trackingStateProvider = Provider.of(new QuadDependencyFactory(this.schedulerProvider,
                sessionScopeProvider, this.trackingProvider, castStateWrapperProvider, 0));
        playbackStateLinkProvider = Provider.of(new SixDependencyFactory(this.schedulerProvider,
                sessionScopeProvider, appComponent3.dispatcherProvider, this.playbackStateProvider,
                this.castPlayerLinkProvider, trackingStateProvider, 3));
        trackingLinkProvider = Provider.of(new SixDependencyFactory(this.schedulerProvider, sessionScopeProvider,
                appComponent3.dispatcherProvider, mediaRepositoryProvider, appComponent3.loggerProvider,
                trackingStateProvider, 0));
        castSessionProvider = Provider.of(new EightDependencyFactory(sessionScopeProvider,
                this.sourceRegistryProvider, mediaRepositoryProvider, appComponent3.dispatcherProvider,
                this.castFactoryProvider, castControllerProvider, this.playbackStateProvider,
                this.castPlayerLinkProvider, 3));
        preferencesLinkProvider = Provider.of(
                new MediaPairFactory(mediaRepositoryProvider, appComponent3.preferencesProvider, 3));
        castStateBindingProvider = Provider.of(new SessionBindingFactory(castStateProvider,
                appComponent3.dispatcherProvider, mediaRepositoryProvider, 8));
        castStateRepositoryProvider = Provider.of(new TripleDependencyFactory(castStateProvider,
                appComponent3.dispatcherProvider, mediaRepositoryProvider, 16));
        // Same factory class and inputs as castStateScopeProvider; only the trailing number
        // differs (7 against 4), so the two are not interchangeable.
        castStateSessionProvider = Provider.of(
                new DualDependencyFactory(sessionScopeProvider, castStateProvider, 7));
        castStateScopeProvider = Provider.of(
                new DualDependencyFactory(sessionScopeProvider, castStateProvider, 4));
        Provider adDefaultsProvider = Provider.of(AdDefaultsFactory.INSTANCE);
        // Needs all the castState providers plus mediaPairProvider, castPreloadProvider,
        // castSourceProvider and castQueueProvider; keep it below them.
        playbackSessionProvider = Provider.of(new PlaybackSessionFactory(sessionScopeProvider,
                appComponent3.playerProvider, castStateProvider, appComponent3.dispatcherProvider,
                appComponent3.httpClientProvider, this.castStateLinkProvider, castStateWrapperProvider,
                this.castPlayerLinkProvider, castStateBindingProvider, castStateRepositoryProvider,
                castStateSessionProvider, castStateScopeProvider, mediaPairProvider, adDefaultsProvider,
                castPreloadProvider, castSourceProvider, castQueueProvider));
        playbackResourcesProvider = Provider.of(new FiveDependencyFactory(playerControllerProvider,
                playbackSessionProvider, appComponent3.resourcesProvider, appComponent3.repositoryProvider,
                this.schedulerProvider, 9));
        observerLinkProvider = Provider.of(new DualDependencyFactory(appComponent3.loggerProvider,
                appComponent3.observerProvider, 9));
        userStateProvider = Provider.of(new QuadDependencyFactory(this.schedulerProvider, sessionScopeProvider,
                appComponent3.userProvider, observerLinkProvider, 14));
        workStateProvider = Provider.of(new SixDependencyFactory(this.schedulerProvider, sessionScopeProvider,
                appComponent3.dispatcherProvider, mediaRepositoryProvider, appComponent3.loggerProvider,
                appComponent3.workManagerProvider, 11));
        repositoryStateProvider = Provider.of(new SessionBindingFactory(sessionScopeProvider,
                mediaRepositoryProvider, appComponent3.loggerProvider, 11));
        schedulerStateProvider = Provider.of(new FiveDependencyFactory(this.schedulerProvider,
                sessionScopeProvider, mediaRepositoryProvider, appComponent3.dispatcherProvider,
                appComponent3.loggerProvider, 1));
        historyStateProvider = Provider.of(new TripleDependencyFactory(sessionScopeProvider,
                this.schedulerProvider, recentItemsProvider, 25));
        Provider catalogScopeProvider = Provider.of(
                new DualDependencyFactory(catalogProvider, sessionScopeProvider, 12));
        catalogStateProvider = Provider.of(new SixDependencyFactory(sessionScopeProvider, mediaRepositoryProvider,
                this.schedulerProvider, catalogProvider, this.controllerProvider, catalogScopeProvider, 5));
        // Reuses CastFactory with inputs different from castFactoryProvider; it needs
        // castSessionProvider, playerControllerProvider and playbackSessionProvider assigned
        // first.
        castOverviewProvider = Provider.of(new CastFactory(sessionScopeProvider,
                appComponent3.dispatcherProvider, mediaRepositoryProvider, castSessionProvider,
                this.playbackStateProvider, playerControllerProvider, castControllerProvider, playbackSessionProvider,
                appComponent3.sessionProvider, 0));
        // Same inputs as castStateTaskProvider, differing only by 27 against 12; this one is a
        // field, while castStateTaskProvider is local and reaches only playbackComponentsProvider.
        castStateIndexProvider = Provider.of(new TripleDependencyFactory(this.schedulerProvider,
                sessionScopeProvider, castStateProvider, 27));
        Provider castStateTaskProvider = Provider.of(new TripleDependencyFactory(this.schedulerProvider,
                sessionScopeProvider, castStateProvider, 12));
        // Backs getRouter() and takes most of the graph; every provider it lists must be assigned
        // above this line, so new inputs belong above it.
        playbackComponentsProvider = Provider.of(new PlaybackComponentsFactory(this.requestContextInstance,
                sessionScopeProvider, appComponent3.dispatcherProvider, this.sourceRegistryProvider,
                mediaRepositoryProvider, this.castFactoryProvider, playerControllerProvider,
                notificationDependenciesProvider, preloadProvider, queueStateProvider, playbackStateLinkProvider,
                trackingLinkProvider, castSessionProvider, preferencesLinkProvider, playbackResourcesProvider,
                userStateProvider, workStateProvider, repositoryStateProvider, schedulerStateProvider,
                historyStateProvider, trackingStateProvider, catalogStateProvider, appComponent3.resourcesProvider,
                castControllerProvider, playbackSessionProvider, castOverviewProvider, castStateIndexProvider,
                castStateTaskProvider));
        scopePairProvider = Provider.of(
                new MediaPairFactory(sessionScopeProvider, appComponent3.dispatcherProvider, 1));
        trackingQueueProvider = Provider.of(new QuadDependencyFactory(sessionScopeProvider,
                appComponent3.dispatcherProvider, this.trackingProvider, this.playbackStateProvider, 5));
        selectionBindingProvider = Provider.of(new SessionBindingFactory(multiRoleLinkProvider,
                selectionProvider, selectionLinkProvider, 0));
        stateEventsLinkProvider = Provider.of(
                new DualDependencyFactory(this.stateEventsProvider, appComponent3.dispatcherProvider, 3));
        linkedEventsProvider = Provider.of(new LinkedFactory(stateEventsLinkProvider,
                appComponent3.serializerProvider, appComponent3.applicationInstance, 0));
        queueSelectorProvider = Provider.of(new ComponentSelector(appComponent3.queueProvider, 4));
        // Reaches the graph only through eventSourceInstance and then eventWrappingProvider into
        // controllerFactoryProvider.
        BundleProviders bundleProviders = new BundleProviders(this.stateEventsProvider, queueSelectorProvider,
                appComponent3.dispatcherProvider, this.schedulerProvider, 16);
        ValueProvider eventSourceInstance = ValueProvider.of(new EventSourceFactory(bundleProviders));
        Provider eventWrappingProvider = Provider.of(new WrappingFactory(eventSourceInstance, 0));
        controllerFactoryProvider = Provider.of(new ControllerFactory(this.schedulerProvider,
                this.controllerProvider, appComponent3.dispatcherProvider, scopePairProvider, trackingQueueProvider,
                sessionScopeProvider, selectionBindingProvider, this.stateEventsProvider,
                appComponent3.applicationInstance, linkedEventsProvider, eventWrappingProvider,
                offsetEventsProvider));
        // The HomePresenter given to the constructor; within this constructor only
        // sessionQueueProvider receives it.
        homePresenterInstance = new ValueProvider(5, homePresenter);
        Provider multiRoleEventsProvider = Provider.of(
                new DualDependencyFactory(multiRoleProvider, appComponent3.dispatcherProvider, 27));
        Provider syncProvider = Provider.of(new SyncFactory(this.schedulerProvider,
                this.controllerProvider, appComponent3.dispatcherProvider, multiRoleEventsProvider,
                appComponent3.applicationInstance, stateEventsLinkProvider));
        // Needs controllerFactoryProvider, homePresenterInstance and syncProvider, so it must come
        // after all three.
        sessionQueueProvider = Provider.of(new QuadDependencyFactory(appComponent3.dispatcherProvider,
                controllerFactoryProvider, homePresenterInstance, syncProvider, 13));
        remoteDefaultsProvider = Provider.of(RemoteDefaults.DEFAULT);
        Provider prefetchDefaultsProvider = Provider.of(PrefetchDefaults.INSTANCE);
        // Built over PrefetchDefaults.INSTANCE alone, with no other input from this component or
        // the parent.
        prefetchProvider = Provider.of(new SingleDependencyFactory(prefetchDefaultsProvider, 14));
    }

    @Override
    public final SessionComponent2 getSubcomponent() {
        // Creates a new SessionComponentImpl on every call; each one gets this component through
        // self and the parent through appComponent.
        return new SessionComponentImpl(13, appComponent, self, false);
    }

    @Override
    public final SourceRegistry getStore() {
        // The cast throws ClassCastException if sourceRegistryProvider yields another type.
        return (SourceRegistry) sourceRegistryProvider.get();
    }

    @Override
    public final PlaybackComponents getRouter() {
        // The cast throws ClassCastException if playbackComponentsProvider yields another type.
        return (PlaybackComponents) playbackComponentsProvider.get();
    }
}
