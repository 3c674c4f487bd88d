package app.di2;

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
import app.cache.CacheFactory;
import app.cache.CacheLoader;
import app.cache.CacheServiceHolder;
import app.cache.DataSpecUtil;
import app.cache.SessionHolder;
import app.cache.SharedHelperHolder;
import app.cast.CastControllerFactory;
import app.cast.CastHolder;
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
import app.prefs.PreferencesHolder;
import app.providers.ProviderWrapper;
import app.request.RequestContext;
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
 * Holds the providers for one RequestContext under the parent component. Every field is a blank
 * final assigned once in the constructor, in dependency order. Moving an assignment below a line
 * that reads that field by name fails to compile.
 */
public final class ComponentImpl implements AppComponent7 {
  public final AppComponent2 parent;

  /**
   * Set by the field initializer, so it is already assigned when the constructor body runs and can
   * be handed to the id-0 SwitchingProvider in the constructor.
   */
  public final ComponentImpl self = this;

  public final SwitchingProvider inputHolder;

  public final Zf.d_2 sharedCache;

  public final Zf.d_2 repository;

  public final Zf.d_2 sessionStore;

  public final Zf.d_2 clock;

  public final Zf.d_2 networkClient;

  public final Zf.d_2 configStore;

  public final Zf.d_2 authToken;

  public final Zf.d_2 tokenProvider;

  public final Zf.d_2 userRepository;

  public final Zf.d_2 userCache;

  public final Zf.d_2 userMapper;

  public final Zf.d_2 pageCache;

  public final Zf.d_2 pageRepository;

  public final Zf.d_2 pageMapper;

  public final Zf.d_2 pageLoader;

  public final Zf.d_2 pageSaver;

  public final Zf.d_2 pageIndex;

  public final Zf.d_2 pageFactory;

  public final ByteArrayPool pageLocale;

  public final Zf.d_2 pageCounter;

  public final SwitchingProvider clockSource;

  public final SwitchingProvider timeSource;

  public final SwitchingProvider zoneSource;

  public final Zf.d_2 settingsReader;

  public final Zf.d_2 settingsStore;

  public final Zf.d_2 settingsCache;

  public final Zf.d_2 settingsMerger;

  public final Zf.d_2 settingsView;

  public final Zf.d_2 defaultsProvider;

  public final Zf.d_2 requestBuilder;

  public final Zf.d_2 responseParser;

  public final Zf.d_2 errorMapper;

  public final Zf.d_2 retryPolicy;

  public final Zf.d_2 dispatcher;

  public final Zf.d_2 scheduler;

  public final Zf.d_2 listenerRegistry;

  public final Zf.d_2 eventBus;

  public final Zf.d_2 eventRouter;

  public final Zf.d_2 eventFilter;

  public final Zf.d_2 eventSink;

  public final SwitchingProvider emptyMarker;

  public final SwitchingProvider gsonBuilder;

  public final Zf.d_2 jsonReader;

  public final Zf.d_2 jsonWriter;

  public final Zf.d_2 jsonMapper;

  public final Zf.d_2 jsonCache;

  public final Zf.d_2 jsonStream;

  public final Zf.d_2 jsonIndex;

  public final Zf.d_2 jsonView;

  public final Zf.d_2 fileStore;

  public final Zf.d_2 fileReader;

  public final Zf.d_2 fileWriter;

  public final Zf.d_2 fileIndex;

  public final Zf.d_2 fileLoader;

  public final Zf.d_2 fileSaver;

  public final Zf.d_2 fileCache;

  public final Zf.d_2 fileMapper;

  public final Zf.d_2 fileView;

  public final Zf.d_2 fileFilter;

  public final Zf.d_2 fileSink;

  public final Zf.d_2 fileRouter;

  public final Zf.d_2 resourceStore;

  public final Zf.d_2 resourceLoader;

  public final Zf.d_2 resourceIndex;

  public final Zf.d_2 resourceCache;

  public final Zf.d_2 resourceReader;

  public final Zf.d_2 resourceWriter;

  public final Zf.d_2 resourceMapper;

  public final Zf.d_2 resourceView;

  public final Zf.d_2 resourceFilter;

  public final Zf.d_2 resourceSink;

  public final Zf.d_2 resourceRouter;

  public final Zf.d_2 sessionManager;

  public final Zf.d_2 sessionFactory;

  public final Zf.d_2 sessionCache;

  public final Zf.d_2 sessionReader;

  public final Zf.d_2 sessionWriter;

  public final Zf.d_2 sessionMapper;

  public final Zf.d_2 sessionIndex;

  public final Zf.d_2 sessionStoreView;

  public final Zf.d_2 sessionKey;

  public final Zf.d_2 sessionToken;

  public final Zf.d_2 sessionClock;

  public final Zf.d_2 sessionHandler;

  public final Zf.d_2 sessionScheduler;

  public final Zf.d_2 sessionLocale;

  public final Zf.d_2 sessionPolicy;

  public ComponentImpl(
      AppComponent2 parent, 
      RequestContext requestContext) {
    // Assigned first because nearly every later line reads the parent's providers. The id-0
    // provider also reads parent through self when get() is called.
    this.parent = parent;
    // withInstance throws NullPointerException for a null requestContext, so construction stops
    // before any provider exists. With id 8, get() returns the same context each time.
    this.inputHolder = SwitchingProvider.withInstance(requestContext);
    // Built first because most later providers take sharedCache as an input.
    this.sharedCache = Zf.b_2.a(new ComponentFactory(parent.repositoryProvider, Zf.b_2.a(new SessionFactory(parent.settings, inputHolder)), 17));
    this.repository = Zf.b_2.a(new ServiceFactory(parent.apiProvider, sharedCache, inputHolder, 18));
    // Takes both sharedCache and repository, so it has to stay after both of them.
    this.sessionStore = Zf.b_2.a(new ComponentFactory(sharedCache, repository, 13));
    this.clock = Zf.b_2.a(new ComponentFactory(parent.repositoryProvider, sessionStore, 25));
    // Providers built inline, like the ComponentFactory3 here, are not kept in fields, so only
    // this one consumer receives them.
    this.networkClient = Zf.b_2.a(new app.cast.SwitchProvider(parent.apiProvider, parent.settings, sessionStore, parent.tokenStoreProvider, clock, parent.tokenProvider, Zf.b_2.a(new ComponentFactory3(sessionStore, 20)), parent.serviceFactoryProvider, parent.cacheProvider, 1));
    this.configStore = Zf.b_2.a(new ComponentFactory3(parent.serviceProvider, 8));
    this.authToken = Zf.b_2.a(new ComponentFactory3(Zf.b_2.a(new ComponentSelector(sessionStore, 6)), 1));
    this.tokenProvider = Zf.b_2.a(new ComponentFactory3(parent.serviceFactoryProvider, 0));
    this.userRepository = Zf.b_2.a(new ComponentFactory4(configStore, sharedCache, parent.apiProvider, parent.storeProvider, parent.serviceFactoryProvider, authToken, tokenProvider, sessionStore, 0));
    this.userCache = Zf.b_2.a(new ServiceFactory(sharedCache, sessionStore, parent.serviceFactoryProvider, 2));
    this.userMapper = Zf.b_2.a(new ModuleFactory(configStore, sharedCache, parent.settings, parent.apiProvider, 3));
    this.pageCache = Zf.b_2.a(new ServiceFactory(sharedCache, sessionStore, parent.apiProvider, 19));
    this.pageRepository = Zf.b_2.a(new ComponentFactory(Zf.b_2.a(new ComponentFactory4(configStore, sharedCache, parent.apiProvider, parent.storeProvider, parent.serviceFactoryProvider, sessionStore, pageCache, Zf.b_2.a(new ComponentFactory(sharedCache, parent.apiProvider, 0)), 1)), userRepository, 21));
    this.pageMapper = Zf.b_2.a(new ServiceFactory(sharedCache, parent.apiProvider, parent.serviceFactoryProvider, 23));
    this.pageLoader = Zf.b_2.a(new ServiceFactory2(parent.apiProvider, parent.logProvider, sessionStore, parent.storeProvider, parent.serviceFactoryProvider, parent.tokenStoreProvider, 7));
    this.pageSaver = Zf.b_2.a(new ComponentFactory2(parent.apiProvider, sessionStore, parent.storeProvider, parent.serviceFactoryProvider, parent.tokenStoreProvider, 3));
    this.pageIndex = Zf.b_2.a(new ModuleFactory(configStore, parent.settings, userRepository, tokenProvider, 2));
    // This one pageFactory provider is shared by settingsView, requestBuilder, sessionWriter,
    // sessionStoreView and the RootState holder.
    this.pageFactory = Zf.b_2.a(Offset.ZERO);
    // Kept as a plain ByteArrayPool, not a provider. It reaches pageCounter only through the
    // SharedHelperHolder wrapped on the next line.
    this.pageLocale = DataSpecUtil.defaultHelper;
    this.pageCounter = Zf.b_2.a(new ComponentProvider(SwitchingProvider.withInstance(new SharedHelperHolder(pageLocale)), 6));
    // These three id-8 providers return their fixed instance on every get(), so settingsReader
    // always sees the same objects.
    this.clockSource = SwitchingProvider.withInstance(new CacheFactory());
    this.timeSource = SwitchingProvider.withInstance(new SessionHolder(new PreferencesHolder(17, parent.settings)));
    this.zoneSource = SwitchingProvider.withInstance(new CacheLoader());
    this.settingsReader = Zf.b_2.a(new app.selection.ServiceFactory(parent.context, parent.okHttpProvider, pageCounter, clockSource, timeSource, zoneSource, SwitchingProvider.withInstance(new CacheServiceHolder(new CastProviderHolder(parent.context))), 4));
    this.settingsStore = Zf.b_2.a(new ComponentFactory(settingsReader, parent.apiProvider, 2));
    this.settingsCache = Zf.b_2.a(new ComponentFactory3(Zf.b_2.a(new ComponentFactory3(Zf.b_2.a(new ComponentProvider(parent.settings, 3)), 7)), 16));
    this.settingsMerger = Zf.b_2.a(new ComponentFactory(settingsStore, settingsCache, 20));
    this.settingsView = Zf.b_2.a(new ServiceFactory(configStore, settingsMerger, pageFactory, 29));
    // Shared by the inline ServiceFactory inside requestBuilder, by sessionStoreView and by
    // sessionHandler.
    this.defaultsProvider = Zf.b_2.a(Offset.ONE);
    // The id-0 provider here returns a new ComponentBuilder, tagged 0, on every get() rather than
    // one shared instance.
    this.requestBuilder = Zf.b_2.a(new app.licensing.ServiceFactory(parent.apiProvider, parent.settings, parent.loggerProvider, pageFactory, settingsView, Zf.b_2.a(new ServiceFactory(configStore, settingsMerger, defaultsProvider, 28)), new SwitchingProvider(0, self), parent.databaseProvider));
    this.responseParser = Zf.b_2.a(new BindingFactory(configStore, sharedCache, requestBuilder, 14));
    this.errorMapper = Zf.b_2.a(new ComponentFactory(parent.requestProvider, parent.versionProvider, 26));
    this.retryPolicy = Zf.b_2.a(new ComponentFactory2(sessionStore, parent.cacheManagerProvider, parent.serviceFactoryProvider, Zf.b_2.a(new ServiceFactory2(configStore, parent.serviceFactoryProvider, parent.apiProvider, sessionStore, sharedCache, tokenProvider, 2)), parent.sizeProvider, 4));
    this.dispatcher = Zf.b_2.a(new app.selection.ServiceFactory(parent.settings, sharedCache, parent.sizeProvider, sessionStore, parent.interceptorProvider, parent.hostSettings, parent.pushProvider, 1));
    this.scheduler = Zf.b_2.a(new ServiceFactory2(sharedCache, parent.pushProvider, parent.serviceFactoryProvider, parent.apiProvider, parent.hostSettings, configStore, 4));
    this.listenerRegistry = Zf.b_2.a(new ComponentsProvider(userRepository, sharedCache, 0));
    // Takes most fields from userRepository through listenerRegistry, so all of those have to be
    // assigned above this line.
    this.eventBus = Zf.b_2.a(new alsania.ServiceFactory(sharedCache, parent.apiProvider, parent.storeProvider, userRepository, userCache, userMapper, pageRepository, pageMapper, pageLoader, pageSaver, pageIndex, requestBuilder, responseParser, errorMapper, retryPolicy, dispatcher, scheduler, listenerRegistry, Zf.b_2.a(new ComponentFactory2(parent.apiProvider, sessionStore, parent.mapperProvider, parent.viewModelProvider, parent.converterProvider, 2)), parent.viewModelProvider, parent.tokenStoreProvider, parent.serviceFactoryProvider));
    this.eventRouter = Zf.b_2.a(new app.licensing.ServiceFactory(configStore, sharedCache, parent.apiProvider, parent.envSettings, parent.storeProvider, parent.launcherProvider, parent.sessionProvider, parent.versionProvider));
    this.eventFilter = Zf.b_2.a(new ModuleFactory(sharedCache, parent.serviceFactoryProvider, parent.apiProvider, sessionStore, 12));
    this.eventSink = Zf.b_2.a(new ServiceFactory(sharedCache, parent.apiProvider, parent.serviceFactoryProvider, 17));
    // Has to come before gsonBuilder, which wraps it, and before jsonMapper, which also reads it.
    this.emptyMarker = SwitchingProvider.withInstance(new EmptyMarker());
    this.gsonBuilder = SwitchingProvider.withInstance(new EventSourceHolder(new ProviderWrapper(10, emptyMarker)));
    this.jsonReader = Zf.b_2.a(new CastModuleFactory(gsonBuilder, SwitchingProvider.withInstance(new CastHolder(new CastProviderHolder(configStore))), configStore, parent.apiProvider));
    this.jsonWriter = Zf.b_2.a(new PlayerProvider(parent.castContextProvider, sessionStore, parent.repositoryProvider, configStore));
    this.jsonMapper = Zf.b_2.a(new CastStateProvider(parent.settings, emptyMarker, sessionStore, parent.castContextProvider, jsonReader, jsonWriter));
    this.jsonCache = Zf.b_2.a(new ComponentFactory(parent.apiProvider, eventFilter, 6));
    this.jsonStream = Zf.b_2.a(new CastControllerFactory(parent.castContextProvider, Zf.b_2.a(new ComponentFactory(jsonWriter, jsonCache, 5)), sharedCache, sessionStore, parent.timerProvider, parent.apiProvider, parent.clientProvider));
    this.jsonIndex = Zf.b_2.a(new CastPlayerFactory(parent.castContextProvider, parent.clientProvider, parent.apiProvider, sessionStore, jsonStream, jsonWriter));
    this.jsonView = Zf.b_2.a(new PlayerControllerProvider(sharedCache, sessionStore, jsonMapper, parent.castContextProvider, jsonIndex, parent.clientProvider, parent.apiProvider, parent.storeProvider));
    this.fileStore = Zf.b_2.a(new ServiceFactory(jsonIndex, parent.apiProvider, parent.storeProvider, 1));
    this.fileReader = Zf.b_2.a(new ComponentFactory(jsonView, fileStore, 23));
    this.fileWriter = Zf.b_2.a(new ComponentFactory3(jsonIndex, 2));
    this.fileIndex = Zf.b_2.a(new ModuleFactory(configStore, sharedCache, userCache, fileWriter, 0));
    this.fileLoader = Zf.b_2.a(new ServiceFactory2(configStore, sharedCache, parent.apiProvider, pageRepository, fileReader, fileIndex, 3));
    this.fileSaver = Zf.b_2.a(new ServiceFactory2(configStore, sharedCache, parent.apiProvider, sessionStore, parent.serviceFactoryProvider, fileIndex, 0));
    this.fileCache = Zf.b_2.a(new ComponentFactory4(sharedCache, repository, sessionStore, parent.apiProvider, networkClient, jsonMapper, pageRepository, fileReader, 3));
    this.fileMapper = Zf.b_2.a(new ComponentsProvider(sessionStore, parent.authProvider, 3));
    this.fileView = Zf.b_2.a(new BindingFactory(jsonIndex, parent.apiProvider, sessionStore, 8));
    this.fileFilter = Zf.b_2.a(new ServiceFactory(jsonIndex, parent.apiProvider, sessionStore, 16));
    // fileSink and fileRouter get identical inputs and differ only in the trailing number, so they
    // are two separate providers.
    this.fileSink = Zf.b_2.a(new ComponentFactory(sharedCache, jsonIndex, 7));
    this.fileRouter = Zf.b_2.a(new ComponentFactory(sharedCache, jsonIndex, 4));
    this.resourceStore = Zf.b_2.a(new CastPlayerProvider(sharedCache, parent.castContextProvider, jsonIndex, parent.apiProvider, parent.storeProvider, fileStore, fileWriter, fileReader, fileView, fileFilter, fileSink, fileRouter, listenerRegistry, Zf.b_2.a(Vector3Utils.defaultInstance), jsonCache, jsonWriter, jsonStream));
    this.resourceLoader = Zf.b_2.a(new ComponentFactory2(eventBus, resourceStore, parent.prefsProvider, parent.networkProvider, configStore, 9));
    this.resourceIndex = Zf.b_2.a(new ComponentFactory(parent.serviceFactoryProvider, parent.localeProvider, 9));
    this.resourceCache = Zf.b_2.a(new ModuleFactory(configStore, sharedCache, parent.schedulerProvider, resourceIndex, 14));
    this.resourceReader = Zf.b_2.a(new ServiceFactory2(configStore, sharedCache, parent.apiProvider, sessionStore, parent.serviceFactoryProvider, parent.requestProvider, 11));
    this.resourceWriter = Zf.b_2.a(new BindingFactory(sharedCache, sessionStore, parent.serviceFactoryProvider, 11));
    this.resourceMapper = Zf.b_2.a(new ComponentFactory2(configStore, sharedCache, sessionStore, parent.apiProvider, parent.serviceFactoryProvider, 1));
    this.resourceView = Zf.b_2.a(new ServiceFactory(sharedCache, configStore, pageMapper, 25));
    this.resourceFilter = Zf.b_2.a(new ServiceFactory2(sharedCache, sessionStore, configStore, pageCache, userRepository, Zf.b_2.a(new ComponentFactory(pageCache, sharedCache, 12)), 5));
    this.resourceSink = Zf.b_2.a(new app.cast.SwitchProvider(sharedCache, parent.apiProvider, sessionStore, fileCache, pageRepository, eventBus, jsonMapper, resourceStore, parent.timerProvider, 0));
    this.resourceRouter = Zf.b_2.a(new ServiceFactory(configStore, sharedCache, jsonIndex, 27));
    // Built late because it takes inputs from almost every earlier group: request, file, resource,
    // json and event providers.
    this.sessionManager = Zf.b_2.a(new PlaybackComponentsFactory(inputHolder, sharedCache, parent.apiProvider, repository, sessionStore, networkClient, eventBus, eventRouter, eventFilter, eventSink, fileLoader, fileSaver, fileCache, fileMapper, resourceLoader, resourceCache, resourceReader, resourceWriter, resourceMapper, resourceView, fileIndex, resourceFilter, parent.prefsProvider, jsonMapper, resourceStore, resourceSink, resourceRouter, Zf.b_2.a(new ServiceFactory(configStore, sharedCache, jsonIndex, 12))));
    this.sessionFactory = Zf.b_2.a(new media.ads.factory.ComponentsProvider(sharedCache, parent.apiProvider, 1));
    this.sessionCache = Zf.b_2.a(new ModuleFactory(sharedCache, parent.apiProvider, userCache, pageRepository, 5));
    this.sessionReader = Zf.b_2.a(new BindingFactory(settingsStore, settingsCache, settingsMerger, 0));
    this.sessionWriter = Zf.b_2.a(new ComponentFactory(pageFactory, parent.apiProvider, 3));
    this.sessionMapper = Zf.b_2.a(new app.ads.ServiceFactory2(sessionWriter, parent.okHttpProvider, parent.settings, 0));
    this.sessionIndex = Zf.b_2.a(new ComponentSelector(parent.loggerProvider, 4));
    // The RootState holder is wrapped by withInstance, so its id-8 provider returns that one
    // holder on every get().
    this.sessionStoreView = Zf.b_2.a(new app.ads.ServiceFactory(configStore, userRepository, parent.apiProvider, sessionFactory, sessionCache, sharedCache, sessionReader, pageFactory, parent.settings, sessionMapper, Zf.b_2.a(new ComponentProvider(SwitchingProvider.withInstance(new RootState(new MultiRoleHolder(pageFactory, sessionIndex, parent.apiProvider, configStore, 16))), 0)), defaultsProvider));
    this.sessionKey = Zf.b_2.a(new ComponentFactory3(configStore, 22));
    this.sessionToken = Zf.b_2.a(new BindingFactory(configStore, parent.apiProvider, sessionKey, 9));
    this.sessionClock = Zf.b_2.a(AdModelConverter.secondaryCacheKey);
    this.sessionHandler = Zf.b_2.a(new ads.manager.ComponentFactory(parent.gsonProvider, configStore, sharedCache, parent.apiProvider, parent.cacheManagerProvider, parent.settings, parent.fileProvider, userRepository, userCache, pageRepository, sessionFactory, parent.loggerProvider, sessionKey, sessionToken, sessionClock, Zf.b_2.a(new app.ads.ServiceFactory2(sharedCache, configStore, parent.settings, 3)), parent.databaseProvider, defaultsProvider));
    // Reads sessionStoreView and sessionHandler, so it has to follow both.
    this.sessionScheduler = Zf.b_2.a(new ModuleFactory(parent.apiProvider, sessionStoreView, sessionHandler, Zf.b_2.a(new ProviderFactory(configStore, userRepository, parent.apiProvider, Zf.b_2.a(new ComponentFactory(settingsReader, parent.apiProvider, 27)), parent.settings, sessionWriter)), 13));
    this.sessionLocale = Zf.b_2.a(MediaUtils.uriMapper);
    this.sessionPolicy = Zf.b_2.a(new ComponentFactory3(Zf.b_2.a(StreamUtils.SMALL_POOL), 14));
  }

  @Override
  public PlaybackComponents getRouter() {
    // The cast is checked only at call time; if the provider yields another type, this throws
    // ClassCastException.
    return (PlaybackComponents) sessionManager.get();
  }

  @Override
  public SourceRegistry getStore() {
    // Reads repository, not sessionStore, so callers get the provider built from apiProvider,
    // sharedCache and the request context.
    return (SourceRegistry) repository.get();
  }

  @Override
  public SessionComponent2 getSubcomponent() {
    // Creates a new ComponentHolder on every call; nothing here keeps or reuses it.
    return new ComponentHolder(13, parent, self, false);
  }
}
