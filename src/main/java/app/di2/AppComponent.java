/*
 * Builds the application-wide graph of bindings in one constructor. Four inputs are wrapped
 * directly with SwitchingProvider.withInstance. The rest are passed into factory objects, each
 * wrapped by Memoizer.memoize and stored in a public final field. Factories receive bindings built
 * earlier in the constructor, so the statements follow dependency order and a new binding must
 * come after everything it takes. SessionComponent reads many of these fields through its config
 * reference. getTracker and getFactory are the entry points this class overrides from
 * ComponentHost.
 */
package app.di2;

import android.content.Context;

import ads.signal.EmptyProvider;

import alsania.TrackSelectionState;

import app.ads.ServiceGraphFactory;

import app.ads.flow.ComponentFactory2;
import app.ads.flow.ComponentFactory;
import app.ads.flow.ComponentFactory3;
import app.ads.flow.ModuleFactory;
import app.ads.flow.ServiceFactory;
import app.ads.flow.ServiceFactory2;

import app.cast.CastModuleFactory;

import app.drm.DefaultLocale;

import app.drm3.NetworkSource;

import app.media.aggregator.ComponentSelector;

import app.media2.MediaUtils;

import app.player5.ExoPlayerConfig;
import app.player5.TimelineUtils;

import app.playback.PlaybackSelectors;

import app.util2.LicenseConfig;

import inject.Binding;
import inject.Memoizer;

import player.events.PlayerApi;
import media.config.PlayerConfig;

import media.session.BindingFactory;
import media.session.ByteArrayPool;
import media.session.IntFactory;
import media.session.ModuleConstants;
import media.session.ModuleFactoryTwo;
import media.session.SessionModule;
import media.session.PoolFactory;

import player.events.GraphFactory;

import scheduler.DefaultScheduler;

import logging.LoggingPolicy;

import time.ntp.NtpDefaults;

// Application-level dependency graph; session components read its bindings directly.
public final class AppComponent implements ComponentHost {
   /**
    * getFactory passes this reference to LoggingPolicy.
    */
   public final AppComponent self = this;
   /**
    * Wraps the PlayerConfig argument with withInstance rather than Memoizer.memoize. It feeds the
    * config selector, cache, clock, logger, session token, app prefs and player bindings here, and
    * SessionComponent reads it for its key and preferences.
    */
   public final SwitchingProvider playerConfigProvider;
   public final SwitchingProvider contextProvider;
   /**
    * Built in two layers from the same SessionModule. contextModuleProvider (trailing 2) wraps
    * contextProvider, and this binding (trailing 1) wraps that. baseModuleProvider uses trailing 0
    * directly over contextProvider.
    */
   public final Binding moduleProvider;
   /**
    * Derived only from moduleProvider, yet passed to more than a dozen factories here and to many
    * in SessionComponent, so changing what it yields reaches most of the graph.
    */
   public final Binding dataProvider;
   public final Binding playbackSelectorsProvider;
   public final Binding stateProvider;
   public final Binding cacheProvider;
   public final Binding trackProvider;
   public final Binding sourceProvider;
   public final Binding networkProvider;
   public final Binding drmProvider;
   public final Binding analyticsProvider;
   public final Binding defaultConfigProvider;
   public final Binding timerProvider;
   public final Binding clockProvider;
   public final Binding loggerProvider;
   public final Binding timelineProvider;
   public final Binding schedulerProvider;
   public final Binding storageProvider;
   public final SwitchingProvider adControllerProvider;
   public final Binding castProvider;
   public final Binding sessionTokenProvider;
   public final Binding emptyAdSignalProvider;
   public final Binding serviceProvider;
   public final Binding timeSyncProvider;
   public final Binding eventProvider;
   public final Binding netSourceProvider;
   public final Binding dataSpecProvider;
   public final Binding poolProvider;
   public final Binding cacheServiceProvider;
   public final Binding httpProvider;
   public final Binding selectorProvider;
   public final Binding mediaProvider;
   public final Binding licenseProvider;
   public final Binding bitrateProvider;
   public final Binding intProvider1;
   public final Binding intProvider0;
   public final Binding localeProvider;
   public final Binding appPrefsProvider;
   public final Binding drmManagerProvider;
   public final Binding urlMapperProvider;
   public final Binding playerProvider;
   public final Binding bufferManagerProvider;
   public final Binding mapperProvider;
   public final Binding retryProvider;
   public final SwitchingProvider selectionProvider;
   public final Binding baseModuleProvider;
   public final Binding timeSyncHolder;

   /**
    * Three arguments feed several bindings: playbackParamsProvider goes to all three
    * ModuleFactoryTwo bindings, errorConfigProvider to all three IntFactory bindings, and
    * manifestConfigProvider to both PoolFactory bindings. Each other argument is used once.
    */
   public AppComponent(SessionModule playbackParamsProvider, ByteArrayPool playerStateProvider, ByteArrayPool manifestConfigProvider, LicenseConfig licenseConfigProvider, SessionModule errorConfigProvider, Context context, PlayerConfig playerConfigProvider, ExoPlayerConfig adControllerProvider, TrackSelectionState trackSelectionParamsProvider) {
      this.playerConfigProvider = SwitchingProvider.withInstance(playerConfigProvider);
      this.contextProvider = SwitchingProvider.withInstance(context);
      Binding contextModuleProvider = Memoizer.memoize(new ModuleFactoryTwo(playbackParamsProvider, this.contextProvider, 2));
      this.moduleProvider = Memoizer.memoize(new ModuleFactoryTwo(playbackParamsProvider, contextModuleProvider, 1));
      this.dataProvider = Memoizer.memoize(new ComponentFactory3(this.moduleProvider, 25));
      // Like several bindings below, this memoizes a static constant or shared instance instead of
      // a factory, so no constructor argument is involved. The same pattern is used for
      // ModuleConstants values, TimelineUtils.cache, DefaultScheduler.instance,
      // EmptyProvider.instance, NtpDefaults.defaults, NetworkSource.instance,
      // DefaultLocale.instance and the MediaUtils mappers.
      this.playbackSelectorsProvider = Memoizer.memoize(PlaybackSelectors.DEFAULT_BUFFER);
      Binding configSelectorProvider = Memoizer.memoize(new ComponentFactory3(this.playerConfigProvider, 18));
      // Combines the constant buffer selector with the selector derived from playerConfigProvider.
      // drmProvider reads it through ComponentSelector, and SessionComponent builds its store on
      // top of it.
      this.stateProvider = Memoizer.memoize(new ComponentFactory(this.playbackSelectorsProvider, configSelectorProvider, 18));
      this.cacheProvider = Memoizer.memoize(new ComponentFactory(this.contextProvider, this.playerConfigProvider, 11));
      Binding contextSourceProvider = Memoizer.memoize(new ComponentFactory3(this.contextProvider, 13));
      // trackProvider sits two steps from context: first contextSourceProvider (ComponentFactory3
      // with 13), then ComponentFactory3 with 12. sourceProvider and retryProvider both build on
      // it.
      this.trackProvider = Memoizer.memoize(new ComponentFactory3(contextSourceProvider, 12));
      this.sourceProvider = Memoizer.memoize(new ComponentFactory(this.trackProvider, this.dataProvider, 14));
      // Unlike the withInstance wrappers, this SwitchingProvider is built from an int and an
      // argument and then passed through Memoizer.memoize, as licenseProvider is further down.
      this.networkProvider = Memoizer.memoize(new SwitchingProvider(7, playerStateProvider));
      this.drmProvider = Memoizer.memoize(new ComponentSelector(this.stateProvider, 7));
      Binding manifestPoolProvider = Memoizer.memoize(new PoolFactory(0, manifestConfigProvider));
      this.analyticsProvider = Memoizer.memoize(new BindingFactory(this.dataProvider, manifestPoolProvider, this.stateProvider, 12));
      this.defaultConfigProvider = Memoizer.memoize(ModuleConstants.sessionId);
      this.timerProvider = Memoizer.memoize(new ComponentFactory3(this.defaultConfigProvider, 19));
      this.clockProvider = Memoizer.memoize(new ComponentFactory(this.playerConfigProvider, this.dataProvider, 24));
      this.loggerProvider = Memoizer.memoize(new BindingFactory(this.contextProvider, this.clockProvider, this.playerConfigProvider, 4));
      this.timelineProvider = Memoizer.memoize(TimelineUtils.cache);
      Binding schedulerSourceProvider = Memoizer.memoize(DefaultScheduler.instance);
      this.schedulerProvider = Memoizer.memoize(new ComponentFactory3(schedulerSourceProvider, 29));
      this.storageProvider = Memoizer.memoize(new BindingFactory(this.timerProvider, this.schedulerProvider, this.sourceProvider, 10));
      // Assigned after storageProvider and before castProvider, because castProvider and
      // serviceProvider both take it, so this line must stay ahead of both.
      this.adControllerProvider = SwitchingProvider.withInstance(adControllerProvider);
      this.castProvider = Memoizer.memoize(new CastModuleFactory(this.contextProvider, this.dataProvider, this.storageProvider, this.adControllerProvider));
      this.sessionTokenProvider = Memoizer.memoize(new ComponentFactory(this.contextProvider, this.playerConfigProvider, 22));
      this.emptyAdSignalProvider = Memoizer.memoize(EmptyProvider.instance);
      // Takes twelve bindings, all built above. It is an input to eventProvider,
      // playerAssemblyProvider and the player graph, and is read by many SessionComponent
      // bindings.
      this.serviceProvider = Memoizer.memoize(new ServiceGraphFactory(this.contextProvider, this.stateProvider, this.timerProvider, this.dataProvider, this.loggerProvider, this.timelineProvider, this.schedulerProvider, this.storageProvider, this.castProvider, this.sessionTokenProvider, this.emptyAdSignalProvider, this.adControllerProvider));
      Binding timeSourceProvider = Memoizer.memoize(NtpDefaults.defaults);
      // Combines dataProvider, cacheProvider and the NTP defaults. timeSyncHolder at the end of
      // the constructor wraps it again with ComponentFactory3.
      this.timeSyncProvider = Memoizer.memoize(new ServiceFactory(this.dataProvider, this.cacheProvider, timeSourceProvider, 8));
      this.eventProvider = Memoizer.memoize(new ModuleFactory(this.timerProvider, this.stateProvider, this.dataProvider, this.serviceProvider, 7));
      this.netSourceProvider = Memoizer.memoize(NetworkSource.instance);
      this.dataSpecProvider = Memoizer.memoize(new ComponentFactory(this.contextProvider, this.dataProvider, 10));
      Binding defaultPoolProvider = Memoizer.memoize(ModuleConstants.defaultConfig);
      this.poolProvider = Memoizer.memoize(new ComponentFactory3(defaultPoolProvider, 4));
      // Depends on dataSpecProvider and poolProvider, both built just above. SessionComponent's
      // cacheAssemblyProvider takes all three.
      this.cacheServiceProvider = Memoizer.memoize(new ServiceFactory(this.dataProvider, this.dataSpecProvider, this.poolProvider, 6));
      this.httpProvider = Memoizer.memoize(new ComponentFactory3(this.dataProvider, 24));
      this.selectorProvider = Memoizer.memoize(new ComponentSelector(this.dataProvider, 1));
      this.mediaProvider = Memoizer.memoize(new PoolFactory(1, manifestConfigProvider));
      this.licenseProvider = Memoizer.memoize(new SwitchingProvider(4, licenseConfigProvider));
      // Three IntFactory bindings over the same errorConfigProvider differ only in the trailing
      // int (2, 1, 0). All three go into GraphFactory in that order, and SessionComponent also
      // reads intProvider1.
      this.bitrateProvider = Memoizer.memoize(new IntFactory(errorConfigProvider, 2));
      this.intProvider1 = Memoizer.memoize(new IntFactory(errorConfigProvider, 1));
      this.intProvider0 = Memoizer.memoize(new IntFactory(errorConfigProvider, 0));
      this.localeProvider = Memoizer.memoize(DefaultLocale.instance);
      this.appPrefsProvider = Memoizer.memoize(new ComponentFactory3(this.playerConfigProvider, 27));
      // Takes six bindings, including localeProvider and appPrefsProvider built just above. In
      // this constructor it is consumed only through playerAssemblyProvider.
      this.drmManagerProvider = Memoizer.memoize(new ServiceFactory2(this.netSourceProvider, this.contextProvider, this.cacheProvider, this.dataProvider, this.localeProvider, this.appPrefsProvider, 8));
      this.urlMapperProvider = Memoizer.memoize(MediaUtils.urlMapper);
      // Kept local because its only consumer is the GraphFactory built in the next statement.
      Binding playerAssemblyProvider = Memoizer.memoize(new ComponentFactory2(this.timerProvider, this.dataProvider, this.drmManagerProvider, this.serviceProvider, this.urlMapperProvider, 8));
      // getTracker() returns this binding. Its long argument list is almost entirely Binding-typed, so
      // order must match GraphFactory because swaps compile.
      this.playerProvider = Memoizer.memoize(new GraphFactory(this.playerConfigProvider, this.moduleProvider, this.dataProvider, this.stateProvider, this.cacheProvider, this.sourceProvider, this.networkProvider, this.drmProvider, this.analyticsProvider, this.serviceProvider, this.timeSyncProvider, this.eventProvider, this.netSourceProvider, this.cacheServiceProvider, this.httpProvider, this.selectorProvider, this.mediaProvider, this.licenseProvider, this.bitrateProvider, this.intProvider1, this.intProvider0, playerAssemblyProvider, this.defaultConfigProvider, this.adControllerProvider));
      // Bindings from here on are not inputs to the player graph. bufferManagerProvider,
      // mapperProvider, retryProvider and selectionProvider are read by SessionComponent instead.
      this.bufferManagerProvider = Memoizer.memoize(new ComponentFactory3(this.contextProvider, 28));
      this.mapperProvider = Memoizer.memoize(MediaUtils.hexMapper);
      this.retryProvider = Memoizer.memoize(new ComponentFactory3(this.trackProvider, 10));
      this.selectionProvider = SwitchingProvider.withInstance(trackSelectionParamsProvider);
      this.baseModuleProvider = Memoizer.memoize(new ModuleFactoryTwo(playbackParamsProvider, this.contextProvider, 0));
      this.timeSyncHolder = Memoizer.memoize(new ComponentFactory3(this.timeSyncProvider, 5));
   }

   /**
    * Returns a new LoggingPolicy on each call, handing it this component through self. No instance
    * is kept between calls.
    */
   @Override
   public final app.di2.ComponentFactory getFactory() {
      return new LoggingPolicy(19, this.self);
   }

   /**
    * Resolves playerProvider on each call. The cast to PlayerApi is checked at run time, so a
    * GraphFactory yielding another type throws ClassCastException here.
    */
   @Override
   public final PlayerApi getTracker() {
      return (PlayerApi) this.playerProvider.get();
   }
}
