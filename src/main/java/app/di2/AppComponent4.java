/*
 * Assembles a fixed graph of provider objects for a media player and exposes two entry points: a
 * TaggedAdapter, and the Player yielded by the graph provider. Each constructor creates every
 * provider once, always after the providers it takes as arguments. Most are stored in final
 * fields, and the compiler's definite-assignment check on those fields enforces that order. The
 * two constructors share most of the chain but build the later media, cast, locale and network
 * bindings differently, and record which one ran in variant, which getFactory reads. getTracker
 * relies on the finished graphProvider.
 */
package app.di2;

import android.content.Context;

import app.ads.AdsServiceFactory;
import app.ads.ComponentProvider;
import app.ads.flow.ComponentFactory;
import app.ads.flow.ComponentFactory2;
import app.ads.flow.ComponentFactory3;
import app.ads.flow.ModuleFactory;
import app.ads.flow.ServiceFactory;
import app.ads.flow.ServiceFactory2;
import app.cast.CastBindingProvider;
import app.cast.CastModuleFactory;
import app.cast.MediaCastProviderFactory;
import app.drm.DefaultLocale;
import app.drm3.NetworkSource;
import app.license.ProviderFactory;
import app.media.aggregator.ComponentSelector;
import app.media2.MediaUtils;
import app.player.bridge.TaggedAdapter;
import app.player5.ExoPlayerConfig;
import app.player5.TimelineUtils;
import ads.manager.AdModelConverter;
import ads.signal.EmptyProvider;
import alsania.ConfigHolder;
import deps.ExternalDependencies;
import logging.DefaultLogger;
import media.config.Player;
import media.config.PlayerConfig;
import media.session.ModuleA;
import media.session.ModuleBindingFactory;
import media.session.ModuleConstants;
import media.session.ModuleFactoryThree;
import media.session.ModuleFactoryTwo;
import media.session.TripleModuleFactory;
import player.events.GraphFactory;
import scheduling.DefaultScheduler;
import time.ntp.NtpDefaults;

/**
 * Holds one final field per shared binding; the locals in each constructor are bindings needed
 * only while wiring and are not kept.
 */
public final class AppComponent4 implements ComponentHost {
    // Selects which of the two graphs this instance was built for
    public final int variant;
    /**
     * Always set to this; getFactory casts it back to AppComponent4 and hands it to each adapter
     * it creates.
     */
    public final ComponentHost self;
    /**
     * Wraps the constructor's PlayerConfig so it can be passed where the factories take a
     * provider. It feeds config, storage, token, file, license and the graph itself.
     */
    public final InstanceFactory playerConfigFactory;
    public final InstanceFactory contextFactory;
    /**
     * Built from a ModuleA through two chained ModuleFactoryTwo steps, then feeds
     * schedulerProvider, so nearly every later binding depends on it.
     */
    public final Zf.d_2 clockProvider;
    public final Zf.d_2 schedulerProvider;
    public final Zf.d_2 loggerProvider;
    public final Zf.d_2 configProvider;
    public final Zf.d_2 storageProvider;
    public final Zf.d_2 cacheProvider;
    public final Zf.d_2 repositoryProvider;
    public final Zf.d_2 jsonProvider;
    public final Zf.d_2 parserProvider;
    public final InstanceFactory configHolderFactory;
    public final Zf.d_2 mapperProvider;
    public final Zf.d_2 sessionProvider;
    public final Zf.d_2 authProvider;
    public final Zf.d_2 dispatcherProvider;
    public final Zf.d_2 syncProvider;
    public final Zf.d_2 tokenProvider;
    public final Zf.d_2 accountProvider;
    public final Zf.d_2 clientProvider;
    public final Zf.d_2 defaultSchedulerProvider;
    public final Zf.d_2 responseProvider;
    public final InstanceFactory exoPlayerConfigFactory;
    public final Zf.d_2 socketProvider;
    public final Zf.d_2 fileProvider;
    public final Zf.d_2 emptySignalProvider;
    public final Zf.d_2 adsServiceProvider;
    public final Zf.d_2 timeServiceProvider;
    public final Zf.d_2 adsModuleProvider;
    public final Zf.d_2 networkSourceProvider;
    public final Zf.d_2 contextComponentProvider;
    public final Zf.d_2 constantsComponentProvider;
    public final Zf.d_2 combinedServiceProvider;
    public final Zf.d_2 schedulerComponentProvider;
    public final Zf.d_2 primarySelectorProvider;
    public final Zf.d_2 secondarySelectorProvider;
    public final Zf.d_2 playerComponentProvider;
    public final Zf.d_2 licenseProvider;
    public final Zf.d_2 dependencyProvider;
    public final Zf.d_2 mediaProvider;
    public final Zf.d_2 mediaModuleProvider;
    public final Zf.d_2 castProvider;
    public final Zf.d_2 clockComponentProvider;
    public final Zf.d_2 clockFactoryProvider;
    /**
     * Its content depends on the constructor: the first stores a CastBindingProvider here, and the
     * second stores DefaultLocale.INSTANCE.
     */
    public final Zf.d_2 castBindingProvider;
    /**
     * First constructor: DefaultLocale.INSTANCE. Second: the ComponentFactory3 over the player
     * config with code 27, which the first keeps in playerConfigComponentProvider.
     */
    public final Zf.d_2 localeProvider;
    /**
     * First constructor: ComponentFactory3 with code 27. Second: the ServiceFactory2 that the
     * first keeps in networkServiceProvider.
     */
    public final Zf.d_2 playerConfigComponentProvider;
    /**
     * First constructor: the ServiceFactory2 binding. Second: MediaUtils.MODULE_FACTORY, which the
     * first keeps in mediaProvider.
     */
    public final Zf.d_2 networkServiceProvider;
    /**
     * Combines 24 providers into the value getTracker returns; the two constructors pass different
     * providers in two of those argument positions.
     */
    public final Zf.d_2 graphProvider;
    public final Zf.d_2 contextProvider;
    public final Zf.d_2 mediaUtilsProvider;
    public final Zf.d_2 cacheComponentProvider;
    public final Zf.d_2 moduleContextProvider;
    public final Zf.d_2 moduleProvider;
    public final Zf.d_2 timeServiceComponentProvider;


    /**
     * Builds variant 1, the only variant given an ExternalDependencies. Here appModule drives both
     * the clock chain and the module providers at the end.
     */
    public AppComponent4(ModuleA appModule, ExternalDependencies dependencies,
                          Context context, PlayerConfig playerConfig,
                          ConfigHolder configHolder, ExoPlayerConfig exoPlayerConfig){
        // Any value other than 0 makes getFactory use tag 21.
        variant = 1;
        self = this;
        this.playerConfigFactory = InstanceFactory.create(playerConfig);
        this.contextFactory = InstanceFactory.create(context);
        // Local, read only as the source for clockProvider on the next line, which passes it
        // through the same factory class with a different code.
        Zf.d_2 aModuleprovider = Zf.b_2.a(new ModuleFactoryTwo(appModule, this.contextFactory, 2));
        this.clockProvider = Zf.b_2.a(new ModuleFactoryTwo(appModule, aModuleprovider, 1));
        this.schedulerProvider = Zf.b_2.a(new ComponentFactory3(this.clockProvider, 25));
        this.loggerProvider = Zf.b_2.a(DefaultLogger.INSTANCE);
        // Kept local because only configProvider reads it, pairing it with the logger.
        Zf.d_2 playerConfigSource =  Zf.b_2.a(new ComponentFactory3(this.playerConfigFactory, 18));
        this.configProvider = Zf.b_2.a(new ComponentFactory(this.loggerProvider,playerConfigSource, 18));
        this.storageProvider = Zf.b_2.a(new ComponentFactory(this.contextFactory, this.playerConfigFactory, 11));
        // Local source for cacheProvider; repositoryProvider and cacheComponentProvider reach it
        // only through cacheProvider.
        Zf.d_2 cacheSourceProvider = Zf.b_2.a(new ComponentFactory3(this.contextFactory,13));
        this.cacheProvider = Zf.b_2.a(new ComponentFactory3(cacheSourceProvider,12));
        this.repositoryProvider = Zf.b_2.a(new ComponentFactory(this.cacheProvider, this.schedulerProvider, 14));
        this.jsonProvider = Zf.b_2.a(ModuleConstants.JSON_FACTORY);
        this.parserProvider = Zf.b_2.a(new ComponentFactory3(this.jsonProvider, 19));
        // Must be assigned before sessionProvider, the only binding that takes it.
        this.configHolderFactory = InstanceFactory.create(configHolder);
        this.mapperProvider = Zf.b_2.a(new ComponentFactory3(this.parserProvider,11));
        // Takes six providers, all assigned above; moving this line earlier would read unassigned
        // final fields and fail to compile.
        this.sessionProvider = Zf.b_2.a(new ProviderFactory(this.parserProvider,
                this.schedulerProvider, this.configHolderFactory,
                this.storageProvider, this.repositoryProvider, this.mapperProvider));
        this.authProvider = Zf.b_2.a(new ComponentSelector(this.configProvider, 7));
        this.dispatcherProvider = Zf.b_2.a(ModuleConstants.DISPATCHER_FACTORY);
        this.syncProvider = Zf.b_2.a(new TripleModuleFactory(this.schedulerProvider,
        this.dispatcherProvider, this.configProvider,  12));
        this.tokenProvider = Zf.b_2.a(new ComponentFactory(this.playerConfigFactory, schedulerProvider, 24));
        this.accountProvider = Zf.b_2.a(new TripleModuleFactory(this.contextFactory,
        this.tokenProvider, this.playerConfigFactory,  4));
        this.clientProvider = Zf.b_2.a(TimelineUtils.INSTANCE);
        // Local source read only through defaultSchedulerProvider, which responseProvider and
        // adsServiceProvider take alongside schedulerProvider.
        Zf.d_2 schedulerSource = Zf.b_2.a(DefaultScheduler.INSTANCE);
        this.defaultSchedulerProvider = Zf.b_2.a(new ComponentFactory3(schedulerSource ,29));
        this.responseProvider = Zf.b_2.a(new TripleModuleFactory(this.parserProvider,
                 this.defaultSchedulerProvider, this.repositoryProvider, 10));
        // Must be assigned before socketProvider on the next line, its first consumer;
        // adsServiceProvider and graphProvider reuse this same wrapper.
        this.exoPlayerConfigFactory = InstanceFactory.create(exoPlayerConfig);
        this.socketProvider =  Zf.b_2.a(new CastModuleFactory(this.contextFactory, this.schedulerProvider, this.responseProvider, this.exoPlayerConfigFactory));
        this.fileProvider = Zf.b_2.a(new ComponentFactory(this.contextFactory, this.playerConfigFactory, 22));
        this.emptySignalProvider = Zf.b_2.a(EmptyProvider.INSTANCE);
        // Takes twelve providers, including socketProvider and fileProvider from just above.
        // adsModuleProvider, the adsComponentProvider local and graphProvider all depend on it.
        this.adsServiceProvider = Zf.b_2.a(new AdsServiceFactory(this.contextFactory, this.configProvider, this.parserProvider,
                this.schedulerProvider, this.accountProvider, this.clientProvider,
                this.defaultSchedulerProvider, this.responseProvider, this.socketProvider,

                this.fileProvider, this.emptySignalProvider, this.exoPlayerConfigFactory));
        // Local, read only by timeServiceProvider, which timeServiceComponentProvider later wraps
        // again.
        Zf.d_2 ntpDefaultsProvider = Zf.b_2.a(NtpDefaults.INSTANCE);
        this.timeServiceProvider = Zf.b_2.a(new ServiceFactory(this.schedulerProvider, this.storageProvider, ntpDefaultsProvider, 8));
        this.adsModuleProvider = Zf.b_2.a(new ModuleFactory(this.parserProvider, this.configProvider, this.schedulerProvider, this.adsServiceProvider, 7));
        this.networkSourceProvider = Zf.b_2.a(NetworkSource.INSTANCE);
        this.contextComponentProvider =Zf.b_2.a(new ComponentFactory(this.contextFactory, this.schedulerProvider, 10));
        Zf.d_2 constantsProvider = Zf.b_2.a(ModuleConstants.DEFAULTS_FACTORY);
        this.constantsComponentProvider = Zf.b_2.a(new ComponentFactory3(constantsProvider, 4));
        // Needs contextComponentProvider and constantsComponentProvider, so those lines must stay
        // above it.
        this.combinedServiceProvider = Zf.b_2.a(new ServiceFactory(this.schedulerProvider, this.contextComponentProvider, this.constantsComponentProvider, 6));
        this.schedulerComponentProvider = Zf.b_2.a(new ComponentFactory3(this.schedulerProvider, 24));
        // Both selectors take the scheduler and differ only in code. The graph takes the primary
        // directly and reaches the secondary only through licenseProvider.
        this.primarySelectorProvider = Zf.b_2.a(new ComponentSelector(this.schedulerProvider, 1));
        this.secondarySelectorProvider = Zf.b_2.a(new ComponentSelector(this.schedulerProvider, 2));
        this.playerComponentProvider = Zf.b_2.a(new ComponentProvider(this.playerConfigFactory, 1));
        // Local, read only by licenseProvider.
        Zf.d_2  eventsProvider = Zf.b_2.a(ModuleConstants.EVENTS_FACTORY);
        this.licenseProvider = Zf.b_2.a(new ProviderFactory(this.contextFactory,
                 this.playerConfigFactory, this.configProvider, this.secondarySelectorProvider, this.playerComponentProvider, eventsProvider));
        // From here to adsComponentProvider this constructor differs from the second. The
        // dependencies argument is wrapped directly, and media, cast and network bindings are
        // built from MediaUtils and cast factories rather than from ModuleBindingFactory.
        this.dependencyProvider = Zf.b_2.a(new InstanceFactory(4, dependencies));
        this.mediaProvider = Zf.b_2.a(MediaUtils.MODULE_FACTORY);
        this.mediaModuleProvider = Zf.b_2.a(new ModuleFactoryThree(this.mediaProvider, this.contextFactory));
        this.castProvider = Zf.b_2.a(new MediaCastProviderFactory(this.parserProvider,
                this.configProvider, this.schedulerProvider,
                this.mediaModuleProvider));
        this.clockComponentProvider = Zf.b_2.a(new ComponentFactory(this.clockProvider,
                 this.schedulerProvider, 8));
        this.clockFactoryProvider = Zf.b_2.a(new ComponentFactory3(this.clockProvider, 26));
        // Local combining config, scheduler and clockFactoryProvider; only castBindingProvider
        // reads it.
        Zf.d_2 castServiceProvider = Zf.b_2.a(new ServiceFactory(this.configProvider,
                this.schedulerProvider, this.clockFactoryProvider, 7));
        this.castBindingProvider = Zf.b_2.a(new CastBindingProvider(this.mediaModuleProvider, castServiceProvider));
        this.localeProvider = Zf.b_2.a(DefaultLocale.INSTANCE);
        this.playerConfigComponentProvider = Zf.b_2.a(new ComponentFactory3(this.playerConfigFactory, 27));
        // Takes localeProvider and playerConfigComponentProvider, so both must be assigned first
        // in this constructor.
        this.networkServiceProvider = Zf.b_2.a(new ServiceFactory2(this.networkSourceProvider, this.contextFactory,
                 this.storageProvider,this.schedulerProvider, this.localeProvider, this.playerConfigComponentProvider, 8));
        // Local, passed only to the graph as its twenty-second argument.
        Zf.d_2 adsComponentProvider = Zf.b_2.a(new ComponentFactory2(this.parserProvider, this.schedulerProvider,
                this.networkServiceProvider, this.adsServiceProvider, this.mediaProvider, 8));
        // Arguments are positional. Here the eighteenth and twenty-first are dependencyProvider
        // and castBindingProvider, where the second constructor passes mediaModuleProvider and
        // clockFactoryProvider.
        this.graphProvider = Zf.b_2.a(
                new GraphFactory(this.playerConfigFactory, this.clockProvider, this.schedulerProvider, this.configProvider,
                        this.storageProvider, this.repositoryProvider, this.sessionProvider, this.authProvider, this.syncProvider,
                        this.adsServiceProvider, this.timeServiceProvider, this.adsModuleProvider, this.networkSourceProvider, this.combinedServiceProvider, this.schedulerComponentProvider,
                        this.primarySelectorProvider, this.licenseProvider, this.dependencyProvider, this.castProvider,
                        this.clockComponentProvider, this.castBindingProvider, adsComponentProvider, this.jsonProvider, this.exoPlayerConfigFactory));
        // These last six are built after the graph and none reads another, so their relative order
        // does not affect graphProvider.
        this.contextProvider = Zf.b_2.a(new ComponentFactory3(this.contextFactory, 28));
        this.mediaUtilsProvider = Zf.b_2.a(MediaUtils.STANDALONE_FACTORY);
        this.cacheComponentProvider = Zf.b_2.a(new ComponentFactory3(this.cacheProvider,10));
        // Uses appModule here; the second constructor uses sessionComponent for these two
        // providers.
        this.moduleContextProvider = Zf.b_2.a(new ComponentProvider(appModule, this.contextFactory));
        this.moduleProvider = Zf.b_2.a(new ModuleFactoryTwo(appModule, this.contextFactory, 0));
        this.timeServiceComponentProvider = Zf.b_2.a(new ComponentFactory3(this.timeServiceProvider, 5));
    }

    /**
     * Creates a new TaggedAdapter on each call. Variant 0, from the second constructor, gives tag
     * 20; an instance from the first constructor has variant 1 and gives tag 21.
     */
    @Override
    public HandlerBase getFactory() {
        switch (variant){
            case 0:
                return new TaggedAdapter(20,(AppComponent4) self);
            default:
                return new TaggedAdapter(21,(AppComponent4) self);
        }

    }

    /**
     * Both branches read graphProvider, so the variant matters only through how that graph was
     * wired. The cast throws ClassCastException if the provided value is not a Player.
     */
    @Override
    public Player getTracker() {
        switch (variant){
            case 0:
                return (Player) this.graphProvider.get();
            default:
                return (Player) this.graphProvider.get();
        }

    }

    /**
     * Builds variant 0 from two ModuleA values. sessionComponent takes the role appModule has in
     * the first constructor, driving the clock chain and the trailing module providers, while
     * appModule here supplies only the three ModuleBindingFactory providers.
     */
    public AppComponent4(ModuleA sessionComponent, ModuleA appModule,
                         Context context,
                         PlayerConfig playerConfig,
                         ConfigHolder configHolder,
                         ExoPlayerConfig exoPlayerConfig){
        // Makes getFactory use tag 20.
        variant=0;
        self = this;
        this.playerConfigFactory = InstanceFactory.create(playerConfig);
        this.contextFactory = InstanceFactory.create(context);
        // Reads sessionComponent, not appModule; otherwise the clock chain matches the first
        // constructor.
        Zf.d_2 aModuleprovider = Zf.b_2.a(new ModuleFactoryTwo(sessionComponent,this.contextFactory,2));
        this.clockProvider = Zf.b_2.a(new ModuleFactoryTwo(sessionComponent,aModuleprovider,1));
        this.schedulerProvider = Zf.b_2.a(new ComponentFactory3(this.clockProvider,25));
        this.loggerProvider = Zf.b_2.a(DefaultLogger.INSTANCE);
        Zf.d_2 playerConfigSource = Zf.b_2.a(new ComponentFactory3(this.playerConfigFactory,18));
        this.configProvider = Zf.b_2.a(new ComponentFactory(this.loggerProvider,playerConfigSource,18));
        this.storageProvider = Zf.b_2.a(new ComponentFactory(this.contextFactory,this.playerConfigFactory,11));
        Zf.d_2 cacheSourceProvider = Zf.b_2.a(new ComponentFactory3(this.contextFactory,13));
        this.cacheProvider = Zf.b_2.a(new ComponentFactory3(cacheSourceProvider,12));
        this.repositoryProvider = Zf.b_2.a(new ComponentFactory(this.cacheProvider,this.schedulerProvider,14));
        this.jsonProvider = Zf.b_2.a(ModuleConstants.JSON_FACTORY);
        this.parserProvider = Zf.b_2.a(new ComponentFactory3(this.jsonProvider,19));
        this.configHolderFactory = InstanceFactory.create(configHolder);
        this.mapperProvider = Zf.b_2.a(new ComponentFactory3(this.parserProvider,11));
        this.sessionProvider = Zf.b_2.a(new ProviderFactory(this.parserProvider,this.schedulerProvider,this.configHolderFactory,this.storageProvider,this.repositoryProvider,this.mapperProvider));
        this.authProvider = Zf.b_2.a(new ComponentSelector(this.configProvider,7));
        this.dispatcherProvider = Zf.b_2.a(ModuleConstants.DISPATCHER_FACTORY);
        this.syncProvider = Zf.b_2.a(new TripleModuleFactory(this.schedulerProvider,this.dispatcherProvider,this.configProvider,12));
        this.tokenProvider = Zf.b_2.a(new ComponentFactory(this.playerConfigFactory,schedulerProvider,24));
        this.accountProvider = Zf.b_2.a(new TripleModuleFactory(this.contextFactory,this.tokenProvider,this.playerConfigFactory,4));
        this.clientProvider = Zf.b_2.a(TimelineUtils.INSTANCE);
        Zf.d_2 schedulerSource = Zf.b_2.a(DefaultScheduler.INSTANCE);
        this.defaultSchedulerProvider = Zf.b_2.a(new ComponentFactory3(schedulerSource,29));
        this.responseProvider = Zf.b_2.a(new TripleModuleFactory(this.parserProvider,this.defaultSchedulerProvider,this.repositoryProvider,10));
        this.exoPlayerConfigFactory = InstanceFactory.create(exoPlayerConfig);
        this.socketProvider = Zf.b_2.a(new CastModuleFactory(this.contextFactory,this.schedulerProvider,this.responseProvider,this.exoPlayerConfigFactory));
        this.fileProvider= Zf.b_2.a(new ComponentFactory(this.contextFactory,this.playerConfigFactory,22));
        this.emptySignalProvider = Zf.b_2.a(EmptyProvider.INSTANCE);
        this.adsServiceProvider = Zf.b_2.a(new AdsServiceFactory(this.contextFactory,this.configProvider,this.parserProvider,this.schedulerProvider,this.accountProvider,this.clientProvider,this.defaultSchedulerProvider,this.responseProvider,this.socketProvider,this.fileProvider,this.emptySignalProvider,this.exoPlayerConfigFactory));
        Zf.d_2 ntpDefaultsProvider = Zf.b_2.a(NtpDefaults.INSTANCE);
        this.timeServiceProvider = Zf.b_2.a(new ServiceFactory(this.schedulerProvider,this.storageProvider,ntpDefaultsProvider,8));
        this.adsModuleProvider = Zf.b_2.a(new ModuleFactory(this.parserProvider,this.configProvider,this.schedulerProvider,this.adsServiceProvider,7));
        this.networkSourceProvider = Zf.b_2.a(NetworkSource.INSTANCE);
        this.contextComponentProvider = Zf.b_2.a(new ComponentFactory(this.contextFactory,this.schedulerProvider,10));
        Zf.d_2 constantsProvider = Zf.b_2.a(ModuleConstants.DEFAULTS_FACTORY);
        this.constantsComponentProvider = Zf.b_2.a(new ComponentFactory3(constantsProvider,4));
        this.combinedServiceProvider = Zf.b_2.a(new ServiceFactory(this.schedulerProvider,this.contextComponentProvider,this.constantsComponentProvider,6));
        this.schedulerComponentProvider = Zf.b_2.a(new ComponentFactory3(this.schedulerProvider,24));
        this.primarySelectorProvider = Zf.b_2.a(new ComponentSelector(this.schedulerProvider,1));
        this.secondarySelectorProvider = Zf.b_2.a(new ComponentSelector(this.schedulerProvider,2));
        this.playerComponentProvider = Zf.b_2.a(new ComponentProvider(this.playerConfigFactory,1));
        Zf.d_2 eventsProvider = Zf.b_2.a(ModuleConstants.EVENTS_FACTORY);
        this.licenseProvider = Zf.b_2.a(new ProviderFactory(this.contextFactory,this.playerConfigFactory,this.configProvider,this.secondarySelectorProvider,this.playerComponentProvider,eventsProvider));

        // Built from the player config with code 5, since no ExternalDependencies is given. It
        // reaches the graph only through mediaModuleProvider.
        this.dependencyProvider = Zf.b_2.a(new ComponentProvider(this.playerConfigFactory,5));
        // AdModelConverter here; MediaUtils.MODULE_FACTORY ends up in networkServiceProvider below
        // instead.
        this.mediaProvider = Zf.b_2.a(AdModelConverter.INSTANCE);
        // Reads dependencyProvider and mediaProvider, so both must be assigned first. The graph
        // takes it in the position where the first constructor passes dependencyProvider.
        this.mediaModuleProvider = Zf.b_2.a(new ComponentFactory2(this.contextFactory,this.schedulerProvider,this.dependencyProvider,this.mediaProvider,this.playerConfigFactory));
        // The three ModuleBindingFactory bindings differ only in codes 2, 1 and 0.
        // clockFactoryProvider goes to the graph in the position the first constructor fills with
        // castBindingProvider.
        this.castProvider = Zf.b_2.a( new ModuleBindingFactory(appModule,2));
        this.clockComponentProvider = Zf.b_2.a(new ModuleBindingFactory(appModule,1));
        this.clockFactoryProvider = Zf.b_2.a(new ModuleBindingFactory(appModule,0));
        // From here the fields hold bindings shifted one name along compared with the first
        // constructor. castBindingProvider holds the locale, localeProvider the code-27 component,
        // playerConfigComponentProvider the ServiceFactory2, and networkServiceProvider the
        // MediaUtils factory.
        this.castBindingProvider = Zf.b_2.a(DefaultLocale.INSTANCE);
        this.localeProvider = Zf.b_2.a(new ComponentFactory3(this.playerConfigFactory,27));
        // Receives the same locale and code-27 bindings as the first constructor's
        // ServiceFactory2, reached through the shifted field names.
        this.playerConfigComponentProvider = Zf.b_2.a(new ServiceFactory2(this.networkSourceProvider,this.contextFactory,this.storageProvider, this.schedulerProvider,this.castBindingProvider,this.localeProvider,8));
        this.networkServiceProvider = Zf.b_2.a(MediaUtils.MODULE_FACTORY);
        // Same bindings as the first constructor's adsComponentProvider, reached through the
        // shifted field names.
        Zf.d_2 adsComponentProvider = Zf.b_2.a(new ComponentFactory2(this.parserProvider,this.schedulerProvider,this.playerConfigComponentProvider, this.adsServiceProvider,this.networkServiceProvider,8));
        this.graphProvider = Zf.b_2.a(new GraphFactory(this.playerConfigFactory,this.clockProvider,this.schedulerProvider,this.configProvider,this.storageProvider,this.repositoryProvider,this.sessionProvider,this.authProvider,this.syncProvider,this.adsServiceProvider,this.timeServiceProvider,this.adsModuleProvider,this.networkSourceProvider,this.combinedServiceProvider,this.schedulerComponentProvider,this.primarySelectorProvider,this.licenseProvider,this.mediaModuleProvider,this.castProvider,this.clockComponentProvider,this.clockFactoryProvider,adsComponentProvider,this.jsonProvider,this.exoPlayerConfigFactory));
        this.contextProvider = Zf.b_2.a(new ComponentFactory3(this.contextFactory,28));
        this.mediaUtilsProvider = Zf.b_2.a(MediaUtils.STANDALONE_FACTORY);
        this.cacheComponentProvider = Zf.b_2.a(new ComponentFactory3(this.cacheProvider,10));
        // Uses sessionComponent here, where the first constructor uses appModule.
        this.moduleContextProvider = Zf.b_2.a(new ComponentProvider(sessionComponent,this.contextFactory));
        this.moduleProvider = Zf.b_2.a(new ModuleFactoryTwo(sessionComponent,this.contextFactory,0));
        this.timeServiceComponentProvider = Zf.b_2.a(new ComponentFactory3(this.timeServiceProvider,5));
    }
}
