/*
 * Assembles an object graph of providers for one request context, on top of a parent AppComponent4
 * whose providers it reuses. The constructor wraps the request context, reads providers from the
 * parent, and builds each local provider from earlier ones, so each assignment order follows a
 * dependency order. Most results are wrapped with Cached.of and kept in public final fields. Some
 * intermediate providers are kept only in locals and handed to a single consumer. The overridden
 * methods give callers a new state object built from both components, plus the values of the cache
 * and registry providers.
 */
package app.di2;

import alsania.PlaybackComponentsFactory;
import alsania.PlaybackSourceFactory;
import alsania.SourceComponent;
import alsania.SourceRegistry;

import ads.events.EventComponentFactory;
import ads.events.Offset;

import ads.manager.AdModelConverter;

import app.ads.AdsModuleFactory;
import app.ads.ComponentLinker;
import app.ads.ComponentProvider;

import app.ads.bridge.MultiRoleHolder;

import app.ads.flow.ComponentFactory;
import app.ads.flow.ComponentFactory2;
import app.ads.flow.ComponentFactory3;
import app.ads.flow.ComponentFactory4;
import app.ads.flow.ComponentFactory4Holder;
import app.ads.flow.ModuleFactory;
import app.ads.flow.ServiceFactory2Holder;

import app.cache.CacheEvictionFactory;
import app.cache.CacheIndexFactory;
import app.cache.CacheServiceHolder;
import app.cache.DataSpecUtil;
import app.cache.SessionHolder;
import app.cache.SharedHelperHolder;

import app.cast.EventSourceFactory;
import app.cast.SwitchProvider;

import app.common.IndexedProvider;

import app.license.ProviderFactory;

import app.media.aggregator.ComponentSelector;

import app.media2.MediaSwitch;
import app.media2.MediaUtils;

import app.monitoring.MonitorDefaults;

import app.request.RequestContext;

import app.store.StoreFactory;

import com.google.android.gms.internal.atv_ads_framework.k0_2;

import inject.Cached;
import inject.Dependency;

import media.ads.factory.ComponentsProvider;

import media.session.BindingFactory;
import media.session.ByteArrayPool;
import media.session.IdProvider;
import media.session.SessionHelper;

import player.media.StreamUtils;

/**
 * Every field is final and assigned in the constructor, so the set of provider references is fixed
 * once construction ends. Java rejects reading a blank final field through this before it is
 * assigned. Moving a line above a line that assigns one of its inputs therefore stops compilation
 * instead of passing null.
 */
public final class AppComponent3 implements RootComponent {
    /**
     * A field initializer runs before the constructor body, so self already equals this when the
     * body starts; getState passes self, which is the same reference.
     */
    public final AppComponent3 self = this;

    /**
     * Parent component; the constructor also reads it through the locals parent, parent2 and
     * parent3, which all hold this same reference.
     */
    public final AppComponent4 module;
    /**
     * Assigned before any provider is built because sessionSource, the input of scheduler, needs
     * it, and registry takes it directly.
     */
    public final SwitchingProvider context;
    public final Dependency scheduler;
    public final Dependency cache;
    public final Dependency pageLoader;
    public final Dependency pageStore;
    public final Dependency sessionBinder;
    public final Dependency clock;
    public final Dependency timer;
    public final Dependency retryPolicy;
    public final Dependency analytics;
    public final Dependency network;
    public final Dependency logger;
    public final Dependency dispatcher;
    public final Dependency router;
    public final Dependency config;
    public final Dependency auth;
    public final Dependency storage;
    public final Dependency preferences;
    public final Dependency notifier;
    /**
     * Holds DataSpecUtil.INSTANCE, not the pool argument of the constructor; only settingsSource,
     * and through it tracker, uses it.
     */
    public final ByteArrayPool settings;
    public final Dependency tracker;
    public final SwitchingProvider resolver;
    public final SwitchingProvider parser;
    public final SwitchingProvider factory;
    public final Dependency reader;
    public final Dependency writer;
    public final Dependency encoder;
    public final Dependency decoder;
    public final Dependency mapper;
    public final Dependency validator;
    public final Dependency engine;
    public final Dependency exporter;
    public final Dependency importer;
    public final Dependency uploader;
    public final Dependency downloader;
    public final Dependency indexer;
    public final Dependency searcher;
    public final Dependency processor;
    public final Dependency aggregator;
    public final Dependency reporter;
    public final Dependency scanner;
    /**
     * The four IdProvider fields (batchSource, limiter, throttle, unit) are stored as built,
     * without Cached.of, and share the constructor's pool with four local IdProviders.
     */
    public final IdProvider batchSource;
    public final Dependency batcher;
    public final Dependency sync;
    public final Dependency merger;
    public final IdProvider limiter;
    public final Dependency broker;
    public final Dependency filter;
    public final IdProvider throttle;
    public final Dependency resultSink;
    public final Dependency linker;
    public final Dependency publisher;
    public final Dependency subscriber;
    public final Dependency poller;
    public final Dependency collector;
    public final Dependency aligner;
    public final Dependency tokenizer;
    public final Dependency registry;
    public final Dependency compressor;
    public final Dependency verifier;
    public final Dependency renderer;
    public final Dependency normalizer;
    public final Dependency sanitizer;
    public final Dependency codec;
    public final Dependency exchange;
    public final Dependency timerTask;
    public final Dependency backoff;
    public final Dependency clockSource;
    public final Dependency bridge;
    public final Dependency hub;
    public final IdProvider unit;
    public final Dependency meter;
    public final Dependency monitor;

    /**
     * appComponent is dereferenced at once for rFactory, so a null parent fails with a
     * NullPointerException before any provider is built. pool feeds eight IdProviders with indices
     * 0 to 7, each index used exactly once: 0 unit, 1 idProvider1, 2 batchSource, 3 batcherSource,
     * 4 throttle, 5 idProvider5, 6 idProvider6, 7 limiter.
     */
    public AppComponent3(AppComponent4 appComponent, ByteArrayPool pool, RequestContext requestContext) {
        this.module = appComponent;
        this.context = SwitchingProvider.withInstance(requestContext);
        SwitchingProvider rFactory = appComponent.rFactory;
        // sessionSource stays local; scheduler is its only consumer.
        Dependency sessionSource = Cached.of(new SessionHelper((Dependency) rFactory, this.context));
        Dependency configProvider = appComponent.configProvider;
        // scheduler is assigned first among the fields because most later providers, including
        // cache, pageLoader and registry, take it as an input.
        this.scheduler = Cached.of(new ComponentFactory(configProvider, sessionSource, 17));
        Dependency schedulerProvider = appComponent.schedulerProvider;
        // cache is what getCache returns; it needs scheduler and context, so it must follow both.
        this.cache = Cached.of(new ServiceFactory2Holder(schedulerProvider, this.scheduler, this.context, 18));
        this.pageLoader = Cached.of(new ComponentFactory(this.scheduler, this.cache, 13));
        Dependency configSource = appComponent.configProvider;
        this.pageStore = Cached.of(new ComponentFactory(configSource, this.pageLoader, 25));
        // pageLoaderFactory is local and passed only to sessionBinder.
        Dependency pageLoaderFactory = Cached.of(new ComponentFactory3(this.pageLoader, 20));
        Dependency schedulerSource = appComponent.schedulerProvider;
        SwitchingProvider rFactorySource = appComponent.rFactory;
        Dependency accountProvider = appComponent.accountProvider;
        Dependency tokenProvider = appComponent.tokenProvider;
        Dependency serviceProvider = appComponent.serviceProvider;
        Dependency cacheProvider = appComponent.cacheProvider;
        // sessionBinder takes nine providers plus an integer, and needs pageLoader and pageStore
        // already assigned; broker and registry consume it later.
        this.sessionBinder = Cached.of(new SwitchProvider(schedulerSource, rFactorySource, this.pageLoader, accountProvider, this.pageStore, tokenProvider, pageLoaderFactory, serviceProvider, cacheProvider, 1));
        Dependency parserProvider = appComponent.parserProvider;
        this.clock = Cached.of(new ComponentFactory3(parserProvider, 8));
        // timerSource is local and feeds only timer, forming a two-step chain from pageLoader.
        Dependency timerSource = Cached.of(new StoreFactory(this.pageLoader, 6));
        this.timer = Cached.of(new ComponentFactory3(timerSource, 1));
        Dependency retrySource = appComponent.serviceProvider;
        this.retryPolicy = Cached.of(new ComponentFactory3(retrySource, 0));
        Dependency schedulerRef = appComponent.schedulerProvider;
        Dependency storageProvider = appComponent.storageProvider;
        Dependency serviceRef = appComponent.serviceProvider;
        // analytics combines clock, timer and retryPolicy, so those three assignments must come
        // first; router, preferences, searcher, processor, exchange, bridge and licenseSource all
        // depend on it.
        this.analytics = Cached.of(new ModuleFactory(this.clock, this.scheduler, schedulerRef, storageProvider, serviceRef, this.timer, this.retryPolicy, this.pageLoader, 0));
        Dependency serviceRef2 = appComponent.serviceProvider;
        this.network = Cached.of(new ServiceFactory2Holder(this.scheduler, this.pageLoader, serviceRef2, 2));
        SwitchingProvider rFactoryRef = appComponent.rFactory;
        Dependency schedulerRef2 = appComponent.schedulerProvider;
        this.logger = Cached.of(new ComponentFactory4(this.clock, this.scheduler, rFactoryRef, schedulerRef2, 3));
        Dependency schedulerRef3 = appComponent.schedulerProvider;
        this.dispatcher = Cached.of(new ServiceFactory2Holder(this.scheduler, this.pageLoader, schedulerRef3, 19));
        Dependency schedulerRef4 = appComponent.schedulerProvider;
        // dispatchSource is local and used only inside routerSource.
        Dependency dispatchSource = Cached.of(new ComponentFactory(this.scheduler, schedulerRef4, 0));
        Dependency schedulerRef5 = appComponent.schedulerProvider;
        Dependency storageRef = appComponent.storageProvider;
        Dependency serviceRef3 = appComponent.serviceProvider;
        Dependency routerSource = Cached.of(new ModuleFactory(this.clock, this.scheduler, schedulerRef5, storageRef, serviceRef3, this.pageLoader, this.dispatcher, dispatchSource, 1));
        // router is built from the local routerSource together with analytics.
        this.router = Cached.of(new ComponentFactory(routerSource, this.analytics, 21));
        Dependency schedulerRef6 = appComponent.schedulerProvider;
        Dependency serviceRef4 = appComponent.serviceProvider;
        this.config = Cached.of(new ServiceFactory2Holder(this.scheduler, schedulerRef6, serviceRef4, 23));
        Dependency schedulerRef7 = appComponent.schedulerProvider;
        Dependency formatFactory = appComponent.formatFactory;
        Dependency storageRef2 = appComponent.storageProvider;
        Dependency serviceRef5 = appComponent.serviceProvider;
        Dependency accountRef = appComponent.accountProvider;
        this.auth = Cached.of(new ComponentFactory4Holder(schedulerRef7, formatFactory, this.pageLoader, storageRef2, serviceRef5, accountRef, 7));
        Dependency schedulerRef8 = appComponent.schedulerProvider;
        Dependency storageRef3 = appComponent.storageProvider;
        Dependency serviceRef6 = appComponent.serviceProvider;
        Dependency accountRef2 = appComponent.accountProvider;
        this.storage = Cached.of(new ComponentFactory2(schedulerRef8, this.pageLoader, storageRef3, serviceRef6, accountRef2, 3));
        SwitchingProvider rFactoryRef2 = appComponent.rFactory;
        this.preferences = Cached.of(new ComponentFactory4(this.clock, rFactoryRef2, this.analytics, this.retryPolicy, 2));
        // notifier wraps a static factory constant rather than a provider built here; mapper,
        // engine, normalizer, exchange and modelConverter consume it.
        this.notifier = Cached.of(MediaUtils.NOTIFIER_FACTORY);
        this.settings = DataSpecUtil.INSTANCE;
        // The SessionHolder around settings is wrapped with SwitchingProvider.withInstance rather
        // than Cached.of; tracker is its only consumer.
        SwitchingProvider settingsSource = SwitchingProvider.withInstance(new SessionHolder(this.settings));
        this.tracker = Cached.of(new ComponentProvider(settingsSource, 6));
        // resolver, parser and factory are stored as SwitchingProvider instances built with
        // withInstance; each is consumed by reader.
        this.resolver = SwitchingProvider.withInstance(new CacheIndexFactory());
        AppComponent4 parent = this.module;
        SwitchingProvider rFactoryRef3 = parent.rFactory;
        // indexedProvider takes the parent's rFactory and an integer, and is reached only through
        // parser.
        IndexedProvider indexedProvider = new IndexedProvider(17, rFactoryRef3);
        this.parser = SwitchingProvider.withInstance(new SharedHelperHolder(indexedProvider));
        this.factory = SwitchingProvider.withInstance(new CacheEvictionFactory());
        SwitchingProvider contextFactory = parent.contextFactory;
        EventSourceFactory eventSourceFactory = new EventSourceFactory(contextFactory);
        // cacheService chains the parent's contextFactory through EventSourceFactory and
        // CacheServiceHolder, and is consumed only by reader.
        SwitchingProvider cacheService = SwitchingProvider.withInstance(new CacheServiceHolder(eventSourceFactory));
        SwitchingProvider contextFactory2 = parent.contextFactory;
        Dependency clientProvider = parent.clientProvider;
        // reader gathers tracker, resolver, parser, factory and cacheService; writer and hubSource
        // both build on it.
        this.reader = Cached.of(new ComponentSelector(contextFactory2, clientProvider, this.tracker, this.resolver, this.parser, this.factory, cacheService, 4));
        Dependency schedulerRef9 = parent.schedulerProvider;
        this.writer = Cached.of(new ComponentFactory(this.reader, schedulerRef9, 2));
        SwitchingProvider rFactoryRef4 = parent.rFactory;
        // encoder is a three-step chain, each step wrapped with Cached.of: ComponentProvider over
        // rFactory, then ComponentFactory3 twice.
        Dependency encoderSource = Cached.of(new ComponentProvider(rFactoryRef4, 3));
        Dependency encoderSource2 = Cached.of(new ComponentFactory3(encoderSource, 7));
        this.encoder = Cached.of(new ComponentFactory3(encoderSource2, 16));
        // decoder needs writer and encoder; mapper, engineSource and renderer depend on it.
        this.decoder = Cached.of(new ComponentFactory(this.writer, this.encoder, 20));
        this.mapper = Cached.of(new ServiceFactory2Holder(this.clock, this.decoder, this.notifier, 29));
        this.validator = Cached.of(MediaUtils.VALIDATOR_FACTORY);
        // engineSource has the same constructor shape as mapper but takes validator instead of
        // notifier, and feeds only engine.
        Dependency engineSource = Cached.of(new ServiceFactory2Holder(this.clock, this.decoder, this.validator, 28));
        // componentSwitch receives this while the constructor is still running. engine and every
        // field assigned after this line are still null at that point, so nothing may read them
        // through componentSwitch until construction finishes.
        SwitchingProvider componentSwitch = new SwitchingProvider(1, this);
        Dependency schedulerRef10 = parent.schedulerProvider;
        SwitchingProvider rFactoryRef5 = parent.rFactory;
        Dependency queueProvider = parent.queueProvider;
        Dependency policyProvider = parent.policyProvider;
        // engine gathers parent providers with notifier, mapper, engineSource and componentSwitch;
        // exporter and processor consume it.
        this.engine = Cached.of(new ComponentsProvider(schedulerRef10, rFactoryRef5, queueProvider, this.notifier, this.mapper, engineSource, componentSwitch, policyProvider));
        this.exporter = Cached.of(new BindingFactory(this.clock, this.scheduler, this.engine, 14));
        Dependency workerProvider = parent.workerProvider;
        Dependency deviceProvider = parent.deviceProvider;
        this.importer = Cached.of(new ComponentFactory(workerProvider, deviceProvider, 26));
        Dependency serviceRef7 = parent.serviceProvider;
        Dependency schedulerRef11 = parent.schedulerProvider;
        // uploadSource is local and feeds only uploader.
        Dependency uploadSource = Cached.of(new ComponentFactory4Holder(this.clock, serviceRef7, schedulerRef11, this.pageLoader, this.scheduler, this.retryPolicy, 2));
        Dependency jobProvider = parent.jobProvider;
        Dependency serviceRef8 = parent.serviceProvider;
        Dependency adsProvider = parent.adsProvider;
        this.uploader = Cached.of(new ComponentFactory2(this.pageLoader, jobProvider, serviceRef8, uploadSource, adsProvider, 4));
        AppComponent4 parent2 = this.module;
        SwitchingProvider rFactoryRef6 = parent2.rFactory;
        Dependency adsRef = parent2.adsProvider;
        Dependency appProvider = parent2.appProvider;
        SwitchingProvider executorProvider = parent2.executorProvider;
        Dependency loaderProvider = parent2.loaderProvider;
        this.downloader = Cached.of(new ComponentSelector(rFactoryRef6, this.scheduler, adsRef, this.pageLoader, appProvider, executorProvider, loaderProvider, 1));
        Dependency loaderRef = parent2.loaderProvider;
        Dependency serviceRef9 = parent2.serviceProvider;
        Dependency schedulerRef12 = parent2.schedulerProvider;
        SwitchingProvider executorRef = parent2.executorProvider;
        this.indexer = Cached.of(new ComponentFactory4Holder(this.scheduler, loaderRef, serviceRef9, schedulerRef12, executorRef, this.clock, 4));
        this.searcher = Cached.of(new StreamUtils(this.analytics, this.scheduler, 0));
        Dependency schedulerRef13 = parent2.schedulerProvider;
        Dependency fileProvider = parent2.fileProvider;
        Dependency httpProvider = parent2.httpProvider;
        Dependency gatewayProvider = parent2.gatewayProvider;
        // processorSource is local and passed only to processor.
        Dependency processorSource = Cached.of(new ComponentFactory2(schedulerRef13, this.pageLoader, fileProvider, httpProvider, gatewayProvider, 2));
        Dependency schedulerRef14 = parent2.schedulerProvider;
        Dependency storageRef4 = parent2.storageProvider;
        Dependency httpRef = parent2.httpProvider;
        Dependency accountRef3 = parent2.accountProvider;
        Dependency serviceRef10 = parent2.serviceProvider;
        // processor takes twenty-two providers, including every field from analytics through
        // searcher. All of them must be assigned above this line, and resultSink and registry must
        // come after it.
        this.processor = Cached.of(new PlaybackSourceFactory(this.scheduler, schedulerRef14, storageRef4, this.analytics, this.network, this.logger, this.router, this.config, this.auth, this.storage, this.preferences, this.engine, this.exporter, this.importer, this.uploader, this.downloader,
                this.indexer, this.searcher, processorSource, httpRef, accountRef3, serviceRef10));
        Dependency schedulerRef15 = parent2.schedulerProvider;
        SwitchingProvider mediaProvider = parent2.mediaProvider;
        Dependency storageRef5 = parent2.storageProvider;
        Dependency bandwidthProvider = parent2.bandwidthProvider;
        Dependency networkProvider = parent2.networkProvider;
        Dependency deviceRef = parent2.deviceProvider;
        // aggregator is built mostly from parent providers plus clock and scheduler, and is
        // consumed only by registry.
        this.aggregator = Cached.of(new ComponentsProvider(this.clock, this.scheduler, schedulerRef15, mediaProvider, storageRef5, bandwidthProvider, networkProvider, deviceRef));
        Dependency serviceRef11 = parent2.serviceProvider;
        Dependency schedulerRef16 = parent2.schedulerProvider;
        this.reporter = Cached.of(new ComponentFactory4(this.scheduler, serviceRef11, schedulerRef16, this.pageLoader, 12));
        Dependency schedulerRef17 = parent2.schedulerProvider;
        Dependency serviceRef12 = parent2.serviceProvider;
        this.scanner = Cached.of(new ServiceFactory2Holder(this.scheduler, schedulerRef17, serviceRef12, 17));
        // batchSource uses pool index 2 and is passed to sync, broker and registry.
        this.batchSource = new IdProvider(2, pool);
        IdProvider batcherSource = new IdProvider(3, pool);
        // batcherSource, pool index 3, is local and reaches the graph only through batcher; sync,
        // merger and registry take batcher.
        this.batcher = Cached.of(new ComponentFactory4(this.clock, this.scheduler, this.network, batcherSource, 0));
        Dependency schedulerRef18 = parent2.schedulerProvider;
        this.sync = Cached.of(new ComponentFactory4Holder(this.clock, this.scheduler, schedulerRef18, this.router, this.batchSource, this.batcher, 3));
        Dependency schedulerRef19 = parent2.schedulerProvider;
        Dependency serviceRef13 = parent2.serviceProvider;
        this.merger = Cached.of(new ComponentFactory4Holder(this.clock, this.scheduler, schedulerRef19, this.pageLoader, serviceRef13, this.batcher, 0));
        this.limiter = new IdProvider(7, pool);
        Dependency schedulerRef20 = parent2.schedulerProvider;
        // broker takes both cache and sessionBinder, plus limiter (index 7), router and
        // batchSource.
        this.broker = Cached.of(new ModuleFactory(this.scheduler, this.cache, this.pageLoader, schedulerRef20, this.sessionBinder, this.limiter, this.router, this.batchSource, 3));
        Dependency playerProvider = parent2.playerProvider;
        this.filter = Cached.of(new StreamUtils(this.pageLoader, playerProvider, 3));
        this.throttle = new IdProvider(4, pool);
        Dependency resourceProvider = parent2.resourceProvider;
        Dependency requestProvider = parent2.requestProvider;
        // resultSink joins processor with throttle (pool index 4) and parent resource and request
        // providers.
        this.resultSink = Cached.of(new ComponentFactory2(this.processor, this.throttle, resourceProvider, requestProvider, this.clock, 9));
        Dependency serviceRef14 = parent2.serviceProvider;
        Dependency windowProvider = parent2.windowProvider;
        // linker is built only from parent providers and feeds publisher.
        this.linker = Cached.of(new ComponentFactory(serviceRef14, windowProvider, 9));
        Dependency userProvider = parent2.userProvider;
        this.publisher = Cached.of(new ComponentFactory4(this.clock, this.scheduler, userProvider, this.linker, 14));
        Dependency schedulerRef21 = parent2.schedulerProvider;
        Dependency serviceRef15 = parent2.serviceProvider;
        Dependency workerRef = parent2.workerProvider;
        this.subscriber = Cached.of(new ComponentFactory4Holder(this.clock, this.scheduler, schedulerRef21, this.pageLoader, serviceRef15, workerRef, 11));
        Dependency serviceRef16 = parent2.serviceProvider;
        this.poller = Cached.of(new BindingFactory(this.scheduler, this.pageLoader, serviceRef16, 11));
        Dependency schedulerRef22 = parent2.schedulerProvider;
        Dependency serviceRef17 = parent2.serviceProvider;
        this.collector = Cached.of(new ComponentFactory2(this.clock, this.scheduler, this.pageLoader, schedulerRef22, serviceRef17, 1));
        // aligner needs config, which is assigned much earlier, so it can follow the
        // scheduler-based providers.
        this.aligner = Cached.of(new ServiceFactory2Holder(this.scheduler, this.clock, this.config, 25));
        this.tokenizer = Cached.of(new ComponentFactory(this.dispatcher, this.scheduler, 12));
        // tokenSource is local and passed only to registry; it needs tokenizer, so it follows it.
        Dependency tokenSource = Cached.of(new ComponentFactory4Holder(this.scheduler, this.pageLoader, this.clock, this.dispatcher, this.analytics, this.tokenizer, 5));
        // These three IdProviders use pool indices 1, 6 and 5, and go only to registry.
        IdProvider idProvider1 = new IdProvider(1, pool);
        IdProvider idProvider6 = new IdProvider(6, pool);
        IdProvider idProvider5 = new IdProvider(5, pool);
        AppComponent4 parent3 = this.module;
        Dependency schedulerRef23 = parent3.schedulerProvider;
        Dependency resourceRef = parent3.resourceProvider;
        // registry takes twenty-eight arguments and is what getRegistry returns. Nearly every
        // provider built so far feeds it, so any new input must be assigned above this line.
        this.registry = Cached.of(new PlaybackComponentsFactory(this.context, this.scheduler, schedulerRef23, this.cache, this.pageLoader, this.sessionBinder, this.processor, this.aggregator, this.reporter, this.scanner, this.sync, this.merger, this.broker, this.filter, this.resultSink, this.publisher, this.subscriber,
                this.poller, this.collector, this.aligner, this.batcher, tokenSource, resourceRef, this.limiter, this.throttle, idProvider1, idProvider6, idProvider5));
        Dependency schedulerRef24 = parent3.schedulerProvider;
        this.compressor = Cached.of(new StreamUtils(this.scheduler, schedulerRef24, 1));
        Dependency schedulerRef25 = parent3.schedulerProvider;
        this.verifier = Cached.of(new ComponentFactory4(this.scheduler, schedulerRef25, this.network, this.router, 5));
        // renderer combines writer, encoder and decoder, and is consumed by exchange.
        this.renderer = Cached.of(new BindingFactory(this.writer, this.encoder, this.decoder, 0));
        Dependency schedulerRef26 = parent3.schedulerProvider;
        this.normalizer = Cached.of(new ComponentFactory(this.notifier, schedulerRef26, 3));
        Dependency clientRef = parent3.clientProvider;
        SwitchingProvider rFactoryRef7 = parent3.rFactory;
        // sanitizer needs normalizer, which is assigned just above it.
        this.sanitizer = Cached.of(new ComponentLinker(this.normalizer, clientRef, rFactoryRef7, 0));
        Dependency queueRef = parent3.queueProvider;
        this.codec = Cached.of(new StoreFactory(queueRef, 4));
        Dependency schedulerRef27 = parent3.schedulerProvider;
        // modelConverter is not wrapped with Cached.of itself. It is reached through MediaSwitch,
        // then SwitchingProvider.withInstance, then the cached exchangeSource.
        AdModelConverter modelConverter = new AdModelConverter(this.notifier, this.codec, schedulerRef27, this.clock, 16);
        SwitchingProvider mediaSwitch = SwitchingProvider.withInstance(new MediaSwitch(modelConverter));
        Dependency exchangeSource = Cached.of(new ComponentProvider(mediaSwitch, 0));
        Dependency schedulerRef28 = parent3.schedulerProvider;
        SwitchingProvider rFactoryRef8 = parent3.rFactory;
        // exchange needs compressor, verifier, renderer, sanitizer, exchangeSource and validator;
        // hub consumes it.
        this.exchange = Cached.of(new AdsModuleFactory(this.clock, this.analytics, schedulerRef28, this.compressor, this.verifier, this.scheduler, this.renderer, this.notifier, rFactoryRef8, this.sanitizer, exchangeSource, this.validator));
        this.timerTask = Cached.of(new ComponentFactory3(this.clock, 22));
        Dependency schedulerRef29 = parent3.schedulerProvider;
        // backoff depends on timerTask, and both are passed to bridge.
        this.backoff = Cached.of(new BindingFactory(this.clock, schedulerRef29, this.timerTask, 9));
        // clockSource wraps Offset.DEFAULT, and bridge is its only consumer in this class.
        this.clockSource = Cached.of(Offset.DEFAULT);
        SwitchingProvider rFactoryRef9 = parent3.rFactory;
        // bridgeSource is local and passed only to bridge.
        Dependency bridgeSource = Cached.of(new ComponentLinker(this.scheduler, this.clock, rFactoryRef9, 3));
        Dependency outputProvider = parent3.outputProvider;
        Dependency schedulerRef30 = parent3.schedulerProvider;
        Dependency jobRef = parent3.jobProvider;
        SwitchingProvider rFactoryRef10 = parent3.rFactory;
        Dependency notificationProvider = parent3.notificationProvider;
        Dependency queueRef2 = parent3.queueProvider;
        Dependency policyRef = parent3.policyProvider;
        // bridge takes eighteen arguments spanning parent providers, analytics, network, router,
        // compressor, timerTask, backoff, clockSource and validator.
        this.bridge = Cached.of(new EventComponentFactory(outputProvider, this.clock, this.scheduler, schedulerRef30, jobRef, rFactoryRef10, notificationProvider, this.analytics, this.network, this.router, this.compressor, queueRef2, this.timerTask, this.backoff, this.clockSource, bridgeSource,
                policyRef, this.validator));
        Dependency schedulerRef31 = parent3.schedulerProvider;
        // hubSource is the second consumer of reader, after writer, and feeds only licenseSource.
        Dependency hubSource = Cached.of(new ComponentFactory(this.reader, schedulerRef31, 27));
        Dependency schedulerRef32 = parent3.schedulerProvider;
        SwitchingProvider rFactoryRef11 = parent3.rFactory;
        Dependency licenseSource = Cached.of(new ProviderFactory(this.clock, this.analytics, schedulerRef32, hubSource, rFactoryRef11, this.normalizer));
        Dependency schedulerRef33 = parent3.schedulerProvider;
        // hub is the last composite and joins exchange, bridge and licenseSource, so it must
        // follow all three.
        this.hub = Cached.of(new ComponentFactory4(schedulerRef33, this.exchange, this.bridge, licenseSource, 13));
        // unit uses pool index 0 and has no consumer within this class.
        this.unit = new IdProvider(0, pool);
        this.meter = Cached.of(MultiRoleHolder.INSTANCE);
        Dependency monitorSource = Cached.of(MonitorDefaults.INSTANCE);
        // monitor is a two-step chain from MonitorDefaults.INSTANCE through ComponentFactory3.
        this.monitor = Cached.of(new ComponentFactory3(monitorSource, 14));
    }

    /**
     * Each call constructs a new k0_2, so callers do not share one state object across calls. The
     * return type requires k0_2 to be a StateProvider.
     */
    @Override
    public final StateProvider getState() {
        // reads a static field of k0_2 before an instance is built
        Object ignored = k0_2.d;
        // The discarded read above leaves nothing in use here. The constructor receives the
        // parent, this component and the integer 13.
        AppComponent3 component = this.self;
        AppComponent4 parent = this.module;
        return new k0_2(13, parent, component);
    }

    @Override
    public final SourceRegistry getCache() {
        // Delegates to the cache provider on each call; the cast throws ClassCastException if that
        // provider yields something that is not a SourceRegistry.
        return (SourceRegistry) this.cache.get();
    }

    @Override
    public final SourceComponent getRegistry() {
        // Delegates to the registry provider assigned in the constructor; a value that is not a
        // SourceComponent fails the cast with ClassCastException.
        return (SourceComponent) this.registry.get();
    }
}
