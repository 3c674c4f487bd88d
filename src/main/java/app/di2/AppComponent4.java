package app.di2;

import dagger.internal.Provider;

import dagger.internal.DoubleCheck;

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
 * Holds two alternative dependency graphs behind one set of final fields; each constructor fills
 * every field once, in dependency order. Because reading a blank final through this before it is
 * assigned does not compile, a binding can only be moved below everything it is handed.
 */
public final class AppComponent4 implements ComponentHost {
    // Selects which of the two graphs this instance was built for
    public final int variant;
    /**
     * Always set to this by both constructors, so the casts back to AppComponent4 in getFactory
     * cannot fail.
     */
    public final ComponentHost self;
    /**
     * The two constructors do not store the same binding in every field of the same name; read the
     * right-hand side of each assignment, not the field name.
     */
    public final InstanceFactory playerConfigFactory;
    public final InstanceFactory contextFactory;
    public final Provider clockProvider;
    public final Provider schedulerProvider;
    public final Provider loggerProvider;
    public final Provider configProvider;
    public final Provider storageProvider;
    public final Provider cacheProvider;
    public final Provider repositoryProvider;
    public final Provider jsonProvider;
    public final Provider parserProvider;
    public final InstanceFactory configHolderFactory;
    public final Provider mapperProvider;
    public final Provider sessionProvider;
    public final Provider authProvider;
    public final Provider dispatcherProvider;
    public final Provider syncProvider;
    public final Provider tokenProvider;
    public final Provider accountProvider;
    public final Provider clientProvider;
    public final Provider defaultSchedulerProvider;
    public final Provider responseProvider;
    public final InstanceFactory exoPlayerConfigFactory;
    public final Provider socketProvider;
    public final Provider fileProvider;
    public final Provider emptySignalProvider;
    public final Provider adsServiceProvider;
    public final Provider timeServiceProvider;
    public final Provider adsModuleProvider;
    public final Provider networkSourceProvider;
    public final Provider contextComponentProvider;
    public final Provider constantsComponentProvider;
    public final Provider combinedServiceProvider;
    public final Provider schedulerComponentProvider;
    public final Provider primarySelectorProvider;
    public final Provider secondarySelectorProvider;
    public final Provider playerComponentProvider;
    public final Provider licenseProvider;
    public final Provider dependencyProvider;
    public final Provider mediaProvider;
    public final Provider mediaModuleProvider;
    public final Provider castProvider;
    public final Provider clockComponentProvider;
    public final Provider clockFactoryProvider;
    public final Provider castBindingProvider;
    public final Provider localeProvider;
    public final Provider playerConfigComponentProvider;
    public final Provider networkServiceProvider;
    public final Provider graphProvider;
    public final Provider contextProvider;
    public final Provider mediaUtilsProvider;
    public final Provider cacheComponentProvider;
    public final Provider moduleContextProvider;
    public final Provider moduleProvider;
    public final Provider timeServiceComponentProvider;


    /**
     * Builds variant 1: appModule feeds every module-backed binding, and dependencies is used only
     * by dependencyProvider.
     */
    public AppComponent4(ModuleA appModule, ExternalDependencies dependencies,
                          Context context, PlayerConfig playerConfig,
                          ConfigHolder configHolder, ExoPlayerConfig exoPlayerConfig){
        // Set first; getFactory reads it to choose the adapter tag.
        variant = 1;
        self = this;
        this.playerConfigFactory = InstanceFactory.create(playerConfig);
        this.contextFactory = InstanceFactory.create(context);
        // Local because only clockProvider consumes it; appModule is used here with 2, then 1 for
        // clockProvider, then 0 for moduleProvider at the end.
        Provider aModuleprovider = DoubleCheck.provider(new ModuleFactoryTwo(appModule, this.contextFactory, 2));
        this.clockProvider = DoubleCheck.provider(new ModuleFactoryTwo(appModule, aModuleprovider, 1));
        this.schedulerProvider = DoubleCheck.provider(new ComponentFactory3(this.clockProvider, 25));
        this.loggerProvider = DoubleCheck.provider(DefaultLogger.INSTANCE);
        Provider playerConfigSource =  DoubleCheck.provider(new ComponentFactory3(this.playerConfigFactory, 18));
        this.configProvider = DoubleCheck.provider(new ComponentFactory(this.loggerProvider,playerConfigSource, 18));
        this.storageProvider = DoubleCheck.provider(new ComponentFactory(this.contextFactory, this.playerConfigFactory, 11));
        Provider cacheSourceProvider = DoubleCheck.provider(new ComponentFactory3(this.contextFactory,13));
        this.cacheProvider = DoubleCheck.provider(new ComponentFactory3(cacheSourceProvider,12));
        this.repositoryProvider = DoubleCheck.provider(new ComponentFactory(this.cacheProvider, this.schedulerProvider, 14));
        this.jsonProvider = DoubleCheck.provider(ModuleConstants.JSON_FACTORY);
        this.parserProvider = DoubleCheck.provider(new ComponentFactory3(this.jsonProvider, 19));
        // Wrapped just before sessionProvider, its only consumer in this graph.
        this.configHolderFactory = InstanceFactory.create(configHolder);
        this.mapperProvider = DoubleCheck.provider(new ComponentFactory3(this.parserProvider,11));
        this.sessionProvider = DoubleCheck.provider(new ProviderFactory(this.parserProvider,
                this.schedulerProvider, this.configHolderFactory,
                this.storageProvider, this.repositoryProvider, this.mapperProvider));
        this.authProvider = DoubleCheck.provider(new ComponentSelector(this.configProvider, 7));
        this.dispatcherProvider = DoubleCheck.provider(ModuleConstants.DISPATCHER_FACTORY);
        this.syncProvider = DoubleCheck.provider(new TripleModuleFactory(this.schedulerProvider,
        this.dispatcherProvider, this.configProvider,  12));
        this.tokenProvider = DoubleCheck.provider(new ComponentFactory(this.playerConfigFactory, schedulerProvider, 24));
        this.accountProvider = DoubleCheck.provider(new TripleModuleFactory(this.contextFactory,
        this.tokenProvider, this.playerConfigFactory,  4));
        this.clientProvider = DoubleCheck.provider(TimelineUtils.INSTANCE);
        Provider schedulerSource = DoubleCheck.provider(DefaultScheduler.INSTANCE);
        this.defaultSchedulerProvider = DoubleCheck.provider(new ComponentFactory3(schedulerSource ,29));
        this.responseProvider = DoubleCheck.provider(new TripleModuleFactory(this.parserProvider,
                 this.defaultSchedulerProvider, this.repositoryProvider, 10));
        this.exoPlayerConfigFactory = InstanceFactory.create(exoPlayerConfig);
        this.socketProvider =  DoubleCheck.provider(new CastModuleFactory(this.contextFactory, this.schedulerProvider, this.responseProvider, this.exoPlayerConfigFactory));
        this.fileProvider = DoubleCheck.provider(new ComponentFactory(this.contextFactory, this.playerConfigFactory, 22));
        this.emptySignalProvider = DoubleCheck.provider(EmptyProvider.INSTANCE);
        // Takes twelve bindings, so socketProvider, fileProvider, emptySignalProvider,
        // responseProvider and accountProvider must all be built above this line.
        this.adsServiceProvider = DoubleCheck.provider(new AdsServiceFactory(this.contextFactory, this.configProvider, this.parserProvider,
                this.schedulerProvider, this.accountProvider, this.clientProvider,
                this.defaultSchedulerProvider, this.responseProvider, this.socketProvider,

                this.fileProvider, this.emptySignalProvider, this.exoPlayerConfigFactory));
        Provider ntpDefaultsProvider = DoubleCheck.provider(NtpDefaults.defaults);
        this.timeServiceProvider = DoubleCheck.provider(new ServiceFactory(this.schedulerProvider, this.storageProvider, ntpDefaultsProvider, 8));
        this.adsModuleProvider = DoubleCheck.provider(new ModuleFactory(this.parserProvider, this.configProvider, this.schedulerProvider, this.adsServiceProvider, 7));
        this.networkSourceProvider = DoubleCheck.provider(NetworkSource.INSTANCE);
        this.contextComponentProvider =DoubleCheck.provider(new ComponentFactory(this.contextFactory, this.schedulerProvider, 10));
        Provider constantsProvider = DoubleCheck.provider(ModuleConstants.DEFAULTS_FACTORY);
        this.constantsComponentProvider = DoubleCheck.provider(new ComponentFactory3(constantsProvider, 4));
        this.combinedServiceProvider = DoubleCheck.provider(new ServiceFactory(this.schedulerProvider, this.contextComponentProvider, this.constantsComponentProvider, 6));
        this.schedulerComponentProvider = DoubleCheck.provider(new ComponentFactory3(this.schedulerProvider, 24));
        this.primarySelectorProvider = DoubleCheck.provider(new ComponentSelector(this.schedulerProvider, 1));
        this.secondarySelectorProvider = DoubleCheck.provider(new ComponentSelector(this.schedulerProvider, 2));
        this.playerComponentProvider = DoubleCheck.provider(new ComponentProvider(this.playerConfigFactory, 1));
        Provider  eventsProvider = DoubleCheck.provider(ModuleConstants.EVENTS_FACTORY);
        this.licenseProvider = DoubleCheck.provider(new ProviderFactory(this.contextFactory,
                 this.playerConfigFactory, this.configProvider, this.secondarySelectorProvider, this.playerComponentProvider, eventsProvider));
        // The only use of the dependencies argument; variant 0 fills this field from playerConfig
        // instead.
        this.dependencyProvider = DoubleCheck.provider(new app.util2.InstanceFactory(4, dependencies));
        this.mediaProvider = DoubleCheck.provider(MediaUtils.MODULE_FACTORY);
        this.mediaModuleProvider = DoubleCheck.provider(new ModuleFactoryThree(this.mediaProvider, this.contextFactory));
        this.castProvider = DoubleCheck.provider(new MediaCastProviderFactory(this.parserProvider,
                this.configProvider, this.schedulerProvider,
                this.mediaModuleProvider));
        this.clockComponentProvider = DoubleCheck.provider(new ComponentFactory(this.clockProvider,
                 this.schedulerProvider, 8));
        this.clockFactoryProvider = DoubleCheck.provider(new ComponentFactory3(this.clockProvider, 26));
        Provider castServiceProvider = DoubleCheck.provider(new ServiceFactory(this.configProvider,
                this.schedulerProvider, this.clockFactoryProvider, 7));
        this.castBindingProvider = DoubleCheck.provider(new CastBindingProvider(this.mediaModuleProvider, castServiceProvider));
        this.localeProvider = DoubleCheck.provider(DefaultLocale.INSTANCE);
        this.playerConfigComponentProvider = DoubleCheck.provider(new ComponentFactory3(this.playerConfigFactory, 27));
        this.networkServiceProvider = DoubleCheck.provider(new ServiceFactory2(this.networkSourceProvider, this.contextFactory,
                 this.storageProvider,this.schedulerProvider, this.localeProvider, this.playerConfigComponentProvider, 8));
        Provider adsComponentProvider = DoubleCheck.provider(new ComponentFactory2(this.parserProvider, this.schedulerProvider,
                this.networkServiceProvider, this.adsServiceProvider, this.mediaProvider, 8));
        // Takes 24 bindings, matched by position. In this variant positions 18 and 21 are
        // dependencyProvider and castBindingProvider. Variant 0 passes mediaModuleProvider and
        // clockFactoryProvider there, so keep the order when editing either list.
        this.graphProvider = DoubleCheck.provider(
                new GraphFactory(this.playerConfigFactory, this.clockProvider, this.schedulerProvider, this.configProvider,
                        this.storageProvider, this.repositoryProvider, this.sessionProvider, this.authProvider, this.syncProvider,
                        this.adsServiceProvider, this.timeServiceProvider, this.adsModuleProvider, this.networkSourceProvider, this.combinedServiceProvider, this.schedulerComponentProvider,
                        this.primarySelectorProvider, this.licenseProvider, this.dependencyProvider, this.castProvider,
                        this.clockComponentProvider, this.castBindingProvider, adsComponentProvider, this.jsonProvider, this.exoPlayerConfigFactory));
        // Nothing below is passed into the graph; these are built only from bindings above and can
        // stay after it.
        this.contextProvider = DoubleCheck.provider(new ComponentFactory3(this.contextFactory, 28));
        this.mediaUtilsProvider = DoubleCheck.provider(MediaUtils.STANDALONE_FACTORY);
        this.cacheComponentProvider = DoubleCheck.provider(new ComponentFactory3(this.cacheProvider,10));
        this.moduleContextProvider = DoubleCheck.provider(new ComponentProvider(appModule, this.contextFactory));
        this.moduleProvider = DoubleCheck.provider(new ModuleFactoryTwo(appModule, this.contextFactory, 0));
        this.timeServiceComponentProvider = DoubleCheck.provider(new ComponentFactory3(this.timeServiceProvider, 5));
    }

    @Override
    public HandlerBase getFactory() {
        // Variant 0 gets tag 20; variant 1, or any other value, gets tag 21. That tag is the only
        // difference between the two branches.
        switch (variant){
            case 0:
                return new TaggedAdapter(20,(AppComponent4) self);
            default:
                return new TaggedAdapter(21,(AppComponent4) self);
        }

    }

    @Override
    public Player getTracker() {
        // Both branches return the object from this instance's own graphProvider. The cast assumes
        // it is a Player and throws ClassCastException otherwise.
        switch (variant){
            case 0:
                return (Player) this.graphProvider.get();
            default:
                return (Player) this.graphProvider.get();
        }

    }

    /**
     * Builds variant 0. sessionComponent takes the role appModule has in the other constructor,
     * for the clock chain and the two module providers at the end. appModule here feeds only the
     * three ModuleBindingFactory bindings.
     */
    public AppComponent4(ModuleA sessionComponent, ModuleA appModule,
                         Context context,
                         PlayerConfig playerConfig,
                         ConfigHolder configHolder,
                         ExoPlayerConfig exoPlayerConfig){
        variant=0;
        self = this;
        this.playerConfigFactory = InstanceFactory.create(playerConfig);
        this.contextFactory = InstanceFactory.create(context);
        // Same order of indices as the other constructor (2, then 1, then 0 for moduleProvider),
        // but on sessionComponent.
        Provider aModuleprovider = DoubleCheck.provider(new ModuleFactoryTwo(sessionComponent,this.contextFactory,2));
        this.clockProvider = DoubleCheck.provider(new ModuleFactoryTwo(sessionComponent,aModuleprovider,1));
        this.schedulerProvider = DoubleCheck.provider(new ComponentFactory3(this.clockProvider,25));
        this.loggerProvider = DoubleCheck.provider(DefaultLogger.INSTANCE);
        Provider playerConfigSource = DoubleCheck.provider(new ComponentFactory3(this.playerConfigFactory,18));
        this.configProvider = DoubleCheck.provider(new ComponentFactory(this.loggerProvider,playerConfigSource,18));
        this.storageProvider = DoubleCheck.provider(new ComponentFactory(this.contextFactory,this.playerConfigFactory,11));
        Provider cacheSourceProvider = DoubleCheck.provider(new ComponentFactory3(this.contextFactory,13));
        this.cacheProvider = DoubleCheck.provider(new ComponentFactory3(cacheSourceProvider,12));
        this.repositoryProvider = DoubleCheck.provider(new ComponentFactory(this.cacheProvider,this.schedulerProvider,14));
        this.jsonProvider = DoubleCheck.provider(ModuleConstants.JSON_FACTORY);
        this.parserProvider = DoubleCheck.provider(new ComponentFactory3(this.jsonProvider,19));
        this.configHolderFactory = InstanceFactory.create(configHolder);
        this.mapperProvider = DoubleCheck.provider(new ComponentFactory3(this.parserProvider,11));
        this.sessionProvider = DoubleCheck.provider(new ProviderFactory(this.parserProvider,this.schedulerProvider,this.configHolderFactory,this.storageProvider,this.repositoryProvider,this.mapperProvider));
        this.authProvider = DoubleCheck.provider(new ComponentSelector(this.configProvider,7));
        this.dispatcherProvider = DoubleCheck.provider(ModuleConstants.DISPATCHER_FACTORY);
        this.syncProvider = DoubleCheck.provider(new TripleModuleFactory(this.schedulerProvider,this.dispatcherProvider,this.configProvider,12));
        this.tokenProvider = DoubleCheck.provider(new ComponentFactory(this.playerConfigFactory,schedulerProvider,24));
        this.accountProvider = DoubleCheck.provider(new TripleModuleFactory(this.contextFactory,this.tokenProvider,this.playerConfigFactory,4));
        this.clientProvider = DoubleCheck.provider(TimelineUtils.INSTANCE);
        Provider schedulerSource = DoubleCheck.provider(DefaultScheduler.INSTANCE);
        this.defaultSchedulerProvider = DoubleCheck.provider(new ComponentFactory3(schedulerSource,29));
        this.responseProvider = DoubleCheck.provider(new TripleModuleFactory(this.parserProvider,this.defaultSchedulerProvider,this.repositoryProvider,10));
        this.exoPlayerConfigFactory = InstanceFactory.create(exoPlayerConfig);
        this.socketProvider = DoubleCheck.provider(new CastModuleFactory(this.contextFactory,this.schedulerProvider,this.responseProvider,this.exoPlayerConfigFactory));
        this.fileProvider= DoubleCheck.provider(new ComponentFactory(this.contextFactory,this.playerConfigFactory,22));
        this.emptySignalProvider = DoubleCheck.provider(EmptyProvider.INSTANCE);
        this.adsServiceProvider = DoubleCheck.provider(new AdsServiceFactory(this.contextFactory,this.configProvider,this.parserProvider,this.schedulerProvider,this.accountProvider,this.clientProvider,this.defaultSchedulerProvider,this.responseProvider,this.socketProvider,this.fileProvider,this.emptySignalProvider,this.exoPlayerConfigFactory));
        Provider ntpDefaultsProvider = DoubleCheck.provider(NtpDefaults.defaults);
        this.timeServiceProvider = DoubleCheck.provider(new ServiceFactory(this.schedulerProvider,this.storageProvider,ntpDefaultsProvider,8));
        this.adsModuleProvider = DoubleCheck.provider(new ModuleFactory(this.parserProvider,this.configProvider,this.schedulerProvider,this.adsServiceProvider,7));
        this.networkSourceProvider = DoubleCheck.provider(NetworkSource.INSTANCE);
        this.contextComponentProvider = DoubleCheck.provider(new ComponentFactory(this.contextFactory,this.schedulerProvider,10));
        Provider constantsProvider = DoubleCheck.provider(ModuleConstants.DEFAULTS_FACTORY);
        this.constantsComponentProvider = DoubleCheck.provider(new ComponentFactory3(constantsProvider,4));
        this.combinedServiceProvider = DoubleCheck.provider(new ServiceFactory(this.schedulerProvider,this.contextComponentProvider,this.constantsComponentProvider,6));
        this.schedulerComponentProvider = DoubleCheck.provider(new ComponentFactory3(this.schedulerProvider,24));
        this.primarySelectorProvider = DoubleCheck.provider(new ComponentSelector(this.schedulerProvider,1));
        this.secondarySelectorProvider = DoubleCheck.provider(new ComponentSelector(this.schedulerProvider,2));
        this.playerComponentProvider = DoubleCheck.provider(new ComponentProvider(this.playerConfigFactory,1));
        Provider eventsProvider = DoubleCheck.provider(ModuleConstants.EVENTS_FACTORY);
        this.licenseProvider = DoubleCheck.provider(new ProviderFactory(this.contextFactory,this.playerConfigFactory,this.configProvider,this.secondarySelectorProvider,this.playerComponentProvider,eventsProvider));

        // Everything down to here matches the other constructor argument for argument, so the two
        // graphs share those bindings. From here the fields hold different bindings than the same
        // names hold in variant 1.
        this.dependencyProvider = DoubleCheck.provider(new ComponentProvider(this.playerConfigFactory,5));
        this.mediaProvider = DoubleCheck.provider(AdModelConverter.INSTANCE);
        // Unlike variant 1, this takes dependencyProvider and mediaProvider, so both must be
        // assigned above.
        this.mediaModuleProvider = DoubleCheck.provider(new ComponentFactory2(this.contextFactory,this.schedulerProvider,this.dependencyProvider,this.mediaProvider,this.playerConfigFactory));
        // The same module with indices 2, 1 and 0 fills three fields that variant 1 builds from
        // separate factories.
        this.castProvider = DoubleCheck.provider( new ModuleBindingFactory(appModule,2));
        this.clockComponentProvider = DoubleCheck.provider(new ModuleBindingFactory(appModule,1));
        this.clockFactoryProvider = DoubleCheck.provider(new ModuleBindingFactory(appModule,0));
        // From here bindings sit one field along from variant 1. castBindingProvider holds
        // DefaultLocale, localeProvider holds the factory with 27, playerConfigComponentProvider
        // holds the ServiceFactory2, and networkServiceProvider holds MediaUtils.MODULE_FACTORY.
        this.castBindingProvider = DoubleCheck.provider(DefaultLocale.INSTANCE);
        this.localeProvider = DoubleCheck.provider(new ComponentFactory3(this.playerConfigFactory,27));
        // Its fifth and sixth arguments are the locale and the factory with 27, the same bindings
        // variant 1 passes through localeProvider and playerConfigComponentProvider.
        this.playerConfigComponentProvider = DoubleCheck.provider(new ServiceFactory2(this.networkSourceProvider,this.contextFactory,this.storageProvider, this.schedulerProvider,this.castBindingProvider,this.localeProvider,8));
        this.networkServiceProvider = DoubleCheck.provider(MediaUtils.MODULE_FACTORY);
        // The third and fifth arguments are the ServiceFactory2 binding and
        // MediaUtils.MODULE_FACTORY, the same pair variant 1 passes as networkServiceProvider and
        // mediaProvider.
        Provider adsComponentProvider = DoubleCheck.provider(new ComponentFactory2(this.parserProvider,this.schedulerProvider,this.playerConfigComponentProvider, this.adsServiceProvider,this.networkServiceProvider,8));
        // Same 24 positions as in variant 1; positions 18 and 21 carry mediaModuleProvider and
        // clockFactoryProvider here.
        this.graphProvider = DoubleCheck.provider(new GraphFactory(this.playerConfigFactory,this.clockProvider,this.schedulerProvider,this.configProvider,this.storageProvider,this.repositoryProvider,this.sessionProvider,this.authProvider,this.syncProvider,this.adsServiceProvider,this.timeServiceProvider,this.adsModuleProvider,this.networkSourceProvider,this.combinedServiceProvider,this.schedulerComponentProvider,this.primarySelectorProvider,this.licenseProvider,this.mediaModuleProvider,this.castProvider,this.clockComponentProvider,this.clockFactoryProvider,adsComponentProvider,this.jsonProvider,this.exoPlayerConfigFactory));
        this.contextProvider = DoubleCheck.provider(new ComponentFactory3(this.contextFactory,28));
        this.mediaUtilsProvider = DoubleCheck.provider(MediaUtils.STANDALONE_FACTORY);
        this.cacheComponentProvider = DoubleCheck.provider(new ComponentFactory3(this.cacheProvider,10));
        // Built on sessionComponent, not appModule, as in variant 1's use of its single module.
        this.moduleContextProvider = DoubleCheck.provider(new ComponentProvider(sessionComponent,this.contextFactory));
        this.moduleProvider = DoubleCheck.provider(new ModuleFactoryTwo(sessionComponent,this.contextFactory,0));
        this.timeServiceComponentProvider = DoubleCheck.provider(new ComponentFactory3(this.timeServiceProvider,5));
    }
}
