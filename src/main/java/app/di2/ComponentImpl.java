/*
 * Wires a per-request object graph on top of a parent component. The constructor turns one
 * RequestContext and the parent's providers into several dozen providers, most of them wrapped in
 * DoubleCheck, so each object is created at most once per ComponentImpl and then shared by every
 * consumer. Fields are assigned in dependency order, because each factory receives provider fields
 * that were already set above it. sharedCache, sessionStore and configStore feed most of the later
 * factories. The constructor only links providers and calls no get(); objects are created lazily
 * when getRouter or getStore ask sessionManager or repository for a value.
 */
package app.di2;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import alsania.CastPlayerProvider;
import alsania.PlaybackComponents;
import alsania.PlaybackComponentsFactory;
import alsania.PlayerControllerProvider;
import alsania.SourceRegistry;
import app.ads.ComponentProvider;
import app.ads.bridge.MultiRoleHolder;
import app.ads.flow.ComponentFactory;
import app.ads.flow.ComponentFactory2;
import app.ads.flow.ComponentFactory3;
import app.ads.flow.ComponentFactory4;
import app.ads.flow.ModuleFactory;
import app.ads.flow.ServiceFactory;
import app.ads.flow.ServiceFactory2;
import cache.ProviderHolder;
import cache.StorageHolder;
import app.cache.CacheServiceHolder;
import app.cache.DataSpecUtil;
import app.cache.SessionHolder;
import app.cache.SharedHelperHolder;
import app.cast.CastControllerFactory;
import app.cast.CastHolder;
import app.cast.ItemWithPayload;
import app.cast.CastModuleFactory;
import app.cast.CastPlayerFactory;
import app.cast.CastProviderHolder;
import app.cast.CastStateProvider;
import app.cast.EmptyMarker;
import app.cast.EventSourceHolder;
import app.cast.PlayerProvider;
import app.core.ComponentHolder;
import app.license.ProviderFactory;
import app.media2.MediaUtils;
import app.media.aggregator.ComponentSelector;
import preferences.PreferencesHolder;
import app.providers.ProviderWrapper;
import request.RequestContext;
import app.vr.Vector3Utils;
import ads.events.Offset;
import ads.events.RootState;
import ads.manager.AdModelConverter;
import media.ads.factory.ComponentsProvider;
import media.session.BindingFactory;
import media.session.ByteArrayPool;
import media.session.SessionFactory;
import player.media.StreamUtils;

/**
 * Implements ServiceComponent through the three overrides at the end; every field is public final
 * and fixed once the constructor returns.
 */
public final class ComponentImpl implements ServiceComponent {
  /**
   * Most factories below take provider fields from this parent. SwitchingProvider ids 0 to 3 also
   * read it, and getSubcomponent hands it on.
   */
  public final AppComponent2 parent;

  /**
   * Set by a field initializer, which runs before the constructor body, so it is already non-null
   * when the requestBuilder wiring passes it to SwitchingProvider and when getSubcomponent passes
   * it on.
   */
  public final ComponentImpl self = this;

  /**
   * Constant provider around the RequestContext. withInstance throws NullPointerException for a
   * null context, so no component can be built without one. Its get() returns that same context to
   * SessionFactory, the repository factory and the session manager factory.
   */
  public final SwitchingProvider inputHolder;

  /**
   * Built first and passed to most later factories; as a DoubleCheck it gives all of them one
   * shared object per component.
   */
  public final Provider sharedCache;

  /**
   * Returned by getStore and also injected into sessionStore, fileCache and the session manager,
   * so all of them see the same instance.
   */
  public final Provider repository;

  /**
   * Built from sharedCache and repository, so it must stay below both in the constructor; like
   * configStore, a large part of the graph shares it.
   */
  public final Provider sessionStore;

  public final Provider clock;

  public final Provider networkClient;

  public final Provider configStore;

  public final Provider authToken;

  public final Provider tokenProvider;

  public final Provider userRepository;

  public final Provider userCache;

  public final Provider userMapper;

  public final Provider pageCache;

  public final Provider pageRepository;

  public final Provider pageMapper;

  public final Provider pageLoader;

  public final Provider pageSaver;

  public final Provider pageIndex;

  public final Provider pageFactory;

  /**
   * A plain ByteArrayPool copied from the static DataSpecUtil.defaultHelper at construction time,
   * not a provider; consumers reach it only through the SharedHelperHolder that pageCounter wraps.
   */
  public final ByteArrayPool pageLocale;

  public final Provider pageCounter;

  /**
   * clockSource, timeSource and zoneSource use id 8, so each get() falls to the default case and
   * returns the holder made in the constructor, with no DoubleCheck needed.
   */
  public final SwitchingProvider clockSource;

  public final SwitchingProvider timeSource;

  public final SwitchingProvider zoneSource;

  public final Provider settingsReader;

  public final Provider settingsStore;

  public final Provider settingsCache;

  public final Provider settingsMerger;

  public final Provider settingsView;

  public final Provider defaultsProvider;

  public final Provider requestBuilder;

  public final Provider responseParser;

  public final Provider errorMapper;

  public final Provider retryPolicy;

  public final Provider dispatcher;

  public final Provider scheduler;

  public final Provider listenerRegistry;

  public final Provider eventBus;

  public final Provider eventRouter;

  public final Provider eventFilter;

  public final Provider eventSink;

  /**
   * Another id 8 constant provider; gsonBuilder's ProviderWrapper and jsonMapper share its single
   * EmptyMarker.
   */
  public final SwitchingProvider emptyMarker;

  public final SwitchingProvider gsonBuilder;

  public final Provider jsonReader;

  public final Provider jsonWriter;

  public final Provider jsonMapper;

  public final Provider jsonCache;

  public final Provider jsonStream;

  public final Provider jsonIndex;

  public final Provider jsonView;

  public final Provider fileStore;

  public final Provider fileReader;

  public final Provider fileWriter;

  public final Provider fileIndex;

  public final Provider fileLoader;

  public final Provider fileSaver;

  public final Provider fileCache;

  public final Provider fileMapper;

  public final Provider fileView;

  public final Provider fileFilter;

  public final Provider fileSink;

  public final Provider fileRouter;

  public final Provider resourceStore;

  public final Provider resourceLoader;

  public final Provider resourceIndex;

  public final Provider resourceCache;

  public final Provider resourceReader;

  public final Provider resourceWriter;

  public final Provider resourceMapper;

  public final Provider resourceView;

  public final Provider resourceFilter;

  public final Provider resourceSink;

  public final Provider resourceRouter;

  /**
   * Backs getRouter. Its factory takes the request input and most of the fields above, so it is
   * assigned near the end.
   */
  public final Provider sessionManager;

  public final Provider sessionFactory;

  public final Provider sessionCache;

  public final Provider sessionReader;

  public final Provider sessionWriter;

  public final Provider sessionMapper;

  public final Provider sessionIndex;

  public final Provider sessionStoreView;

  public final Provider sessionKey;

  public final Provider sessionToken;

  public final Provider sessionClock;

  public final Provider sessionHandler;

  public final Provider sessionScheduler;

  public final Provider sessionLocale;

  public final Provider sessionPolicy;

  /**
   * A factory may only take fields already assigned above it, because Java rejects reading a blank
   * final field before assignment; a new provider goes after all of its inputs.
   */
  public ComponentImpl(
      AppComponent2 parent, 
      RequestContext requestContext) {
    // Assigned first because nearly every factory below reads a provider from the parent.
    this.parent = parent;
    this.inputHolder = SwitchingProvider.withInstance(requestContext);
    // The inner SessionFactory provider has its own DoubleCheck but is kept in no field, so only
    // sharedCache's factory holds it.
    this.sharedCache = DoubleCheck.provider(new ComponentFactory(parent.repositoryProvider, DoubleCheck.provider(new SessionFactory(parent.settings, inputHolder)), 17));
    this.repository = DoubleCheck.provider(new ServiceFactory(parent.apiProvider, sharedCache, inputHolder, 18));
    this.sessionStore = DoubleCheck.provider(new ComponentFactory(sharedCache, repository, 13));
    // clock needs sessionStore and networkClient needs clock, so these lines keep this order.
    this.clock = DoubleCheck.provider(new ComponentFactory(parent.repositoryProvider, sessionStore, 25));
    // app.cast.SwitchProvider is a separate class from this package's SwitchingProvider; the inner
    // ComponentFactory3 over sessionStore is cached by its own DoubleCheck and held only here.
    this.networkClient = DoubleCheck.provider(new app.cast.SwitchProvider(parent.apiProvider, parent.settings, sessionStore, parent.tokenStoreProvider, clock, parent.tokenProvider, DoubleCheck.provider(new ComponentFactory3(sessionStore, 20)), parent.serviceFactoryProvider, parent.cacheProvider, 1));
    this.configStore = DoubleCheck.provider(new ComponentFactory3(parent.serviceProvider, 8));
    this.authToken = DoubleCheck.provider(new ComponentFactory3(DoubleCheck.provider(new ComponentSelector(sessionStore, 6)), 1));
    this.tokenProvider = DoubleCheck.provider(new ComponentFactory3(parent.serviceFactoryProvider, 0));
    this.userRepository = DoubleCheck.provider(new ComponentFactory4(configStore, sharedCache, parent.apiProvider, parent.storeProvider, parent.serviceFactoryProvider, authToken, tokenProvider, sessionStore, 0));
    this.userCache = DoubleCheck.provider(new ServiceFactory(sharedCache, sessionStore, parent.serviceFactoryProvider, 2));
    this.userMapper = DoubleCheck.provider(new ModuleFactory(configStore, sharedCache, parent.settings, parent.apiProvider, 3));
    this.pageCache = DoubleCheck.provider(new ServiceFactory(sharedCache, sessionStore, parent.apiProvider, 19));
    // Nests two unnamed DoubleCheck providers; the ComponentFactory4 one needs pageCache, so this
    // assignment must follow pageCache's.
    this.pageRepository = DoubleCheck.provider(new ComponentFactory(DoubleCheck.provider(new ComponentFactory4(configStore, sharedCache, parent.apiProvider, parent.storeProvider, parent.serviceFactoryProvider, sessionStore, pageCache, DoubleCheck.provider(new ComponentFactory(sharedCache, parent.apiProvider, 0)), 1)), userRepository, 21));
    this.pageMapper = DoubleCheck.provider(new ServiceFactory(sharedCache, parent.apiProvider, parent.serviceFactoryProvider, 23));
    this.pageLoader = DoubleCheck.provider(new ServiceFactory2(parent.apiProvider, parent.logProvider, sessionStore, parent.storeProvider, parent.serviceFactoryProvider, parent.tokenStoreProvider, 7));
    this.pageSaver = DoubleCheck.provider(new ComponentFactory2(parent.apiProvider, sessionStore, parent.storeProvider, parent.serviceFactoryProvider, parent.tokenStoreProvider, 3));
    this.pageIndex = DoubleCheck.provider(new ModuleFactory(configStore, parent.settings, userRepository, tokenProvider, 2));
    // DoubleCheck calls the static EventFactories.STATE provider at most once per component, and
    // the result is reused by settingsView, requestBuilder, sessionWriter, sessionStoreView and
    // MultiRoleHolder.
    this.pageFactory = DoubleCheck.provider(EventFactories.STATE);
    this.pageLocale = DataSpecUtil.defaultHelper;
    // The SharedHelperHolder around pageLocale reaches ComponentProvider through a constant id 8
    // provider, so each get() on it yields that same holder.
    this.pageCounter = DoubleCheck.provider(new ComponentProvider(SwitchingProvider.withInstance(new SharedHelperHolder(pageLocale)), 6));
    // These holders are built eagerly here, unlike DoubleCheck values, which wait for their first
    // get().
    this.clockSource = SwitchingProvider.withInstance(new ProviderHolder());
    this.timeSource = SwitchingProvider.withInstance(new SessionHolder(new PreferencesHolder(17, parent.settings)));
    this.zoneSource = SwitchingProvider.withInstance(new StorageHolder());
    // Written fully qualified because the simple name ServiceFactory is already imported from
    // app.ads.flow; the same holds for the other package-qualified ServiceFactory classes below.
    this.settingsReader = DoubleCheck.provider(new app.selection.ServiceFactory(parent.context, parent.okHttpProvider, pageCounter, clockSource, timeSource, zoneSource, SwitchingProvider.withInstance(new CacheServiceHolder(new CastProviderHolder(parent.context))), 4));
    this.settingsStore = DoubleCheck.provider(new ComponentFactory(settingsReader, parent.apiProvider, 2));
    // settingsCache sits three DoubleCheck layers deep over parent.settings; only the outer one is
    // stored.
    this.settingsCache = DoubleCheck.provider(new ComponentFactory3(DoubleCheck.provider(new ComponentFactory3(DoubleCheck.provider(new ComponentProvider(parent.settings, 3)), 7)), 16));
    this.settingsMerger = DoubleCheck.provider(new ComponentFactory(settingsStore, settingsCache, 20));
    this.settingsView = DoubleCheck.provider(new ServiceFactory(configStore, settingsMerger, pageFactory, 29));
    this.defaultsProvider = DoubleCheck.provider(EventFactories.OFFSET);
    // The SwitchingProvider(0, self) argument has no DoubleCheck, so each get() runs case 0 and
    // returns a fresh ComponentEntry(parent, self, 0). It reads only parent and self, which are
    // both set before this assignment.
    this.requestBuilder = DoubleCheck.provider(new app.licensing.ServiceFactory(parent.apiProvider, parent.settings, parent.loggerProvider, pageFactory, settingsView, DoubleCheck.provider(new ServiceFactory(configStore, settingsMerger, defaultsProvider, 28)), new SwitchingProvider(0, self), parent.databaseProvider));
    this.responseParser = DoubleCheck.provider(new BindingFactory(configStore, sharedCache, requestBuilder, 14));
    this.errorMapper = DoubleCheck.provider(new ComponentFactory(parent.requestProvider, parent.versionProvider, 26));
    this.retryPolicy = DoubleCheck.provider(new ComponentFactory2(sessionStore, parent.cacheManagerProvider, parent.serviceFactoryProvider, DoubleCheck.provider(new ServiceFactory2(configStore, parent.serviceFactoryProvider, parent.apiProvider, sessionStore, sharedCache, tokenProvider, 2)), parent.sizeProvider, 4));
    this.dispatcher = DoubleCheck.provider(new app.selection.ServiceFactory(parent.settings, sharedCache, parent.sizeProvider, sessionStore, parent.interceptorProvider, parent.hostSettings, parent.pushProvider, 1));
    this.scheduler = DoubleCheck.provider(new ServiceFactory2(sharedCache, parent.pushProvider, parent.serviceFactoryProvider, parent.apiProvider, parent.hostSettings, configStore, 4));
    this.listenerRegistry = DoubleCheck.provider(new ComponentsProvider(userRepository, sharedCache, 0));
    // Takes most of the user, page and request providers above, so it must come after all of them;
    // its extra ComponentFactory2 provider is held only here.
    this.eventBus = DoubleCheck.provider(new alsania.ServiceFactory(sharedCache, parent.apiProvider, parent.storeProvider, userRepository, userCache, userMapper, pageRepository, pageMapper, pageLoader, pageSaver, pageIndex, requestBuilder, responseParser, errorMapper, retryPolicy, dispatcher, scheduler, listenerRegistry, DoubleCheck.provider(new ComponentFactory2(parent.apiProvider, sessionStore, parent.mapperProvider, parent.viewModelProvider, parent.converterProvider, 2)), parent.viewModelProvider, parent.tokenStoreProvider, parent.serviceFactoryProvider));
    this.eventRouter = DoubleCheck.provider(new app.licensing.ServiceFactory(configStore, sharedCache, parent.apiProvider, parent.envSettings, parent.storeProvider, parent.launcherProvider, parent.sessionProvider, parent.versionProvider));
    this.eventFilter = DoubleCheck.provider(new ModuleFactory(sharedCache, parent.serviceFactoryProvider, parent.apiProvider, sessionStore, 12));
    this.eventSink = DoubleCheck.provider(new ServiceFactory(sharedCache, parent.apiProvider, parent.serviceFactoryProvider, 17));
    this.emptyMarker = SwitchingProvider.withInstance(new EmptyMarker());
    // Constant: get() returns the one EventSourceHolder built here around a ProviderWrapper over
    // emptyMarker, so emptyMarker must be assigned first.
    this.gsonBuilder = SwitchingProvider.withInstance(new EventSourceHolder(new ProviderWrapper(10, emptyMarker)));
    this.jsonReader = DoubleCheck.provider(new CastModuleFactory(gsonBuilder, SwitchingProvider.withInstance(new CastHolder(new ItemWithPayload(configStore))), configStore, parent.apiProvider));
    this.jsonWriter = DoubleCheck.provider(new PlayerProvider(parent.moduleProvider, sessionStore, parent.repositoryProvider, configStore));
    // Combines jsonReader and jsonWriter from the two lines above; jsonStream, jsonIndex and
    // jsonView then build on each other in that order.
    this.jsonMapper = DoubleCheck.provider(new CastStateProvider(parent.settings, emptyMarker, sessionStore, parent.moduleProvider, jsonReader, jsonWriter));
    this.jsonCache = DoubleCheck.provider(new ComponentFactory(parent.apiProvider, eventFilter, 6));
    this.jsonStream = DoubleCheck.provider(new CastControllerFactory(parent.moduleProvider, DoubleCheck.provider(new ComponentFactory(jsonWriter, jsonCache, 5)), sharedCache, sessionStore, parent.timerProvider, parent.apiProvider, parent.clientProvider));
    this.jsonIndex = DoubleCheck.provider(new CastPlayerFactory(parent.moduleProvider, parent.clientProvider, parent.apiProvider, sessionStore, jsonStream, jsonWriter));
    this.jsonView = DoubleCheck.provider(new PlayerControllerProvider(sharedCache, sessionStore, jsonMapper, parent.moduleProvider, jsonIndex, parent.clientProvider, parent.apiProvider, parent.storeProvider));
    this.fileStore = DoubleCheck.provider(new ServiceFactory(jsonIndex, parent.apiProvider, parent.storeProvider, 1));
    this.fileReader = DoubleCheck.provider(new ComponentFactory(jsonView, fileStore, 23));
    this.fileWriter = DoubleCheck.provider(new ComponentFactory3(jsonIndex, 2));
    this.fileIndex = DoubleCheck.provider(new ModuleFactory(configStore, sharedCache, userCache, fileWriter, 0));
    this.fileLoader = DoubleCheck.provider(new ServiceFactory2(configStore, sharedCache, parent.apiProvider, pageRepository, fileReader, fileIndex, 3));
    this.fileSaver = DoubleCheck.provider(new ServiceFactory2(configStore, sharedCache, parent.apiProvider, sessionStore, parent.serviceFactoryProvider, fileIndex, 0));
    this.fileCache = DoubleCheck.provider(new ComponentFactory4(sharedCache, repository, sessionStore, parent.apiProvider, networkClient, jsonMapper, pageRepository, fileReader, 3));
    this.fileMapper = DoubleCheck.provider(new ComponentsProvider(sessionStore, parent.authProvider, 3));
    this.fileView = DoubleCheck.provider(new BindingFactory(jsonIndex, parent.apiProvider, sessionStore, 8));
    this.fileFilter = DoubleCheck.provider(new ServiceFactory(jsonIndex, parent.apiProvider, sessionStore, 16));
    this.fileSink = DoubleCheck.provider(new ComponentFactory(sharedCache, jsonIndex, 7));
    this.fileRouter = DoubleCheck.provider(new ComponentFactory(sharedCache, jsonIndex, 4));
    // Gathers the json and file providers plus an inline DoubleCheck over the static
    // Vector3Utils.SERVICE_LOCATOR; resourceLoader and resourceSink depend on it.
    this.resourceStore = DoubleCheck.provider(new CastPlayerProvider(sharedCache, parent.moduleProvider, jsonIndex, parent.apiProvider, parent.storeProvider, fileStore, fileWriter, fileReader, fileView, fileFilter, fileSink, fileRouter, listenerRegistry, DoubleCheck.provider(Vector3Utils.SERVICE_LOCATOR), jsonCache, jsonWriter, jsonStream));
    this.resourceLoader = DoubleCheck.provider(new ComponentFactory2(eventBus, resourceStore, parent.prefsProvider, parent.networkProvider, configStore, 9));
    this.resourceIndex = DoubleCheck.provider(new ComponentFactory(parent.serviceFactoryProvider, parent.localeProvider, 9));
    this.resourceCache = DoubleCheck.provider(new ModuleFactory(configStore, sharedCache, parent.schedulerProvider, resourceIndex, 14));
    this.resourceReader = DoubleCheck.provider(new ServiceFactory2(configStore, sharedCache, parent.apiProvider, sessionStore, parent.serviceFactoryProvider, parent.requestProvider, 11));
    this.resourceWriter = DoubleCheck.provider(new BindingFactory(sharedCache, sessionStore, parent.serviceFactoryProvider, 11));
    this.resourceMapper = DoubleCheck.provider(new ComponentFactory2(configStore, sharedCache, sessionStore, parent.apiProvider, parent.serviceFactoryProvider, 1));
    this.resourceView = DoubleCheck.provider(new ServiceFactory(sharedCache, configStore, pageMapper, 25));
    this.resourceFilter = DoubleCheck.provider(new ServiceFactory2(sharedCache, sessionStore, configStore, pageCache, userRepository, DoubleCheck.provider(new ComponentFactory(pageCache, sharedCache, 12)), 5));
    // Needs fileCache, eventBus, jsonMapper and resourceStore, all of which must be assigned
    // before it.
    this.resourceSink = DoubleCheck.provider(new app.cast.SwitchProvider(sharedCache, parent.apiProvider, sessionStore, fileCache, pageRepository, eventBus, jsonMapper, resourceStore, parent.timerProvider, 0));
    this.resourceRouter = DoubleCheck.provider(new ServiceFactory(configStore, sharedCache, jsonIndex, 27));
    // The RequestContext reaches this factory directly through inputHolder. Its last argument is
    // another unnamed cached ServiceFactory over configStore, sharedCache and jsonIndex.
    this.sessionManager = DoubleCheck.provider(new PlaybackComponentsFactory(inputHolder, sharedCache, parent.apiProvider, repository, sessionStore, networkClient, eventBus, eventRouter, eventFilter, eventSink, fileLoader, fileSaver, fileCache, fileMapper, resourceLoader, resourceCache, resourceReader, resourceWriter, resourceMapper, resourceView, fileIndex, resourceFilter, parent.prefsProvider, jsonMapper, resourceStore, resourceSink, resourceRouter, DoubleCheck.provider(new ServiceFactory(configStore, sharedCache, jsonIndex, 12))));
    this.sessionFactory = DoubleCheck.provider(new media.ads.factory.ComponentsProvider(sharedCache, parent.apiProvider, 1));
    this.sessionCache = DoubleCheck.provider(new ModuleFactory(sharedCache, parent.apiProvider, userCache, pageRepository, 5));
    this.sessionReader = DoubleCheck.provider(new BindingFactory(settingsStore, settingsCache, settingsMerger, 0));
    this.sessionWriter = DoubleCheck.provider(new ComponentFactory(pageFactory, parent.apiProvider, 3));
    this.sessionMapper = DoubleCheck.provider(new app.ads.ServiceFactory2(sessionWriter, parent.okHttpProvider, parent.settings, 0));
    this.sessionIndex = DoubleCheck.provider(new ComponentSelector(parent.loggerProvider, 4));
    // The argument before defaultsProvider is a chain: a MultiRoleHolder inside a RootState inside
    // a constant id 8 provider, cached by a ComponentProvider. The RootState is created eagerly
    // here.
    this.sessionStoreView = DoubleCheck.provider(new app.ads.ServiceFactory(configStore, userRepository, parent.apiProvider, sessionFactory, sessionCache, sharedCache, sessionReader, pageFactory, parent.settings, sessionMapper, DoubleCheck.provider(new ComponentProvider(SwitchingProvider.withInstance(new RootState(new MultiRoleHolder(pageFactory, sessionIndex, parent.apiProvider, configStore, 16))), 0)), defaultsProvider));
    this.sessionKey = DoubleCheck.provider(new ComponentFactory3(configStore, 22));
    this.sessionToken = DoubleCheck.provider(new BindingFactory(configStore, parent.apiProvider, sessionKey, 9));
    // sessionClock, sessionLocale and sessionPolicy wrap static providers. DoubleCheck caches each
    // first result per component and throws NullPointerException if the static field is null.
    this.sessionClock = DoubleCheck.provider(AdModelConverter.secondaryCacheKey);
    this.sessionHandler = DoubleCheck.provider(new ads.manager.ComponentFactory(parent.gsonProvider, configStore, sharedCache, parent.apiProvider, parent.cacheManagerProvider, parent.settings, parent.fileProvider, userRepository, userCache, pageRepository, sessionFactory, parent.loggerProvider, sessionKey, sessionToken, sessionClock, DoubleCheck.provider(new app.ads.ServiceFactory2(sharedCache, configStore, parent.settings, 3)), parent.databaseProvider, defaultsProvider));
    // Ties sessionStoreView and sessionHandler together, so it must follow both; its inner
    // ProviderFactory reads settingsReader and sessionWriter.
    this.sessionScheduler = DoubleCheck.provider(new ModuleFactory(parent.apiProvider, sessionStoreView, sessionHandler, DoubleCheck.provider(new ProviderFactory(configStore, userRepository, parent.apiProvider, DoubleCheck.provider(new ComponentFactory(settingsReader, parent.apiProvider, 27)), parent.settings, sessionWriter)), 13));
    this.sessionLocale = DoubleCheck.provider(MediaUtils.uriMapper);
    this.sessionPolicy = DoubleCheck.provider(new ComponentFactory3(DoubleCheck.provider(StreamUtils.SMALL_POOL), 14));
  }

  @Override
  public PlaybackComponents getRouter() {
    // The first call makes DoubleCheck run the session manager factory, which pulls whatever
    // dependencies it asks for; later calls return the cached object. The cast throws
    // ClassCastException if the factory yields another type.
    return (PlaybackComponents) sessionManager.get();
  }

  @Override
  public SourceRegistry getStore() {
    // Returns this component's single repository instance, the same one injected into sessionStore
    // and its other consumers.
    return (SourceRegistry) repository.get();
  }

  @Override
  public SessionComponent2 getSubcomponent() {
    // Not cached: each call builds a new ComponentHolder that shares parent and this component, so
    // a caller that needs one subcomponent must keep the result.
    return new ComponentHolder(13, parent, self, false);
  }
}
