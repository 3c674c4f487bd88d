package app.di2;

import dagger.internal.Provider;

import dagger.internal.DoubleCheck;

import alsania.ComponentCache;
import alsania.PlaybackComponents;
import alsania.PlaybackComponentsFactory;
import alsania.PlaybackServiceFactory;

import app.ads.AdHelperFactory;

import app.ads.flow.AssemblyFactory;
import app.ads.flow.ComponentFactory;
import app.ads.flow.ComponentFactory3;
import app.ads.flow.CompositeFactory;
import app.ads.flow.ModuleFactory;
import app.ads.flow.ServiceFactory;
import app.ads.flow.ServiceFactory2;

import app.cast.CastCoordinatorFactory;
import app.cast.ContextHolder;

import app.media.aggregator.ComponentSelector;

import app.media2.MediaUtils;

import bridge.BridgeFactory;

import builders.SessionSubcomponents;

import clock.ClockSource;


import media.session.BindingFactory;
import media.session.ByteArrayPool;
import media.session.KeyFactory;
import media.session.PlaybackModule;
import media.session.PlaybackModuleBinding;
import media.session.PoolBinding;

import player.events.ContextEventSource;
import player.events.EventClock;
import player.events.EventLogger;
import player.events.EventPools;
import player.events.PoolEventSource;
import player.events.PreferenceEventSource;

import prefs.PreferencesHolder;

import request.RequestContext;

import selection.SelectionFactory;

// Session-scoped dependency graph built on top of the application component.
public final class SessionComponent implements ServiceComponent {
   /**
    * subcomponentFactory passes this reference to SessionSubcomponents.
    */
   public final SessionComponent self = this;
   public final AppComponent config;
   public final SwitchingProvider requestContextProvider;
   public final Provider storeProvider;
   public final Provider componentCacheProvider;
   public final Provider routerProvider;
   public final Provider factoryProvider;
   public final Provider coordinatorProvider;
   public final Provider registryProvider;
   public final Provider mediaIdProvider;
   public final Provider sessionIdProvider;
   public final Provider trackSelectorProvider;
   public final Provider loaderProvider;
   public final Provider sourceLoaderProvider;
   public final Provider playbackProvider;
   public final Provider playerProvider;
   public final Provider eventBusProvider;
   public final Provider transportProvider;
   public final Provider chunkProvider;
   public final Provider trackSetProvider;
   public final Provider mediaSourceProvider;
   public final PlaybackModuleBinding mediaSessionModule;
   public final Provider adProvider;
   public final Provider playbackRouterProvider;
   public final Provider selectorProvider;
   public final Provider uiProvider;
   public final Provider componentsProvider;
   public final Provider playbackServiceProvider;
   public final Provider dataProvider;
   public final Provider eventProvider;
   public final Provider sessionManagerProvider;
   public final PoolBinding bufferIndexProvider;
   public final Provider sinkProvider;
   public final Provider renderProvider;
   public final Provider outputProvider;
   public final PoolBinding trackIndexProvider;
   public final Provider qualityProvider;
   public final Provider thumbnailProvider;
   public final PoolBinding indexProvider4;
   public final Provider controllerProvider;
   public final Provider pickerProvider;
   public final Provider presenterProvider;
   public final Provider graphProvider;
   public final Provider bindingProvider;
   public final Provider routeProvider;
   public final Provider viewProvider;
   public final Provider playbackComponents;
   public final PoolBinding indexProvider0;
   public final Provider uriMapperProvider;
   public final Provider bufferPoolProvider;
   public final Provider helperProvider;
   public final SwitchingProvider cacheFactoryProvider;
   public final SwitchingProvider sessionHolderProvider;
   public final SwitchingProvider emptyCacheProvider;
   public final Provider componentsProvider2;

   /**
    * Every binding is created before any later line that takes it, so moving a line above the
    * binding it uses breaks the graph. config must be fully constructed, because its fields are
    * read here.
    */
   public SessionComponent(AppComponent config, ByteArrayPool contextProvider, PlaybackModule containerProvider, ByteArrayPool cacheProvider, RequestContext resourceProvider) {
      this.config = config;
      // The supplied RequestContext is wrapped as is; keyProvider and componentCacheProvider both
      // read it through this binding.
      this.requestContextProvider = SwitchingProvider.withInstance(resourceProvider);
      Provider keyProvider = DoubleCheck.provider(new KeyFactory((Provider) config.playerConfigProvider, this.requestContextProvider));
      // storeProvider is taken by most later bindings, so it has to stay near the top.
      this.storeProvider = DoubleCheck.provider(new ComponentFactory(config.stateProvider, keyProvider, 17));
      this.componentCacheProvider = DoubleCheck.provider(new ServiceFactory(config.dataProvider, this.storeProvider, this.requestContextProvider, 18));
      this.routerProvider = DoubleCheck.provider(new ComponentFactory(this.storeProvider, this.componentCacheProvider, 13));
      this.factoryProvider = DoubleCheck.provider(new ComponentFactory(config.stateProvider, this.routerProvider, 25));
      Provider routerAdapterProvider = DoubleCheck.provider(new ComponentFactory3(this.routerProvider, 20));
      // All constructor arguments are Provider, so swapping two of them still compiles; argument
      // order must match CastCoordinatorFactory.
      this.coordinatorProvider = DoubleCheck.provider(new CastCoordinatorFactory(config.dataProvider, config.playerConfigProvider, this.routerProvider, config.loggerProvider, this.factoryProvider, config.clockProvider, routerAdapterProvider, config.serviceProvider, config.trackProvider, 1));
      this.registryProvider = DoubleCheck.provider(new ComponentFactory3(config.timerProvider, 8));
      // This selector is used only to build mediaIdProvider.
      Provider routerSelectorProvider = DoubleCheck.provider(new ComponentSelector(this.routerProvider, 6));
      this.mediaIdProvider = DoubleCheck.provider(new ComponentFactory3(routerSelectorProvider, 1));
      this.sessionIdProvider = DoubleCheck.provider(new ComponentFactory3(config.serviceProvider, 0));
      this.trackSelectorProvider = DoubleCheck.provider(new CompositeFactory(this.registryProvider, this.storeProvider, config.dataProvider, config.cacheProvider, config.serviceProvider, this.mediaIdProvider, this.sessionIdProvider, this.routerProvider, 0));
      this.loaderProvider = DoubleCheck.provider(new ServiceFactory(this.storeProvider, this.routerProvider, config.serviceProvider, 2));
      this.sourceLoaderProvider = DoubleCheck.provider(new ModuleFactory(this.registryProvider, this.storeProvider, config.playerConfigProvider, config.dataProvider, 3));
      this.playbackProvider = DoubleCheck.provider(new ServiceFactory(this.storeProvider, this.routerProvider, config.dataProvider, 19));
      Provider storeDataProvider = DoubleCheck.provider(new ComponentFactory(this.storeProvider, config.dataProvider, 0));
      // Built from playbackProvider and storeDataProvider, so both must exist first; the result
      // feeds only playerProvider.
      Provider playbackCompositeProvider = DoubleCheck.provider(new CompositeFactory(this.registryProvider, this.storeProvider, config.dataProvider, config.cacheProvider, config.serviceProvider, this.routerProvider, this.playbackProvider, storeDataProvider, 1));
      this.playerProvider = DoubleCheck.provider(new ComponentFactory(playbackCompositeProvider, this.trackSelectorProvider, 21));
      this.eventBusProvider = DoubleCheck.provider(new ServiceFactory(this.storeProvider, config.dataProvider, config.serviceProvider, 23));
      this.transportProvider = DoubleCheck.provider(new ServiceFactory2(config.dataProvider, config.bufferManagerProvider, this.routerProvider, config.cacheProvider, config.serviceProvider, config.loggerProvider, 7));
      this.chunkProvider = DoubleCheck.provider(new AssemblyFactory(config.dataProvider, this.routerProvider, config.cacheProvider, config.serviceProvider, config.loggerProvider, 3));
      this.trackSetProvider = DoubleCheck.provider(new ModuleFactory(this.registryProvider, config.playerConfigProvider, this.trackSelectorProvider, this.sessionIdProvider, 2));
      // mediaSourceProvider and mediaSessionModule both read containerProvider; only the first is
      // passed through DoubleCheck.provider.
      this.mediaSourceProvider = DoubleCheck.provider(new PlaybackModuleBinding(containerProvider, 0));
      this.mediaSessionModule = new PlaybackModuleBinding(containerProvider, 1);
      this.adProvider = DoubleCheck.provider(new ComponentFactory(config.storageProvider, config.mapperProvider, 26));
      Provider playbackRouteProvider = DoubleCheck.provider(new ServiceFactory2(this.registryProvider, config.serviceProvider, config.dataProvider, this.routerProvider, this.storeProvider, this.sessionIdProvider, 2));
      this.playbackRouterProvider = DoubleCheck.provider(new AssemblyFactory(this.routerProvider, config.sourceProvider, config.serviceProvider, playbackRouteProvider, config.retryProvider, 4));
      this.selectorProvider = DoubleCheck.provider(new BridgeFactory(config.playerConfigProvider, this.storeProvider, config.retryProvider, this.routerProvider, config.emptyAdSignalProvider, config.adControllerProvider, config.selectionProvider, 1));
      this.uiProvider = DoubleCheck.provider(new ServiceFactory2(this.storeProvider, config.selectionProvider, config.serviceProvider, config.dataProvider, config.adControllerProvider, this.registryProvider, 4));
      this.componentsProvider = DoubleCheck.provider(new SelectionFactory(this.trackSelectorProvider, this.storeProvider, 0));
      Provider cacheAssemblyProvider = DoubleCheck.provider(new AssemblyFactory(config.dataProvider, this.routerProvider, config.dataSpecProvider, config.cacheServiceProvider, config.poolProvider, 2));
      // Takes the bindings created above as arguments, so it must stay below all of them. All of
      // them are Provider-typed, so a swapped pair still compiles.
      this.playbackServiceProvider = DoubleCheck.provider(new PlaybackServiceFactory(this.storeProvider, config.dataProvider, config.cacheProvider, this.trackSelectorProvider, this.loaderProvider, this.sourceLoaderProvider, this.playerProvider, this.eventBusProvider, this.transportProvider, this.chunkProvider, this.trackSetProvider, this.mediaSourceProvider, this.mediaSessionModule, this.adProvider, this.playbackRouterProvider, this.selectorProvider, this.uiProvider, this.componentsProvider, cacheAssemblyProvider, config.cacheServiceProvider, config.loggerProvider, config.serviceProvider));
      // This session-level dataProvider is a separate binding from config.dataProvider;
      // playbackComponents takes both.
      this.dataProvider = DoubleCheck.provider(new SwitchingProvider(6, contextProvider));
      this.eventProvider = DoubleCheck.provider(new ModuleFactory(this.storeProvider, config.serviceProvider, config.dataProvider, this.routerProvider, 12));
      this.sessionManagerProvider = DoubleCheck.provider(new ServiceFactory(this.storeProvider, config.dataProvider, config.serviceProvider, 17));
      // The PoolBindings over cacheProvider use indexes 2, 3, 7, 4, 1, 6, 5 and 0, each exactly
      // once.
      this.bufferIndexProvider = new PoolBinding(2, cacheProvider);
      PoolBinding sinkPoolBinding = new PoolBinding(3, cacheProvider);
      this.sinkProvider = DoubleCheck.provider(new ModuleFactory(this.registryProvider, this.storeProvider, this.loaderProvider, sinkPoolBinding, 0));
      this.renderProvider = DoubleCheck.provider(new ServiceFactory2(this.registryProvider, this.storeProvider, config.dataProvider, this.playerProvider, this.bufferIndexProvider, this.sinkProvider, 3));
      this.outputProvider = DoubleCheck.provider(new ServiceFactory2(this.registryProvider, this.storeProvider, config.dataProvider, this.routerProvider, config.serviceProvider, this.sinkProvider, 0));
      this.trackIndexProvider = new PoolBinding(7, cacheProvider);
      // Needs coordinatorProvider, trackIndexProvider, playerProvider and bufferIndexProvider
      // already assigned.
      this.qualityProvider = DoubleCheck.provider(new CompositeFactory(this.storeProvider, this.componentCacheProvider, this.routerProvider, config.dataProvider, this.coordinatorProvider, this.trackIndexProvider, this.playerProvider, this.bufferIndexProvider, 3));
      this.thumbnailProvider = DoubleCheck.provider(new SelectionFactory(this.routerProvider, config.drmProvider, 3));
      this.indexProvider4 = new PoolBinding(4, cacheProvider);
      // Depends on playbackServiceProvider, so it must follow it.
      this.controllerProvider = DoubleCheck.provider(new AssemblyFactory(this.playbackServiceProvider, this.indexProvider4, config.intProvider1, config.analyticsProvider, this.registryProvider, 9));
      this.pickerProvider = DoubleCheck.provider(new ComponentFactory(config.serviceProvider, config.urlMapperProvider, 9));
      this.presenterProvider = DoubleCheck.provider(new ModuleFactory(this.registryProvider, this.storeProvider, config.timelineProvider, this.pickerProvider, 14));
      this.graphProvider = DoubleCheck.provider(new ServiceFactory2(this.registryProvider, this.storeProvider, config.dataProvider, this.routerProvider, config.serviceProvider, config.storageProvider, 11));
      this.bindingProvider = DoubleCheck.provider(new BindingFactory(this.storeProvider, this.routerProvider, config.serviceProvider, 11));
      this.routeProvider = DoubleCheck.provider(new AssemblyFactory(this.registryProvider, this.storeProvider, this.routerProvider, config.dataProvider, config.serviceProvider, 1));
      this.viewProvider = DoubleCheck.provider(new ServiceFactory(this.storeProvider, this.registryProvider, this.eventBusProvider, 25));
      Provider playbackStoreProvider = DoubleCheck.provider(new ComponentFactory(this.playbackProvider, this.storeProvider, 12));
      Provider playbackRoutingProvider = DoubleCheck.provider(new ServiceFactory2(this.storeProvider, this.routerProvider, this.registryProvider, this.playbackProvider, this.trackSelectorProvider, playbackStoreProvider, 5));
      PoolBinding extraPoolBinding = new PoolBinding(1, cacheProvider);
      PoolBinding secondaryPoolBinding = new PoolBinding(6, cacheProvider);
      PoolBinding tertiaryPoolBinding = new PoolBinding(5, cacheProvider);
      // Argument order must match PlaybackComponentsFactory exactly. Most arguments share the
      // Provider type, so a swap is not caught at compile time. This is the last binding it reads,
      // and playbackComponents() returns it.
      this.playbackComponents = DoubleCheck.provider(new PlaybackComponentsFactory(this.requestContextProvider, this.storeProvider, config.dataProvider, this.componentCacheProvider, this.routerProvider, this.coordinatorProvider, this.playbackServiceProvider, this.dataProvider, this.eventProvider, this.sessionManagerProvider, this.renderProvider, this.outputProvider, this.qualityProvider, this.thumbnailProvider, this.controllerProvider, this.presenterProvider, this.graphProvider, this.bindingProvider, this.routeProvider, this.viewProvider, this.sinkProvider, playbackRoutingProvider, config.intProvider1, this.trackIndexProvider, this.indexProvider4, extraPoolBinding, secondaryPoolBinding, tertiaryPoolBinding));
      // Created after playbackComponents and not passed to it.
      this.indexProvider0 = new PoolBinding(0, cacheProvider);
      this.uriMapperProvider = DoubleCheck.provider(MediaUtils.URI_MAPPER);
      Provider clockSourceProvider = DoubleCheck.provider(ClockSource.INSTANCE);
      this.bufferPoolProvider = DoubleCheck.provider(new ComponentFactory3(clockSourceProvider, 14));
      // The objects wrapped below are each constructed once, here, and handed to
      // SwitchingProvider.withInstance.
      ByteArrayPool eventPool = EventPools.DEFAULT;
      SwitchingProvider eventSourceProvider = SwitchingProvider.withInstance(new PoolEventSource(eventPool));
      this.helperProvider = DoubleCheck.provider(new AdHelperFactory(eventSourceProvider, 6));
      this.cacheFactoryProvider = SwitchingProvider.withInstance(new EventLogger());
      PreferencesHolder preferencesHolder = new PreferencesHolder(17, config.playerConfigProvider);
      this.sessionHolderProvider = SwitchingProvider.withInstance(new PreferenceEventSource(preferencesHolder));
      this.emptyCacheProvider = SwitchingProvider.withInstance(new EventClock());
      ContextHolder contextHolder = new ContextHolder(config.contextProvider);
      SwitchingProvider contextEventProvider = SwitchingProvider.withInstance(new ContextEventSource(contextHolder));
      // Needs helperProvider, the three withInstance providers and contextEventProvider, so it
      // comes last.
      this.componentsProvider2 = DoubleCheck.provider(new BridgeFactory(config.contextProvider, config.sessionTokenProvider, this.helperProvider, this.cacheFactoryProvider, this.sessionHolderProvider, this.emptyCacheProvider, contextEventProvider, 4));
   }

   @Override
   public final SessionSubcomponentFactory subcomponentFactory() {
      // A new SessionSubcomponents is built on each call, holding both the parent and this
      // component.
      SessionComponent component = this.self;
      AppComponent parent = this.config;
      return new SessionSubcomponents(13, parent, component);
   }

   @Override
   public final ComponentCache componentCache() {
      // The cast relies on componentCacheProvider yielding a ComponentCache. A wrong binding fails
      // here at run time, not at compile time.
      return (ComponentCache) this.componentCacheProvider.get();
   }

   @Override
   public final PlaybackComponents playbackComponents() {
      // The cast relies on playbackComponents yielding a PlaybackComponents instance.
      return (PlaybackComponents) this.playbackComponents.get();
   }
}
