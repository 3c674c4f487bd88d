/*
 * Builds a per-request graph on top of an AppComponent. The request context is wrapped with
 * withInstance, and the other three session inputs are wrapped in SwitchingProvider,
 * PlaybackModuleBinding and PoolBinding objects. Most other bindings are Memoizer.memoize-wrapped
 * factories, fed by session bindings built earlier and by the public bindings of config. Most
 * chains start at storeProvider, keyed by the app player config plus the request context, and at
 * routerProvider built from it. These chains meet in playbackServiceProvider and finally
 * playbackComponents. Every SessionComponent built on one AppComponent shares its Binding objects,
 * while its own bindings are new per instance.
 */
package app.di2;

import alsania.SourceRegistry;
import alsania.PlaybackComponents;
import alsania.PlaybackComponentsFactory;

import app.ads.ComponentProvider;

import app.ads.flow.ComponentFactory2;
import app.ads.flow.ComponentFactory;
import app.ads.flow.ComponentFactory3;
import app.ads.flow.ComponentFactory4;
import app.ads.flow.ModuleFactory;
import app.ads.flow.ServiceFactory;
import app.ads.flow.ServiceFactory2;

import app.cast.SwitchProvider;
import app.cast.CastProviderHolder;

import app.media.aggregator.ComponentSelector;

import app.media2.MediaUtils;

import app.cache.CacheServiceHolder;

import app.core.ComponentHolder;

import player.media.StreamUtils;

import inject.Binding;
import inject.Memoizer;

import media.session.BindingFactory;
import media.session.ByteArrayPool;
import media.session.SessionFactory;
import media.session.PlaybackModule;
import media.session.PlaybackModuleBinding;
import media.session.PoolBinding;

import cache.StorageHolder;
import cache.ProviderHolder;
import app.cache.DataSpecUtil;
import app.cache.SharedHelperHolder;
import app.cache.SessionHolder;

import preferences.PreferencesHolder;

import request.RequestContext;

import media.ads.factory.ComponentsProvider;

// Session-scoped dependency graph built on top of the application component.
public final class SessionComponent implements ServiceComponent {
   /**
    * getSubcomponent passes this reference to SessionSubcomponents.
    */
   public final SessionComponent self = this;
   /**
    * Read directly for every app-level binding. Keeping the reference also lets getSubcomponent
    * hand the parent to ComponentHolder.
    */
   public final AppComponent config;
   /**
    * Wraps the RequestContext argument with withInstance. It feeds keyProvider,
    * componentCacheProvider and, as first argument, PlaybackComponentsFactory.
    */
   public final SwitchingProvider requestContextProvider;
   /**
    * Built from the app stateProvider and keyProvider, which joins the app player config with the
    * request context. Most session bindings below take it.
    */
   public final Binding storeProvider;
   public final Binding componentCacheProvider;
   /**
    * Depends on storeProvider and componentCacheProvider, so both must precede it.
    * factoryProvider, coordinatorProvider and many later bindings take it.
    */
   public final Binding routerProvider;
   public final Binding factoryProvider;
   public final Binding coordinatorProvider;
   public final Binding registryProvider;
   public final Binding mediaIdProvider;
   public final Binding sessionIdProvider;
   public final Binding trackSelectorProvider;
   public final Binding loaderProvider;
   public final Binding sourceLoaderProvider;
   public final Binding playbackProvider;
   public final Binding playerProvider;
   public final Binding eventBusProvider;
   public final Binding transportProvider;
   public final Binding chunkProvider;
   public final Binding trackSetProvider;
   public final Binding mediaSourceProvider;
   public final PlaybackModuleBinding mediaSessionModule;
   public final Binding adProvider;
   public final Binding playbackRouterProvider;
   public final Binding selectorProvider;
   public final Binding uiProvider;
   public final Binding componentsProvider;
   public final Binding playbackServiceProvider;
   public final Binding dataProvider;
   public final Binding eventProvider;
   public final Binding sessionManagerProvider;
   public final PoolBinding bufferIndexProvider;
   public final Binding sinkProvider;
   public final Binding renderProvider;
   public final Binding outputProvider;
   public final PoolBinding trackIndexProvider;
   public final Binding qualityProvider;
   public final Binding thumbnailProvider;
   public final PoolBinding indexProvider4;
   public final Binding controllerProvider;
   public final Binding pickerProvider;
   public final Binding presenterProvider;
   public final Binding graphProvider;
   public final Binding bindingProvider;
   public final Binding routeProvider;
   public final Binding viewProvider;
   public final Binding playbackComponents;
   public final PoolBinding indexProvider0;
   public final Binding uriMapperProvider;
   public final Binding bufferPoolProvider;
   public final Binding helperProvider;
   public final SwitchingProvider cacheFactoryProvider;
   public final SwitchingProvider sessionHolderProvider;
   public final SwitchingProvider emptyCacheProvider;
   public final Binding componentsProvider2;

   public SessionComponent(AppComponent config, ByteArrayPool contextProvider, PlaybackModule containerProvider, ByteArrayPool cacheProvider, RequestContext resourceProvider) {
      this.config = config;
      this.requestContextProvider = SwitchingProvider.withInstance(resourceProvider);
      Binding keyProvider = Memoizer.memoize(new SessionFactory(config.playerConfigProvider, this.requestContextProvider));
      this.storeProvider = Memoizer.memoize(new ComponentFactory(config.stateProvider, keyProvider, 17));
      this.componentCacheProvider = Memoizer.memoize(new ServiceFactory(config.dataProvider, this.storeProvider, this.requestContextProvider, 18));
      this.routerProvider = Memoizer.memoize(new ComponentFactory(this.storeProvider, this.componentCacheProvider, 13));
      this.factoryProvider = Memoizer.memoize(new ComponentFactory(config.stateProvider, this.routerProvider, 25));
      Binding routerAdapterProvider = Memoizer.memoize(new ComponentFactory3(this.routerProvider, 20));
      // Mixes six app bindings with three session ones (routerProvider, factoryProvider,
      // routerAdapterProvider). qualityProvider and PlaybackComponentsFactory take it.
      this.coordinatorProvider = Memoizer.memoize(new SwitchProvider(config.dataProvider, config.playerConfigProvider, this.routerProvider, config.loggerProvider, this.factoryProvider, config.clockProvider, routerAdapterProvider, config.serviceProvider, config.trackProvider, 1));
      // Built only from config.timerProvider, yet it is a new binding for each SessionComponent.
      // Many ModuleFactory and ServiceFactory2 bindings below take it as their first input.
      this.registryProvider = Memoizer.memoize(new ComponentFactory3(config.timerProvider, 8));
      // Kept local because only mediaIdProvider, on the next line, uses it.
      Binding routerSelectorProvider = Memoizer.memoize(new ComponentSelector(this.routerProvider, 6));
      this.mediaIdProvider = Memoizer.memoize(new ComponentFactory3(routerSelectorProvider, 1));
      this.sessionIdProvider = Memoizer.memoize(new ComponentFactory3(config.serviceProvider, 0));
      // This ComponentFactory4 with trailing 0 takes eight bindings, including mediaIdProvider and
      // sessionIdProvider from the two lines above. playbackCompositeProvider uses the same
      // factory class with trailing 1 and a different tail of arguments.
      this.trackSelectorProvider = Memoizer.memoize(new ComponentFactory4(this.registryProvider, this.storeProvider, config.dataProvider, config.cacheProvider, config.serviceProvider, this.mediaIdProvider, this.sessionIdProvider, this.routerProvider, 0));
      this.loaderProvider = Memoizer.memoize(new ServiceFactory(this.storeProvider, this.routerProvider, config.serviceProvider, 2));
      this.sourceLoaderProvider = Memoizer.memoize(new ModuleFactory(this.registryProvider, this.storeProvider, config.playerConfigProvider, config.dataProvider, 3));
      this.playbackProvider = Memoizer.memoize(new ServiceFactory(this.storeProvider, this.routerProvider, config.dataProvider, 19));
      Binding storeDataProvider = Memoizer.memoize(new ComponentFactory(this.storeProvider, config.dataProvider, 0));
      Binding playbackCompositeProvider = Memoizer.memoize(new ComponentFactory4(this.registryProvider, this.storeProvider, config.dataProvider, config.cacheProvider, config.serviceProvider, this.routerProvider, this.playbackProvider, storeDataProvider, 1));
      // A session binding distinct from config.playerProvider, which AppComponent.getTracker
      // resolves. renderProvider and qualityProvider take this one.
      this.playerProvider = Memoizer.memoize(new ComponentFactory(playbackCompositeProvider, this.trackSelectorProvider, 21));
      this.eventBusProvider = Memoizer.memoize(new ServiceFactory(this.storeProvider, config.dataProvider, config.serviceProvider, 23));
      this.transportProvider = Memoizer.memoize(new ServiceFactory2(config.dataProvider, config.bufferManagerProvider, this.routerProvider, config.cacheProvider, config.serviceProvider, config.loggerProvider, 7));
      this.chunkProvider = Memoizer.memoize(new ComponentFactory2(config.dataProvider, this.routerProvider, config.cacheProvider, config.serviceProvider, config.loggerProvider, 3));
      this.trackSetProvider = Memoizer.memoize(new ModuleFactory(this.registryProvider, config.playerConfigProvider, this.trackSelectorProvider, this.sessionIdProvider, 2));
      this.mediaSourceProvider = Memoizer.memoize(new PlaybackModuleBinding(containerProvider, 0));
      // mediaSourceProvider is memoized, but this binding over the same containerProvider with 1
      // stays a plain PlaybackModuleBinding and is passed unwrapped to alsania.ServiceFactory.
      this.mediaSessionModule = new PlaybackModuleBinding(containerProvider, 1);
      this.adProvider = Memoizer.memoize(new ComponentFactory(config.storageProvider, config.mapperProvider, 26));
      Binding playbackRouteProvider = Memoizer.memoize(new ServiceFactory2(this.registryProvider, config.serviceProvider, config.dataProvider, this.routerProvider, this.storeProvider, this.sessionIdProvider, 2));
      this.playbackRouterProvider = Memoizer.memoize(new ComponentFactory2(this.routerProvider, config.sourceProvider, config.serviceProvider, playbackRouteProvider, config.retryProvider, 4));
      // Written with its package because app.ads.flow.ServiceFactory is imported. The same
      // app.selection factory with trailing 4 builds componentsProvider2 at the end, and
      // alsania.ServiceFactory below is qualified for the same reason.
      this.selectorProvider = Memoizer.memoize(new app.selection.ServiceFactory(config.playerConfigProvider, this.storeProvider, config.retryProvider, this.routerProvider, config.emptyAdSignalProvider, config.adControllerProvider, config.selectionProvider, 1));
      this.uiProvider = Memoizer.memoize(new ServiceFactory2(this.storeProvider, config.selectionProvider, config.serviceProvider, config.dataProvider, config.adControllerProvider, this.registryProvider, 4));
      this.componentsProvider = Memoizer.memoize(new ComponentsProvider(this.trackSelectorProvider, this.storeProvider, 0));
      Binding cacheAssemblyProvider = Memoizer.memoize(new ComponentFactory2(config.dataProvider, this.routerProvider, config.dataSpecProvider, config.cacheServiceProvider, config.poolProvider, 2));
      // Assembles twenty-two bindings, so every binding it names must already exist.
      // controllerProvider and PlaybackComponentsFactory take the result.
      this.playbackServiceProvider = Memoizer.memoize(new alsania.ServiceFactory(this.storeProvider, config.dataProvider, config.cacheProvider, this.trackSelectorProvider, this.loaderProvider, this.sourceLoaderProvider, this.playerProvider, this.eventBusProvider, this.transportProvider, this.chunkProvider, this.trackSetProvider, this.mediaSourceProvider, this.mediaSessionModule, this.adProvider, this.playbackRouterProvider, this.selectorProvider, this.uiProvider, this.componentsProvider, cacheAssemblyProvider, config.cacheServiceProvider, config.loggerProvider, config.serviceProvider));
      // Distinct from config.dataProvider despite the shared name: this one is
      // SwitchingProvider(6) over the contextProvider argument. PlaybackComponentsFactory receives
      // both, config's as third argument and this one as eighth.
      this.dataProvider = Memoizer.memoize(new SwitchingProvider(6, contextProvider));
      this.eventProvider = Memoizer.memoize(new ModuleFactory(this.storeProvider, config.serviceProvider, config.dataProvider, this.routerProvider, 12));
      this.sessionManagerProvider = Memoizer.memoize(new ServiceFactory(this.storeProvider, config.dataProvider, config.serviceProvider, 17));
      // PoolBindings over the cacheProvider argument are not memoized. Across the constructor each
      // index from 0 to 7 is used once: 0 indexProvider0, 1 extraPoolBinding, 2
      // bufferIndexProvider, 3 sinkPoolBinding, 4 indexProvider4, 5 tertiaryPoolBinding, 6
      // secondaryPoolBinding, 7 trackIndexProvider.
      this.bufferIndexProvider = new PoolBinding(2, cacheProvider);
      PoolBinding sinkPoolBinding = new PoolBinding(3, cacheProvider);
      // Must precede renderProvider and outputProvider, which both take it. It is also passed near
      // the end of PlaybackComponentsFactory.
      this.sinkProvider = Memoizer.memoize(new ModuleFactory(this.registryProvider, this.storeProvider, this.loaderProvider, sinkPoolBinding, 0));
      this.renderProvider = Memoizer.memoize(new ServiceFactory2(this.registryProvider, this.storeProvider, config.dataProvider, this.playerProvider, this.bufferIndexProvider, this.sinkProvider, 3));
      this.outputProvider = Memoizer.memoize(new ServiceFactory2(this.registryProvider, this.storeProvider, config.dataProvider, this.routerProvider, config.serviceProvider, this.sinkProvider, 0));
      this.trackIndexProvider = new PoolBinding(7, cacheProvider);
      // Needs coordinatorProvider, trackIndexProvider, playerProvider and bufferIndexProvider, so
      // it sits after all four.
      this.qualityProvider = Memoizer.memoize(new ComponentFactory4(this.storeProvider, this.componentCacheProvider, this.routerProvider, config.dataProvider, this.coordinatorProvider, this.trackIndexProvider, this.playerProvider, this.bufferIndexProvider, 3));
      this.thumbnailProvider = Memoizer.memoize(new ComponentsProvider(this.routerProvider, config.drmProvider, 3));
      this.indexProvider4 = new PoolBinding(4, cacheProvider);
      // Combines the session playbackServiceProvider with app intProvider1 and analyticsProvider.
      // indexProvider4 also goes straight to PlaybackComponentsFactory, so that PoolBinding
      // reaches it both directly and through this binding.
      this.controllerProvider = Memoizer.memoize(new ComponentFactory2(this.playbackServiceProvider, this.indexProvider4, config.intProvider1, config.analyticsProvider, this.registryProvider, 9));
      this.pickerProvider = Memoizer.memoize(new ComponentFactory(config.serviceProvider, config.urlMapperProvider, 9));
      this.presenterProvider = Memoizer.memoize(new ModuleFactory(this.registryProvider, this.storeProvider, config.timelineProvider, this.pickerProvider, 14));
      this.graphProvider = Memoizer.memoize(new ServiceFactory2(this.registryProvider, this.storeProvider, config.dataProvider, this.routerProvider, config.serviceProvider, config.storageProvider, 11));
      this.bindingProvider = Memoizer.memoize(new BindingFactory(this.storeProvider, this.routerProvider, config.serviceProvider, 11));
      this.routeProvider = Memoizer.memoize(new ComponentFactory2(this.registryProvider, this.storeProvider, this.routerProvider, config.dataProvider, config.serviceProvider, 1));
      this.viewProvider = Memoizer.memoize(new ServiceFactory(this.storeProvider, this.registryProvider, this.eventBusProvider, 25));
      // Both locals are consumed only in this constructor: playbackStoreProvider by
      // playbackRoutingProvider, and that by PlaybackComponentsFactory.
      Binding playbackStoreProvider = Memoizer.memoize(new ComponentFactory(this.playbackProvider, this.storeProvider, 12));
      Binding playbackRoutingProvider = Memoizer.memoize(new ServiceFactory2(this.storeProvider, this.routerProvider, this.registryProvider, this.playbackProvider, this.trackSelectorProvider, playbackStoreProvider, 5));
      PoolBinding extraPoolBinding = new PoolBinding(1, cacheProvider);
      PoolBinding secondaryPoolBinding = new PoolBinding(6, cacheProvider);
      PoolBinding tertiaryPoolBinding = new PoolBinding(5, cacheProvider);
      // Argument order must match PlaybackComponentsFactory exactly. Most arguments share the
      // Binding type, so a swap is not caught at compile time. This is the last binding it reads,
      // and getRouter() returns it.
      this.playbackComponents = Memoizer.memoize(new PlaybackComponentsFactory(this.requestContextProvider, this.storeProvider, config.dataProvider, this.componentCacheProvider, this.routerProvider, this.coordinatorProvider, this.playbackServiceProvider, this.dataProvider, this.eventProvider, this.sessionManagerProvider, this.renderProvider, this.outputProvider, this.qualityProvider, this.thumbnailProvider, this.controllerProvider, this.presenterProvider, this.graphProvider, this.bindingProvider, this.routeProvider, this.viewProvider, this.sinkProvider, playbackRoutingProvider, config.intProvider1, this.trackIndexProvider, this.indexProvider4, extraPoolBinding, secondaryPoolBinding, tertiaryPoolBinding));
      // Bindings from here on are built after playbackComponents and are not among its inputs.
      this.indexProvider0 = new PoolBinding(0, cacheProvider);
      this.uriMapperProvider = Memoizer.memoize(MediaUtils.uriMapper);
      Binding clockSourceProvider = Memoizer.memoize(StreamUtils.SMALL_POOL);
      this.bufferPoolProvider = Memoizer.memoize(new ComponentFactory3(clockSourceProvider, 14));
      ByteArrayPool eventPool = DataSpecUtil.defaultHelper;
      // Wraps a new SharedHelperHolder around the DataSpecUtil.defaultHelper pool. helperProvider
      // reads it through ComponentProvider with 6.
      SwitchingProvider eventSourceProvider = SwitchingProvider.withInstance(new SharedHelperHolder(eventPool));
      this.helperProvider = Memoizer.memoize(new ComponentProvider(eventSourceProvider, 6));
      // Each session creates its own ProviderHolder, SessionHolder and StorageHolder. Of these,
      // only SessionHolder, via its PreferencesHolder, reaches back to the app player config.
      this.cacheFactoryProvider = SwitchingProvider.withInstance(new ProviderHolder());
      PreferencesHolder preferencesHolder = new PreferencesHolder(17, config.playerConfigProvider);
      this.sessionHolderProvider = SwitchingProvider.withInstance(new SessionHolder(preferencesHolder));
      this.emptyCacheProvider = SwitchingProvider.withInstance(new StorageHolder());
      // contextEventProvider stacks two holders over the app context, CastProviderHolder then
      // CacheServiceHolder, and wraps the result with withInstance.
      CastProviderHolder contextHolder = new CastProviderHolder(config.contextProvider);
      SwitchingProvider contextEventProvider = SwitchingProvider.withInstance(new CacheServiceHolder(contextHolder));
      // The last binding built. It takes the app context and session token together with the five
      // session helpers and holders assembled just above.
      this.componentsProvider2 = Memoizer.memoize(new app.selection.ServiceFactory(config.contextProvider, config.sessionTokenProvider, this.helperProvider, this.cacheFactoryProvider, this.sessionHolderProvider, this.emptyCacheProvider, contextEventProvider, 4));
   }

   /**
    * Returns a new ComponentHolder on each call, holding the app parent and this component, so
    * repeated calls do not share a holder.
    */
   @Override
   public final SessionComponent2 getSubcomponent() {
      SessionComponent component = this.self;
      AppComponent parent = this.config;
      return new ComponentHolder(13, parent, component, false);
   }

   /**
    * Resolves componentCacheProvider, which is built from config.dataProvider, storeProvider and
    * the request context.
    */
   @Override
   public final SourceRegistry getStore() {
      // The cast relies on componentCacheProvider yielding a SourceRegistry. A wrong binding fails
      // here at run time, not at compile time.
      return (SourceRegistry) this.componentCacheProvider.get();
   }

   /**
    * Resolves playbackComponents on each call. As in getStore, the cast is checked only at run
    * time.
    */
   @Override
   public final PlaybackComponents getRouter() {
      return (PlaybackComponents) this.playbackComponents.get();
   }
}
