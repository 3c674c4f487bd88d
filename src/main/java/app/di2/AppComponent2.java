/*
 * Builds a fixed graph of providers for the player, cast and ad code when constructed, then
 * exposes a factory and a root tracker object through the ComponentHost methods. The constructor
 * wraps the application context and three configuration objects with
 * SwitchingProvider.withInstance. Each remaining Provider field is the result of Memoizer.memoize
 * over either a factory or a shared constant. Factories receive references to the providers they
 * depend on, so construction proceeds from leaves such as context, settings and constants toward
 * rootProvider, which gathers most of the graph and is read by getTracker.
 */
package app.di2;

import app.ads.ComponentProvider;
import app.ads.ServiceGraphFactory;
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
import app.playback.PlaybackSelectors;
import app.player5.ExoPlayerConfig;
import app.player5.TimelineUtils;
import ads.manager.AdModelConverter;
import ads.signal.EmptyProvider;
import alsania.ConfigHolder;
import logging.LoggingPolicy;
import player.events.PlayerApi;
import media.config.PlayerConfig;
import media.session.BindingFactory;
import media.session.ModuleConstants;
import media.session.ModuleFactoryThree;
import media.session.ModuleFactoryTwo;
import media.session.SessionModule;
import player.events.GraphFactory;
import provision.Memoizer;
import dagger.internal.Provider;
import scheduler.DefaultScheduler;
import time.ntp.NtpDefaults;

import android.content.Context;

/**
 * All state is the final fields assigned once in the constructor, so one instance holds exactly
 * one provider graph for its whole lifetime.
 */
public final class AppComponent2 implements ComponentHost {
  /**
   * A field initializer runs before the constructor body, so this is already set when the body
   * runs; getFactory passes it to each LoggingPolicy it creates.
   */
  public final AppComponent2 selfComponent = this;

  /**
   * Wraps the PlayerConfig argument and is one of the most widely passed inputs, reaching
   * repository, store, token, file, push and root providers.
   */
  public final SwitchingProvider settings;

  public final SwitchingProvider context;

  /**
   * Built in two ModuleFactoryTwo steps over the same sessionModule; the inner step is held only
   * in a constructor local, so it is reachable solely through this provider.
   */
  public final Provider clientProvider;

  /**
   * Depends only on clientProvider, yet feeds more factories than any other provider here, so it
   * must be assigned before almost everything below it.
   */
  public final Provider apiProvider;

  public final Provider clockProvider;

  public final Provider repositoryProvider;

  public final Provider storeProvider;

  public final Provider cacheProvider;

  public final Provider cacheManagerProvider;

  public final Provider dispatcherProvider;

  public final Provider serviceProvider;

  /**
   * Wraps the ConfigHolder argument; of the providers built here, only coordinatorProvider
   * receives it.
   */
  public final SwitchingProvider envSettings;

  public final Provider sessionProvider;

  public final Provider coordinatorProvider;

  public final Provider authProvider;

  public final Provider loggerProvider;

  public final Provider networkProvider;

  public final Provider tokenProvider;

  public final Provider tokenStoreProvider;

  public final Provider schedulerProvider;

  public final Provider threadProvider;

  public final Provider requestProvider;

  /**
   * Wraps the ExoPlayerConfig argument and is handed to retrofitProvider, serviceFactoryProvider
   * and rootProvider.
   */
  public final SwitchingProvider hostSettings;

  public final Provider retrofitProvider;

  public final Provider okHttpProvider;

  public final Provider interceptorProvider;

  public final Provider serviceFactoryProvider;

  public final Provider userProvider;

  public final Provider profileProvider;

  public final Provider jsonProvider;

  public final Provider mapperProvider;

  public final Provider converterProvider;

  public final Provider viewModelProvider;

  public final Provider presenterProvider;

  public final Provider paymentProvider;

  public final Provider analyticsProvider;

  public final Provider pushProvider;

  public final Provider notificationProvider;

  public final Provider fileProvider;

  public final Provider gsonProvider;

  public final Provider databaseProvider;

  public final Provider localeProvider;

  public final Provider moduleProvider;

  public final Provider assetProvider;

  public final Provider prefsProvider;

  public final Provider timerProvider;

  public final Provider workerProvider;

  public final Provider uuidProvider;

  public final Provider idProvider;

  public final Provider syncProvider;

  /**
   * The root of the graph; it is the one provider that a method of this class calls get() on.
   */
  public final Provider rootProvider;

  public final Provider logProvider;

  public final Provider versionProvider;

  public final Provider sizeProvider;

  public final Provider launcherProvider;

  public final Provider startupProvider;

  public final Provider sessionHolderProvider;

  /**
   * Assignment order is a dependency order: each factory receives the provider objects themselves,
   * and Java rejects reading a blank final field by simple name before it is assigned. As a
   * result, moving a line above one of its inputs fails to compile rather than silently passing
   * null.
   */
  public AppComponent2(SessionModule sessionModule, Context applicationContext, PlayerConfig playerConfig,
      ConfigHolder configHolder, ExoPlayerConfig exoPlayerConfig) {
    this.settings = SwitchingProvider.withInstance(playerConfig);
    this.context = SwitchingProvider.withInstance(applicationContext);
    // Kept in a local because nothing else in the graph needs it; it is the input to
    // clientProvider on the next line.
    Provider baseClientProvider =
        Memoizer.memoize(new ModuleFactoryTwo(sessionModule, context, 2));
    this.clientProvider =
        Memoizer.memoize(new ModuleFactoryTwo(sessionModule, baseClientProvider, 1));
    this.apiProvider =
        Memoizer.memoize(new ComponentFactory3(clientProvider, 25));
    // A shared constant is memoized the same way as a factory, so callers treat constants and
    // built objects alike through the Provider interface.
    this.clockProvider = Memoizer.memoize(PlaybackSelectors.DEFAULT_BUFFER);
    // The inner memoized ComponentFactory3 over settings is created inline and not stored, so only
    // repositoryProvider holds it.
    this.repositoryProvider =
        Memoizer.memoize(new ComponentFactory(clockProvider, Memoizer.memoize(new ComponentFactory3(settings, 18)), 18));
    this.storeProvider =
        Memoizer.memoize(new ComponentFactory(context, settings, 11));
    this.cacheProvider =
        Memoizer.memoize(new ComponentFactory3(Memoizer.memoize(new ComponentFactory3(context, 13)), 12));
    this.cacheManagerProvider =
        Memoizer.memoize(new ComponentFactory(cacheProvider, apiProvider, 14));
    // Constant inputs taken from ModuleConstants; dispatcherProvider in turn feeds serviceProvider
    // and is also passed straight to rootProvider.
    this.dispatcherProvider = Memoizer.memoize(ModuleConstants.sessionId);
    this.serviceProvider =
        Memoizer.memoize(new ComponentFactory3(dispatcherProvider, 19));
    this.envSettings = SwitchingProvider.withInstance(configHolder);
    this.sessionProvider =
        Memoizer.memoize(new ComponentFactory3(serviceProvider, 11));
    // Needs six earlier providers, including sessionProvider from just above, so it cannot move
    // higher in the constructor.
    this.coordinatorProvider =
        Memoizer.memoize(new ProviderFactory(serviceProvider, apiProvider, envSettings, storeProvider, cacheManagerProvider, sessionProvider));
    this.authProvider =
        Memoizer.memoize(new ComponentSelector(repositoryProvider, 7));
    this.loggerProvider = Memoizer.memoize(ModuleConstants.sessionKey);
    this.networkProvider =
        Memoizer.memoize(new BindingFactory(apiProvider, loggerProvider, repositoryProvider, 12));
    this.tokenProvider =
        Memoizer.memoize(new ComponentFactory(settings, apiProvider, 24));
    this.tokenStoreProvider =
        Memoizer.memoize(new BindingFactory(context, tokenProvider, settings, 4));
    this.schedulerProvider = Memoizer.memoize(TimelineUtils.cache);
    // DefaultScheduler.instance is memoized inline and reaches the graph only through
    // threadProvider.
    this.threadProvider =
        Memoizer.memoize(new ComponentFactory3(Memoizer.memoize(DefaultScheduler.instance), 29));
    this.requestProvider =
        Memoizer.memoize(new BindingFactory(serviceProvider, threadProvider, cacheManagerProvider, 10));
    this.hostSettings = SwitchingProvider.withInstance(exoPlayerConfig);
    this.retrofitProvider =
        Memoizer.memoize(new CastModuleFactory(context, apiProvider, requestProvider, hostSettings));
    this.okHttpProvider =
        Memoizer.memoize(new ComponentFactory(context, settings, 22));
    this.interceptorProvider = Memoizer.memoize(EmptyProvider.instance);
    // Takes twelve inputs, among them retrofitProvider, okHttpProvider and interceptorProvider,
    // which are assigned just above for that reason.
    this.serviceFactoryProvider =
        Memoizer.memoize(new ServiceGraphFactory(context, repositoryProvider, serviceProvider, apiProvider, tokenStoreProvider, schedulerProvider, threadProvider, requestProvider, retrofitProvider, okHttpProvider, interceptorProvider, hostSettings));
    this.userProvider =
        Memoizer.memoize(new ServiceFactory(apiProvider, storeProvider, Memoizer.memoize(NtpDefaults.defaults), 8));
    this.profileProvider =
        Memoizer.memoize(new ModuleFactory(serviceProvider, repositoryProvider, apiProvider, serviceFactoryProvider, 7));
    this.jsonProvider = Memoizer.memoize(NetworkSource.instance);
    this.mapperProvider =
        Memoizer.memoize(new ComponentFactory(context, apiProvider, 10));
    this.converterProvider =
        Memoizer.memoize(new ComponentFactory3(Memoizer.memoize(ModuleConstants.defaultConfig), 4));
    this.viewModelProvider =
        Memoizer.memoize(new ServiceFactory(apiProvider, mapperProvider, converterProvider, 6));
    this.presenterProvider =
        Memoizer.memoize(new ComponentFactory3(apiProvider, 24));
    this.paymentProvider =
        Memoizer.memoize(new ComponentSelector(apiProvider, 1));
    this.analyticsProvider =
        Memoizer.memoize(new ComponentSelector(apiProvider, 2));
    this.pushProvider =
        Memoizer.memoize(new ComponentProvider(settings, 1));
    // Depends on analyticsProvider and pushProvider, so both are assigned first; the memoized
    // session token constant is inlined and not stored.
    this.notificationProvider =
        Memoizer.memoize(new ProviderFactory(context, settings, repositoryProvider, analyticsProvider, pushProvider, Memoizer.memoize(ModuleConstants.sessionToken)));
    this.fileProvider =
        Memoizer.memoize(new ComponentProvider(settings, 5));
    this.gsonProvider = Memoizer.memoize(AdModelConverter.instance);
    // Needs fileProvider and gsonProvider, which are built on the lines immediately above.
    this.databaseProvider =
        Memoizer.memoize(new ComponentFactory2(context, apiProvider, fileProvider, gsonProvider, settings));
    this.localeProvider = Memoizer.memoize(MediaUtils.urlMapper);
    this.moduleProvider =
        Memoizer.memoize(new ModuleFactoryThree(localeProvider, context));
    this.assetProvider =
        Memoizer.memoize(new MediaCastProviderFactory(serviceProvider, repositoryProvider, apiProvider, moduleProvider));
    this.prefsProvider =
        Memoizer.memoize(new ComponentFactory(clientProvider, apiProvider, 8));
    this.timerProvider =
        Memoizer.memoize(new ComponentFactory3(clientProvider, 26));
    // The inner ServiceFactory requires timerProvider, so timerProvider is assigned on the line
    // before.
    this.workerProvider =
        Memoizer.memoize(new CastBindingProvider(moduleProvider, Memoizer.memoize(new ServiceFactory(repositoryProvider, apiProvider, timerProvider, 7))));
    this.uuidProvider = Memoizer.memoize(DefaultLocale.instance);
    this.idProvider =
        Memoizer.memoize(new ComponentFactory3(settings, 27));
    // Combines seven inputs; uuidProvider and idProvider are assigned immediately before because
    // nothing else uses them.
    this.syncProvider =
        Memoizer.memoize(new ServiceFactory2(jsonProvider, context, storeProvider, apiProvider, uuidProvider, idProvider, 8));
    // Receives twenty-four arguments, one of them an inline ComponentFactory2 over syncProvider
    // and localeProvider. Every provider it names is assigned above, which is why this statement
    // sits near the end of the constructor.
    this.rootProvider =
        Memoizer.memoize(new GraphFactory(settings, clientProvider, apiProvider, repositoryProvider, storeProvider, cacheManagerProvider, coordinatorProvider, authProvider, networkProvider, serviceFactoryProvider, userProvider, profileProvider, jsonProvider, viewModelProvider, presenterProvider, paymentProvider, notificationProvider, databaseProvider, assetProvider, prefsProvider, workerProvider, Memoizer.memoize(new ComponentFactory2(serviceProvider, apiProvider, syncProvider, serviceFactoryProvider, localeProvider, 8)), dispatcherProvider, hostSettings));
    // Assigned after rootProvider, so rootProvider cannot depend on this or on any of the
    // providers that follow.
    this.logProvider =
        Memoizer.memoize(new ComponentFactory3(context, 28));
    this.versionProvider = Memoizer.memoize(MediaUtils.hexMapper);
    this.sizeProvider = Memoizer.memoize(new ComponentFactory3(cacheProvider, 10));
    // Unlike most factories here, it receives sessionModule itself instead of a provider wrapping
    // it.
    this.launcherProvider =
        Memoizer.memoize(new ComponentProvider(sessionModule, context));
    this.startupProvider =
        Memoizer.memoize(new ModuleFactoryTwo(sessionModule, context, 0));
    // Must come after userProvider, its only provider input.
    this.sessionHolderProvider =
        Memoizer.memoize(new ComponentFactory3(userProvider, 5));
  }

  /**
   * Creates a new LoggingPolicy on each call, built from the fixed argument 13 and this component,
   * so separate calls never return the same object.
   */
  @Override
  public final app.di2.ComponentFactory getFactory() {
    return new LoggingPolicy(13, selfComponent);
  }

  @Override
  public final PlayerApi getTracker() {
    // The cast fails with ClassCastException if the root factory returns something that is not a
    // PlayerApi.
    return (PlayerApi) rootProvider.get();
  }
}
