package app.di2;

import dagger.internal.Provider;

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


import media.ads.factory.ComponentsProvider;

import media.session.BindingFactory;
import media.session.ByteArrayPool;
import media.session.IdProvider;
import media.session.SessionHelper;

import player.media.StreamUtils;

/**
 * Component that builds the object graph for one request context on top of the parent
 * AppComponent4. Every binding is created once in the constructor, and the two getters hand out
 * what was built there.
 */
public final class AppComponent3 implements RootComponent {
    /**
     * Same reference as this; getState passes it to k0_2 together with module.
     */
    public final AppComponent3 self = this;

    /**
     * Parent component. Most bindings below take its providers as inputs, so it must be fully
     * built before this constructor runs.
     */
    public final AppComponent4 module;
    public final SwitchingProvider context;
    public final Provider scheduler;
    public final Provider cache;
    public final Provider pageLoader;
    public final Provider pageStore;
    public final Provider sessionBinder;
    public final Provider clock;
    public final Provider timer;
    public final Provider retryPolicy;
    public final Provider analytics;
    public final Provider network;
    public final Provider logger;
    public final Provider dispatcher;
    public final Provider router;
    public final Provider config;
    public final Provider auth;
    public final Provider storage;
    public final Provider preferences;
    public final Provider notifier;
    public final ByteArrayPool settings;
    public final Provider tracker;
    public final SwitchingProvider resolver;
    public final SwitchingProvider parser;
    public final SwitchingProvider factory;
    public final Provider reader;
    public final Provider writer;
    public final Provider encoder;
    public final Provider decoder;
    public final Provider mapper;
    public final Provider validator;
    public final Provider engine;
    public final Provider exporter;
    public final Provider importer;
    public final Provider uploader;
    public final Provider downloader;
    public final Provider indexer;
    public final Provider searcher;
    public final Provider processor;
    public final Provider aggregator;
    public final Provider reporter;
    public final Provider scanner;
    public final IdProvider batchSource;
    public final Provider batcher;
    public final Provider sync;
    public final Provider merger;
    public final IdProvider limiter;
    public final Provider broker;
    public final Provider filter;
    public final IdProvider throttle;
    public final Provider resultSink;
    public final Provider linker;
    public final Provider publisher;
    public final Provider subscriber;
    public final Provider poller;
    public final Provider collector;
    public final Provider aligner;
    public final Provider tokenizer;
    public final Provider registry;
    public final Provider compressor;
    public final Provider verifier;
    public final Provider renderer;
    public final Provider normalizer;
    public final Provider sanitizer;
    public final Provider codec;
    public final Provider exchange;
    public final Provider timerTask;
    public final Provider backoff;
    public final Provider clockSource;
    public final Provider bridge;
    public final Provider hub;
    public final IdProvider unit;
    public final Provider meter;
    public final Provider monitor;

    /**
     * The order of assignments matters because each binding reads fields assigned above it. Since
     * the fields are final, Java rejects reading one through this before it is assigned, so moving
     * a line above its inputs fails to compile rather than passing null. The pool argument is used
     * only by the IdProvider bindings, and requestContext is reachable only through context.
     */
    public AppComponent3(AppComponent4 appComponent, ByteArrayPool pool, RequestContext requestContext) {
        this.module = appComponent;
        // Wraps the request context so factories below can take it like any other provider;
        // sessionSource, and through it scheduler and cache, depend on it.
        this.context = SwitchingProvider.withInstance(requestContext);
        SwitchingProvider rFactory = appComponent.rFactory;
        Provider sessionSource = Provider.of(new SessionHelper((Provider) rFactory, this.context));
        Provider configProvider = appComponent.configProvider;
        // The trailing integer differs between uses of the same factory class (ComponentFactory
        // gets 17 here, 13 for pageLoader and 25 for pageStore). Keep each number with its own
        // argument list when moving lines.
        this.scheduler = Provider.of(new ComponentFactory(configProvider, sessionSource, 17));
        Provider schedulerProvider = appComponent.schedulerProvider;
        this.cache = Provider.of(new ServiceFactory2Holder(schedulerProvider, this.scheduler, this.context, 18));
        this.pageLoader = Provider.of(new ComponentFactory(this.scheduler, this.cache, 13));
        Provider configSource = appComponent.configProvider;
        this.pageStore = Provider.of(new ComponentFactory(configSource, this.pageLoader, 25));
        Provider pageLoaderFactory = Provider.of(new ComponentFactory3(this.pageLoader, 20));
        Provider schedulerSource = appComponent.schedulerProvider;
        SwitchingProvider rFactorySource = appComponent.rFactory;
        Provider accountProvider = appComponent.accountProvider;
        Provider tokenProvider = appComponent.tokenProvider;
        Provider serviceProvider = appComponent.serviceProvider;
        Provider cacheProvider = appComponent.cacheProvider;
        // sessionBinder needs pageLoader, pageStore and pageLoaderFactory, so it cannot move above
        // them; broker and registry read it later.
        this.sessionBinder = Provider.of(new SwitchProvider(schedulerSource, rFactorySource, this.pageLoader, accountProvider, this.pageStore, tokenProvider, pageLoaderFactory, serviceProvider, cacheProvider, 1));
        Provider parserProvider = appComponent.parserProvider;
        this.clock = Provider.of(new ComponentFactory3(parserProvider, 8));
        Provider timerSource = Provider.of(new StoreFactory(this.pageLoader, 6));
        this.timer = Provider.of(new ComponentFactory3(timerSource, 1));
        Provider retrySource = appComponent.serviceProvider;
        this.retryPolicy = Provider.of(new ComponentFactory3(retrySource, 0));
        Provider schedulerRef = appComponent.schedulerProvider;
        Provider storageProvider = appComponent.storageProvider;
        Provider serviceRef = appComponent.serviceProvider;
        // analytics is an input to router, preferences, searcher, processor, tokenSource,
        // exchange, bridge and licenseSource, so it must stay before all of them.
        this.analytics = Provider.of(new ModuleFactory(this.clock, this.scheduler, schedulerRef, storageProvider, serviceRef, this.timer, this.retryPolicy, this.pageLoader, 0));
        Provider serviceRef2 = appComponent.serviceProvider;
        this.network = Provider.of(new ServiceFactory2Holder(this.scheduler, this.pageLoader, serviceRef2, 2));
        SwitchingProvider rFactoryRef = appComponent.rFactory;
        Provider schedulerRef2 = appComponent.schedulerProvider;
        this.logger = Provider.of(new ComponentFactory4(this.clock, this.scheduler, rFactoryRef, schedulerRef2, 3));
        Provider schedulerRef3 = appComponent.schedulerProvider;
        this.dispatcher = Provider.of(new ServiceFactory2Holder(this.scheduler, this.pageLoader, schedulerRef3, 19));
        Provider schedulerRef4 = appComponent.schedulerProvider;
        Provider dispatchSource = Provider.of(new ComponentFactory(this.scheduler, schedulerRef4, 0));
        Provider schedulerRef5 = appComponent.schedulerProvider;
        Provider storageRef = appComponent.storageProvider;
        Provider serviceRef3 = appComponent.serviceProvider;
        // routerSource needs dispatcher and dispatchSource, so both are built first; router then
        // combines routerSource with analytics.
        Provider routerSource = Provider.of(new ModuleFactory(this.clock, this.scheduler, schedulerRef5, storageRef, serviceRef3, this.pageLoader, this.dispatcher, dispatchSource, 1));
        this.router = Provider.of(new ComponentFactory(routerSource, this.analytics, 21));
        Provider schedulerRef6 = appComponent.schedulerProvider;
        Provider serviceRef4 = appComponent.serviceProvider;
        this.config = Provider.of(new ServiceFactory2Holder(this.scheduler, schedulerRef6, serviceRef4, 23));
        Provider schedulerRef7 = appComponent.schedulerProvider;
        Provider formatFactory = appComponent.formatFactory;
        Provider storageRef2 = appComponent.storageProvider;
        Provider serviceRef5 = appComponent.serviceProvider;
        Provider accountRef = appComponent.accountProvider;
        this.auth = Provider.of(new ComponentFactory4Holder(schedulerRef7, formatFactory, this.pageLoader, storageRef2, serviceRef5, accountRef, 7));
        Provider schedulerRef8 = appComponent.schedulerProvider;
        Provider storageRef3 = appComponent.storageProvider;
        Provider serviceRef6 = appComponent.serviceProvider;
        Provider accountRef2 = appComponent.accountProvider;
        this.storage = Provider.of(new ComponentFactory2(schedulerRef8, this.pageLoader, storageRef3, serviceRef6, accountRef2, 3));
        SwitchingProvider rFactoryRef2 = appComponent.rFactory;
        this.preferences = Provider.of(new ComponentFactory4(this.clock, rFactoryRef2, this.analytics, this.retryPolicy, 2));
        // notifier and validator come from static fields of MediaUtils, not from objects built in
        // this constructor.
        this.notifier = Provider.of(MediaUtils.NOTIFIER_FACTORY);
        // settings is DataSpecUtil.INSTANCE, not the pool passed in; only tracker is built from
        // it.
        this.settings = DataSpecUtil.INSTANCE;
        SwitchingProvider settingsSource = SwitchingProvider.withInstance(new SessionHolder(this.settings));
        this.tracker = Provider.of(new ComponentProvider(settingsSource, 6));
        this.resolver = SwitchingProvider.withInstance(new CacheIndexFactory());
        AppComponent4 parent = this.module;
        SwitchingProvider rFactoryRef3 = parent.rFactory;
        IndexedProvider indexedProvider = new IndexedProvider(17, rFactoryRef3);
        this.parser = SwitchingProvider.withInstance(new SharedHelperHolder(indexedProvider));
        this.factory = SwitchingProvider.withInstance(new CacheEvictionFactory());
        SwitchingProvider contextFactory = parent.contextFactory;
        EventSourceFactory eventSourceFactory = new EventSourceFactory(contextFactory);
        SwitchingProvider cacheService = SwitchingProvider.withInstance(new CacheServiceHolder(eventSourceFactory));
        SwitchingProvider contextFactory2 = parent.contextFactory;
        Provider clientProvider = parent.clientProvider;
        // reader takes tracker, resolver, parser, factory and cacheService, so those five are
        // assigned just above it; writer and hubSource depend on reader.
        this.reader = Provider.of(new ComponentSelector(contextFactory2, clientProvider, this.tracker, this.resolver, this.parser, this.factory, cacheService, 4));
        Provider schedulerRef9 = parent.schedulerProvider;
        this.writer = Provider.of(new ComponentFactory(this.reader, schedulerRef9, 2));
        SwitchingProvider rFactoryRef4 = parent.rFactory;
        Provider encoderSource = Provider.of(new ComponentProvider(rFactoryRef4, 3));
        Provider encoderSource2 = Provider.of(new ComponentFactory3(encoderSource, 7));
        this.encoder = Provider.of(new ComponentFactory3(encoderSource2, 16));
        this.decoder = Provider.of(new ComponentFactory(this.writer, this.encoder, 20));
        this.mapper = Provider.of(new ServiceFactory2Holder(this.clock, this.decoder, this.notifier, 29));
        this.validator = Provider.of(MediaUtils.VALIDATOR_FACTORY);
        Provider engineSource = Provider.of(new ServiceFactory2Holder(this.clock, this.decoder, this.validator, 28));
        // Receives this while every field from engine onward is still null. Nothing may resolve it
        // before the constructor returns.
        SwitchingProvider componentSwitch = new SwitchingProvider(1, this);
        Provider schedulerRef10 = parent.schedulerProvider;
        SwitchingProvider rFactoryRef5 = parent.rFactory;
        Provider queueProvider = parent.queueProvider;
        Provider policyProvider = parent.policyProvider;
        this.engine = Provider.of(new ComponentsProvider(schedulerRef10, rFactoryRef5, queueProvider, this.notifier, this.mapper, engineSource, componentSwitch, policyProvider));
        this.exporter = Provider.of(new BindingFactory(this.clock, this.scheduler, this.engine, 14));
        Provider workerProvider = parent.workerProvider;
        Provider deviceProvider = parent.deviceProvider;
        this.importer = Provider.of(new ComponentFactory(workerProvider, deviceProvider, 26));
        Provider serviceRef7 = parent.serviceProvider;
        Provider schedulerRef11 = parent.schedulerProvider;
        Provider uploadSource = Provider.of(new ComponentFactory4Holder(this.clock, serviceRef7, schedulerRef11, this.pageLoader, this.scheduler, this.retryPolicy, 2));
        Provider jobProvider = parent.jobProvider;
        Provider serviceRef8 = parent.serviceProvider;
        Provider adsProvider = parent.adsProvider;
        this.uploader = Provider.of(new ComponentFactory2(this.pageLoader, jobProvider, serviceRef8, uploadSource, adsProvider, 4));
        AppComponent4 parent2 = this.module;
        SwitchingProvider rFactoryRef6 = parent2.rFactory;
        Provider adsRef = parent2.adsProvider;
        Provider appProvider = parent2.appProvider;
        SwitchingProvider executorProvider = parent2.executorProvider;
        Provider loaderProvider = parent2.loaderProvider;
        this.downloader = Provider.of(new ComponentSelector(rFactoryRef6, this.scheduler, adsRef, this.pageLoader, appProvider, executorProvider, loaderProvider, 1));
        Provider loaderRef = parent2.loaderProvider;
        Provider serviceRef9 = parent2.serviceProvider;
        Provider schedulerRef12 = parent2.schedulerProvider;
        SwitchingProvider executorRef = parent2.executorProvider;
        this.indexer = Provider.of(new ComponentFactory4Holder(this.scheduler, loaderRef, serviceRef9, schedulerRef12, executorRef, this.clock, 4));
        this.searcher = Provider.of(new StreamUtils(this.analytics, this.scheduler, 0));
        Provider schedulerRef13 = parent2.schedulerProvider;
        Provider fileProvider = parent2.fileProvider;
        Provider httpProvider = parent2.httpProvider;
        Provider gatewayProvider = parent2.gatewayProvider;
        Provider processorSource = Provider.of(new ComponentFactory2(schedulerRef13, this.pageLoader, fileProvider, httpProvider, gatewayProvider, 2));
        Provider schedulerRef14 = parent2.schedulerProvider;
        Provider storageRef4 = parent2.storageProvider;
        Provider httpRef = parent2.httpProvider;
        Provider accountRef3 = parent2.accountProvider;
        Provider serviceRef10 = parent2.serviceProvider;
        // processor gathers most bindings built so far, from network through searcher, so it comes
        // after all of them; resultSink and registry read it.
        this.processor = Provider.of(new PlaybackSourceFactory(this.scheduler, schedulerRef14, storageRef4, this.analytics, this.network, this.logger, this.router, this.config, this.auth, this.storage, this.preferences, this.engine, this.exporter, this.importer, this.uploader, this.downloader,
                this.indexer, this.searcher, processorSource, httpRef, accountRef3, serviceRef10));
        Provider schedulerRef15 = parent2.schedulerProvider;
        SwitchingProvider mediaProvider = parent2.mediaProvider;
        Provider storageRef5 = parent2.storageProvider;
        Provider bandwidthProvider = parent2.bandwidthProvider;
        Provider networkProvider = parent2.networkProvider;
        Provider deviceRef = parent2.deviceProvider;
        this.aggregator = Provider.of(new ComponentsProvider(this.clock, this.scheduler, schedulerRef15, mediaProvider, storageRef5, bandwidthProvider, networkProvider, deviceRef));
        Provider serviceRef11 = parent2.serviceProvider;
        Provider schedulerRef16 = parent2.schedulerProvider;
        this.reporter = Provider.of(new ComponentFactory4(this.scheduler, serviceRef11, schedulerRef16, this.pageLoader, 12));
        Provider schedulerRef17 = parent2.schedulerProvider;
        Provider serviceRef12 = parent2.serviceProvider;
        this.scanner = Provider.of(new ServiceFactory2Holder(this.scheduler, schedulerRef17, serviceRef12, 17));
        // Every IdProvider shares the same pool with its own index. Across this constructor,
        // indexes 0 to 7 each appear once: unit 0, idProvider1 1, batchSource 2, batcherSource 3,
        // throttle 4, idProvider5 5, idProvider6 6, limiter 7. Unlike most fields, batchSource,
        // limiter, throttle and unit are stored without Provider.of.
        this.batchSource = new IdProvider(2, pool);
        IdProvider batcherSource = new IdProvider(3, pool);
        this.batcher = Provider.of(new ComponentFactory4(this.clock, this.scheduler, this.network, batcherSource, 0));
        Provider schedulerRef18 = parent2.schedulerProvider;
        this.sync = Provider.of(new ComponentFactory4Holder(this.clock, this.scheduler, schedulerRef18, this.router, this.batchSource, this.batcher, 3));
        Provider schedulerRef19 = parent2.schedulerProvider;
        Provider serviceRef13 = parent2.serviceProvider;
        this.merger = Provider.of(new ComponentFactory4Holder(this.clock, this.scheduler, schedulerRef19, this.pageLoader, serviceRef13, this.batcher, 0));
        this.limiter = new IdProvider(7, pool);
        Provider schedulerRef20 = parent2.schedulerProvider;
        // broker needs limiter and batchSource, which is why limiter is created just above it.
        this.broker = Provider.of(new ModuleFactory(this.scheduler, this.cache, this.pageLoader, schedulerRef20, this.sessionBinder, this.limiter, this.router, this.batchSource, 3));
        Provider playerProvider = parent2.playerProvider;
        this.filter = Provider.of(new StreamUtils(this.pageLoader, playerProvider, 3));
        this.throttle = new IdProvider(4, pool);
        Provider resourceProvider = parent2.resourceProvider;
        Provider requestProvider = parent2.requestProvider;
        // resultSink takes processor and throttle, so both must already be assigned.
        this.resultSink = Provider.of(new ComponentFactory2(this.processor, this.throttle, resourceProvider, requestProvider, this.clock, 9));
        Provider serviceRef14 = parent2.serviceProvider;
        Provider windowProvider = parent2.windowProvider;
        this.linker = Provider.of(new ComponentFactory(serviceRef14, windowProvider, 9));
        Provider userProvider = parent2.userProvider;
        this.publisher = Provider.of(new ComponentFactory4(this.clock, this.scheduler, userProvider, this.linker, 14));
        Provider schedulerRef21 = parent2.schedulerProvider;
        Provider serviceRef15 = parent2.serviceProvider;
        Provider workerRef = parent2.workerProvider;
        this.subscriber = Provider.of(new ComponentFactory4Holder(this.clock, this.scheduler, schedulerRef21, this.pageLoader, serviceRef15, workerRef, 11));
        Provider serviceRef16 = parent2.serviceProvider;
        this.poller = Provider.of(new BindingFactory(this.scheduler, this.pageLoader, serviceRef16, 11));
        Provider schedulerRef22 = parent2.schedulerProvider;
        Provider serviceRef17 = parent2.serviceProvider;
        this.collector = Provider.of(new ComponentFactory2(this.clock, this.scheduler, this.pageLoader, schedulerRef22, serviceRef17, 1));
        this.aligner = Provider.of(new ServiceFactory2Holder(this.scheduler, this.clock, this.config, 25));
        this.tokenizer = Provider.of(new ComponentFactory(this.dispatcher, this.scheduler, 12));
        Provider tokenSource = Provider.of(new ComponentFactory4Holder(this.scheduler, this.pageLoader, this.clock, this.dispatcher, this.analytics, this.tokenizer, 5));
        IdProvider idProvider1 = new IdProvider(1, pool);
        IdProvider idProvider6 = new IdProvider(6, pool);
        IdProvider idProvider5 = new IdProvider(5, pool);
        AppComponent4 parent3 = this.module;
        Provider schedulerRef23 = parent3.schedulerProvider;
        Provider resourceRef = parent3.resourceProvider;
        // registry is the widest binding: it takes processor, aggregator and most other fields, so
        // it must be built after all of them. idProvider1, idProvider6 and idProvider5 are used
        // only here, and getRegistry returns the result.
        this.registry = Provider.of(new PlaybackComponentsFactory(this.context, this.scheduler, schedulerRef23, this.cache, this.pageLoader, this.sessionBinder, this.processor, this.aggregator, this.reporter, this.scanner, this.sync, this.merger, this.broker, this.filter, this.resultSink, this.publisher, this.subscriber,
                this.poller, this.collector, this.aligner, this.batcher, tokenSource, resourceRef, this.limiter, this.throttle, idProvider1, idProvider6, idProvider5));
        Provider schedulerRef24 = parent3.schedulerProvider;
        this.compressor = Provider.of(new StreamUtils(this.scheduler, schedulerRef24, 1));
        Provider schedulerRef25 = parent3.schedulerProvider;
        this.verifier = Provider.of(new ComponentFactory4(this.scheduler, schedulerRef25, this.network, this.router, 5));
        this.renderer = Provider.of(new BindingFactory(this.writer, this.encoder, this.decoder, 0));
        Provider schedulerRef26 = parent3.schedulerProvider;
        this.normalizer = Provider.of(new ComponentFactory(this.notifier, schedulerRef26, 3));
        Provider clientRef = parent3.clientProvider;
        SwitchingProvider rFactoryRef7 = parent3.rFactory;
        this.sanitizer = Provider.of(new ComponentLinker(this.normalizer, clientRef, rFactoryRef7, 0));
        Provider queueRef = parent3.queueProvider;
        this.codec = Provider.of(new StoreFactory(queueRef, 4));
        Provider schedulerRef27 = parent3.schedulerProvider;
        // modelConverter and mediaSwitch feed only exchangeSource, which in turn feeds only
        // exchange.
        AdModelConverter modelConverter = new AdModelConverter(this.notifier, this.codec, schedulerRef27, this.clock, 16);
        SwitchingProvider mediaSwitch = SwitchingProvider.withInstance(new MediaSwitch(modelConverter));
        Provider exchangeSource = Provider.of(new ComponentProvider(mediaSwitch, 0));
        Provider schedulerRef28 = parent3.schedulerProvider;
        SwitchingProvider rFactoryRef8 = parent3.rFactory;
        this.exchange = Provider.of(new AdsModuleFactory(this.clock, this.analytics, schedulerRef28, this.compressor, this.verifier, this.scheduler, this.renderer, this.notifier, rFactoryRef8, this.sanitizer, exchangeSource, this.validator));
        this.timerTask = Provider.of(new ComponentFactory3(this.clock, 22));
        Provider schedulerRef29 = parent3.schedulerProvider;
        this.backoff = Provider.of(new BindingFactory(this.clock, schedulerRef29, this.timerTask, 9));
        // clockSource wraps the Offset.DEFAULT constant; only bridge reads it.
        this.clockSource = Provider.of(Offset.DEFAULT);
        SwitchingProvider rFactoryRef9 = parent3.rFactory;
        Provider bridgeSource = Provider.of(new ComponentLinker(this.scheduler, this.clock, rFactoryRef9, 3));
        Provider outputProvider = parent3.outputProvider;
        Provider schedulerRef30 = parent3.schedulerProvider;
        Provider jobRef = parent3.jobProvider;
        SwitchingProvider rFactoryRef10 = parent3.rFactory;
        Provider notificationProvider = parent3.notificationProvider;
        Provider queueRef2 = parent3.queueProvider;
        Provider policyRef = parent3.policyProvider;
        // bridge needs timerTask, backoff, clockSource and bridgeSource, so those four are
        // assigned just above it; hub reads bridge.
        this.bridge = Provider.of(new EventComponentFactory(outputProvider, this.clock, this.scheduler, schedulerRef30, jobRef, rFactoryRef10, notificationProvider, this.analytics, this.network, this.router, this.compressor, queueRef2, this.timerTask, this.backoff, this.clockSource, bridgeSource,
                policyRef, this.validator));
        Provider schedulerRef31 = parent3.schedulerProvider;
        Provider hubSource = Provider.of(new ComponentFactory(this.reader, schedulerRef31, 27));
        Provider schedulerRef32 = parent3.schedulerProvider;
        SwitchingProvider rFactoryRef11 = parent3.rFactory;
        Provider licenseSource = Provider.of(new ProviderFactory(this.clock, this.analytics, schedulerRef32, hubSource, rFactoryRef11, this.normalizer));
        Provider schedulerRef33 = parent3.schedulerProvider;
        // hub comes at the end of its chain because it takes exchange, bridge and licenseSource,
        // each of which depends on many earlier bindings.
        this.hub = Provider.of(new ComponentFactory4(schedulerRef33, this.exchange, this.bridge, licenseSource, 13));
        // unit, meter and monitor use no other binding of this class, so they can sit anywhere
        // after pool is available.
        this.unit = new IdProvider(0, pool);
        this.meter = Provider.of(MultiRoleHolder.INSTANCE);
        Provider monitorSource = Provider.of(MonitorDefaults.INSTANCE);
        this.monitor = Provider.of(new ComponentFactory3(monitorSource, 14));
    }

    /**
     * Not cached: every call returns a new k0_2 holding the parent and this component.
     */
    @Override
    public final StateProvider getState() {
        // reads a static field of k0_2 before an instance is built
        Object ignored = k0_2.d;
        AppComponent3 component = this.self;
        AppComponent4 parent = this.module;
        return new k0_2(13, parent, component);
    }

    @Override
    public final SourceRegistry getCache() {
        // Returns what the factory behind cache builds. If that object is not a SourceRegistry,
        // the cast throws ClassCastException here, at first call, rather than during construction.
        return (SourceRegistry) this.cache.get();
    }

    @Override
    public final SourceComponent getRegistry() {
        // Same as getCache, for registry. A result that is not a SourceComponent fails with
        // ClassCastException on this call.
        return (SourceComponent) this.registry.get();
    }
}
