package app.di2;

import dagger.internal.Provider;

import dagger.internal.DoubleCheck;

import android.content.Context;

import ads.signal.EmptyProvider;

import alsania.TrackSelectionState;

import app.ads.AdServiceFactory;

import app.ads.flow.AssemblyFactory;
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

import app.player5.PlayerSettings;
import app.player5.TimelineUtils;

import app.playback.PlaybackSelectors;

import app.util2.LicenseConfig;


import media.config.Player;
import media.config.PlayerConfig;

import media.session.BindingFactory;
import media.session.ByteArrayPool;
import media.session.IntFactory;
import media.session.ModuleConstants;
import media.session.ModuleFactoryTwo;
import media.session.PlaybackModule;
import media.session.PoolFactory;

import player.media.PlayerFactory;

import scheduler.DefaultScheduler;

import subcomponents.HostSubcomponents;

import timesync.TimeSource;

// Application-level dependency graph; session components read its bindings directly.
public final class AppComponent implements ComponentHost {
   /**
    * subcomponentFactory passes this reference to HostSubcomponents.
    */
   public final AppComponent self = this;
   public final SwitchingProvider playerConfigProvider;
   public final SwitchingProvider contextProvider;
   public final Provider moduleProvider;
   public final Provider dataProvider;
   public final Provider playbackSelectorsProvider;
   public final Provider stateProvider;
   public final Provider cacheProvider;
   public final Provider trackProvider;
   public final Provider sourceProvider;
   public final Provider networkProvider;
   public final Provider drmProvider;
   public final Provider analyticsProvider;
   public final Provider defaultConfigProvider;
   public final Provider timerProvider;
   public final Provider clockProvider;
   public final Provider loggerProvider;
   public final Provider timelineProvider;
   public final Provider schedulerProvider;
   public final Provider storageProvider;
   public final SwitchingProvider adControllerProvider;
   public final Provider castProvider;
   public final Provider sessionTokenProvider;
   public final Provider emptyAdSignalProvider;
   public final Provider serviceProvider;
   public final Provider timeSyncProvider;
   public final Provider eventProvider;
   public final Provider netSourceProvider;
   public final Provider dataSpecProvider;
   public final Provider poolProvider;
   public final Provider cacheServiceProvider;
   public final Provider httpProvider;
   public final Provider selectorProvider;
   public final Provider mediaProvider;
   public final Provider licenseProvider;
   public final Provider bitrateProvider;
   public final Provider intProvider1;
   public final Provider intProvider0;
   public final Provider localeProvider;
   public final Provider appPrefsProvider;
   public final Provider drmManagerProvider;
   public final Provider urlMapperProvider;
   public final Provider playerProvider;
   public final Provider bufferManagerProvider;
   public final Provider mapperProvider;
   public final Provider retryProvider;
   public final SwitchingProvider selectionProvider;
   public final Provider baseModuleProvider;
   public final Provider timeSyncHolder;

   /**
    * Each binding must be created before any line that takes it. SessionComponent reads these
    * public fields directly, so renaming or removing one also breaks the session graph.
    */
   public AppComponent(PlaybackModule playbackParamsProvider, ByteArrayPool playerStateProvider, ByteArrayPool manifestConfigProvider, LicenseConfig licenseConfigProvider, PlaybackModule errorConfigProvider, Context context, PlayerConfig playerConfigProvider, PlayerSettings adControllerProvider, TrackSelectionState trackSelectionParamsProvider) {
      this.playerConfigProvider = SwitchingProvider.withInstance(playerConfigProvider);
      this.contextProvider = SwitchingProvider.withInstance(context);
      // playbackParamsProvider feeds three ModuleFactoryTwo bindings, with indexes 2, 1 and 0. The
      // one with index 2 must come first, because moduleProvider takes it.
      Provider contextModuleProvider = DoubleCheck.provider(new ModuleFactoryTwo(playbackParamsProvider, this.contextProvider, 2));
      this.moduleProvider = DoubleCheck.provider(new ModuleFactoryTwo(playbackParamsProvider, contextModuleProvider, 1));
      this.dataProvider = DoubleCheck.provider(new ComponentFactory3(this.moduleProvider, 25));
      this.playbackSelectorsProvider = DoubleCheck.provider(PlaybackSelectors.DEFAULT_BUFFER);
      Provider configSelectorProvider = DoubleCheck.provider(new ComponentFactory3(this.playerConfigProvider, 18));
      this.stateProvider = DoubleCheck.provider(new ComponentFactory(this.playbackSelectorsProvider, configSelectorProvider, 18));
      this.cacheProvider = DoubleCheck.provider(new ComponentFactory(this.contextProvider, this.playerConfigProvider, 11));
      Provider contextSourceProvider = DoubleCheck.provider(new ComponentFactory3(this.contextProvider, 13));
      this.trackProvider = DoubleCheck.provider(new ComponentFactory3(contextSourceProvider, 12));
      this.sourceProvider = DoubleCheck.provider(new ComponentFactory(this.trackProvider, this.dataProvider, 14));
      // Unlike playerConfigProvider and contextProvider, this SwitchingProvider is built with an
      // index and then memoized.
      this.networkProvider = DoubleCheck.provider(new SwitchingProvider(7, playerStateProvider));
      this.drmProvider = DoubleCheck.provider(new ComponentSelector(this.stateProvider, 7));
      // manifestConfigProvider feeds two PoolFactory bindings: index 0 here and index 1 for
      // mediaProvider.
      Provider manifestPoolProvider = DoubleCheck.provider(new PoolFactory(0, manifestConfigProvider));
      this.analyticsProvider = DoubleCheck.provider(new BindingFactory(this.dataProvider, manifestPoolProvider, this.stateProvider, 12));
      this.defaultConfigProvider = DoubleCheck.provider(ModuleConstants.DEFAULT_CONFIG);
      this.timerProvider = DoubleCheck.provider(new ComponentFactory3(this.defaultConfigProvider, 19));
      this.clockProvider = DoubleCheck.provider(new ComponentFactory(this.playerConfigProvider, this.dataProvider, 24));
      this.loggerProvider = DoubleCheck.provider(new BindingFactory(this.contextProvider, this.clockProvider, this.playerConfigProvider, 4));
      this.timelineProvider = DoubleCheck.provider(TimelineUtils.INSTANCE);
      Provider schedulerSourceProvider = DoubleCheck.provider(DefaultScheduler.INSTANCE);
      this.schedulerProvider = DoubleCheck.provider(new ComponentFactory3(schedulerSourceProvider, 29));
      this.storageProvider = DoubleCheck.provider(new BindingFactory(this.timerProvider, this.schedulerProvider, this.sourceProvider, 10));
      this.adControllerProvider = SwitchingProvider.withInstance(adControllerProvider);
      // CastModuleFactory needs storageProvider and adControllerProvider, so both are assigned
      // above it.
      this.castProvider = DoubleCheck.provider(new CastModuleFactory(this.contextProvider, this.dataProvider, this.storageProvider, this.adControllerProvider));
      this.sessionTokenProvider = DoubleCheck.provider(new ComponentFactory(this.contextProvider, this.playerConfigProvider, 22));
      this.emptyAdSignalProvider = DoubleCheck.provider(EmptyProvider.INSTANCE);
      // All twelve arguments must already be assigned; SessionComponent takes this binding in most
      // of its own factories.
      this.serviceProvider = DoubleCheck.provider(new AdServiceFactory(this.contextProvider, this.stateProvider, this.timerProvider, this.dataProvider, this.loggerProvider, this.timelineProvider, this.schedulerProvider, this.storageProvider, this.castProvider, this.sessionTokenProvider, this.emptyAdSignalProvider, this.adControllerProvider));
      Provider timeSourceProvider = DoubleCheck.provider(TimeSource.INSTANCE);
      this.timeSyncProvider = DoubleCheck.provider(new ServiceFactory(this.dataProvider, this.cacheProvider, timeSourceProvider, 8));
      this.eventProvider = DoubleCheck.provider(new ModuleFactory(this.timerProvider, this.stateProvider, this.dataProvider, this.serviceProvider, 7));
      this.netSourceProvider = DoubleCheck.provider(NetworkSource.INSTANCE);
      this.dataSpecProvider = DoubleCheck.provider(new ComponentFactory(this.contextProvider, this.dataProvider, 10));
      Provider defaultPoolProvider = DoubleCheck.provider(ModuleConstants.DEFAULT_POOL);
      this.poolProvider = DoubleCheck.provider(new ComponentFactory3(defaultPoolProvider, 4));
      this.cacheServiceProvider = DoubleCheck.provider(new ServiceFactory(this.dataProvider, this.dataSpecProvider, this.poolProvider, 6));
      this.httpProvider = DoubleCheck.provider(new ComponentFactory3(this.dataProvider, 24));
      this.selectorProvider = DoubleCheck.provider(new ComponentSelector(this.dataProvider, 1));
      this.mediaProvider = DoubleCheck.provider(new PoolFactory(1, manifestConfigProvider));
      this.licenseProvider = DoubleCheck.provider(new SwitchingProvider(4, licenseConfigProvider));
      // errorConfigProvider feeds three IntFactory bindings with indexes 2, 1 and 0.
      // SessionComponent also reads intProvider1.
      this.bitrateProvider = DoubleCheck.provider(new IntFactory(errorConfigProvider, 2));
      this.intProvider1 = DoubleCheck.provider(new IntFactory(errorConfigProvider, 1));
      this.intProvider0 = DoubleCheck.provider(new IntFactory(errorConfigProvider, 0));
      this.localeProvider = DoubleCheck.provider(DefaultLocale.INSTANCE);
      this.appPrefsProvider = DoubleCheck.provider(new ComponentFactory3(this.playerConfigProvider, 27));
      this.drmManagerProvider = DoubleCheck.provider(new ServiceFactory2(this.netSourceProvider, this.contextProvider, this.cacheProvider, this.dataProvider, this.localeProvider, this.appPrefsProvider, 8));
      this.urlMapperProvider = DoubleCheck.provider(MediaUtils.URL_MAPPER);
      Provider playerAssemblyProvider = DoubleCheck.provider(new AssemblyFactory(this.timerProvider, this.dataProvider, this.drmManagerProvider, this.serviceProvider, this.urlMapperProvider, 8));
      // player() returns this binding. Its long argument list is almost entirely Provider-typed, so
      // order must match PlayerFactory because swaps compile.
      this.playerProvider = DoubleCheck.provider(new PlayerFactory(this.playerConfigProvider, this.moduleProvider, this.dataProvider, this.stateProvider, this.cacheProvider, this.sourceProvider, this.networkProvider, this.drmProvider, this.analyticsProvider, this.serviceProvider, this.timeSyncProvider, this.eventProvider, this.netSourceProvider, this.cacheServiceProvider, this.httpProvider, this.selectorProvider, this.mediaProvider, this.licenseProvider, this.bitrateProvider, this.intProvider1, this.intProvider0, playerAssemblyProvider, this.defaultConfigProvider, this.adControllerProvider));
      // The bindings from here down are not passed to PlayerFactory. SessionComponent reads
      // bufferManagerProvider, mapperProvider, retryProvider and selectionProvider.
      this.bufferManagerProvider = DoubleCheck.provider(new ComponentFactory3(this.contextProvider, 28));
      this.mapperProvider = DoubleCheck.provider(MediaUtils.MAPPER);
      this.retryProvider = DoubleCheck.provider(new ComponentFactory3(this.trackProvider, 10));
      this.selectionProvider = SwitchingProvider.withInstance(trackSelectionParamsProvider);
      this.baseModuleProvider = DoubleCheck.provider(new ModuleFactoryTwo(playbackParamsProvider, this.contextProvider, 0));
      // Wraps timeSyncProvider, so it must stay below that binding.
      this.timeSyncHolder = DoubleCheck.provider(new ComponentFactory3(this.timeSyncProvider, 5));
   }

   @Override
   public final HostSubcomponentFactory subcomponentFactory() {
      // A new HostSubcomponents is created on every call.
      return new HostSubcomponents(19, this.self);
   }

   @Override
   public final Player player() {
      // The cast relies on playerProvider yielding a Player; a mismatch shows only at run time.
      return (Player) this.playerProvider.get();
   }
}
