/*
 * Builds the core provider graph from platform objects and module objects. The constructor wraps
 * the Context, AppInstance, AdsViewModel and PlayerConfig arguments in InstanceProvider objects,
 * then derives every other provider from them and from the three module arguments, in dependency
 * order. Several intermediate providers live only in constructor locals and are reachable solely
 * through the providers that received them. AppComponent5 reads the public provider fields
 * directly while it builds, and CoreGraph exposes appServices() and a builder that carries this
 * graph.
 */
package app.di2;

import alsania.AdsViewModel;

import analytics.AnalyticsDefaults;

import android.content.Context;

import app.ads.AdsComponentFactory;
import app.ads.ComponentProvider;

import app.ads.flow.FlowPairFactory;
import app.ads.flow.FlowQuadFactory;
import app.ads.flow.FlowQuintFactory;
import app.ads.flow.FlowSextFactory;
import app.ads.flow.FlowSingleFactory;
import app.ads.flow.FlowTripleFactory;

import app.cast.CastSessionFactory;

import app.norlavo.NorlaVoFactory;

import appcore.AppInstance;
import appcore.AppServices;

import config.ConfigModule;

import corebuilders.CoreBuilderImpl;

import dialogs.DialogDefaults;

import inject.CachingProvider;
import inject.ValueProvider;

import logging.LoggerDefaults;

import modules.ModuleTripleFactory;
import modules.ServiceModule;
import modules.ServiceModuleFactory;
import modules.ServiceModuleValueFactory;
import modules.StaticBindings;

import navigation.NavigationBindings;

import perf.PerformanceDefaults;

import media.config.PlayerConfig;
import playerconfig.PlayerConfigDefaults;

import reporting.ReportingFactory;

import services.AppServicesFactory;

import statics.AppStatics;

import vendors.VendorDefaults;

public final class CoreComponent implements CoreGraph {
  /**
   * Set by its field initializer before the constructor body runs; coreBuilder() passes it to each
   * builder.
   */
  public final CoreComponent self = this;

  public final InstanceProvider application;

  public final InstanceProvider appContext;

  public final ValueProvider appContextProvider;

  /**
   * The parameters appContext and application shadow the fields of the same names, so the body
   * uses this.appContext and this.application whenever it means the InstanceProvider wrappers
   * rather than the raw objects.
   */
  public CoreComponent(
      ServiceModule core2Module,
      ConfigModule core3Module,
      ServiceModule coreModule,
      Context appContext,
      AppInstance application,
      AdsViewModel viewModel,
      PlayerConfig playerConfig) {
    // Both wrappers are assigned first because most chains below start from them.
    this.application = InstanceProvider.of(application);
    this.appContext = InstanceProvider.of(appContext);
    // appContextProvider stacks two ServiceModuleFactory instances over core2Module, the inner one
    // built from the appContext wrapper; the inner one stays in this local.
    ValueProvider contextSourceProvider =
        CachingProvider.wrap(
            new ServiceModuleFactory(core2Module, this.appContext, 2));
    appContextProvider =
        CachingProvider.wrap(
            new ServiceModuleFactory(core2Module, contextSourceProvider, 1));
    // Derived from appContextProvider; it is the provider taken by the most providers in both
    // graphs, so it comes early.
    analyticsAppSessionProvider =
        CachingProvider.wrap(
            new FlowSingleFactory(appContextProvider, 25));
    appStaticProvider = CachingProvider.wrap(AppStatics.INSTANCE);
    // Local because lanSessionProvider is its only reader.
    ValueProvider splitCompatIsInstalledProvider =
        CachingProvider.wrap(new FlowSingleFactory(this.application, 18));
    lanSessionProvider =
        CachingProvider.wrap(new FlowPairFactory(appStaticProvider, splitCompatIsInstalledProvider, 18));
    // uriResourceProvider below is built from the same two wrappers with a different trailing
    // value, so the two are distinct providers.
    sessionProvider =
        CachingProvider.wrap(
            new FlowPairFactory(this.appContext, this.application, 11));
    // Chain appContext, then this local, then svServiceProvider; svSessionProvider and
    // deviceAPISessionProvider both build on svServiceProvider.
    ValueProvider svServiceSourceProvider =
        CachingProvider.wrap(new FlowSingleFactory(this.appContext, 13));
    svServiceProvider = CachingProvider.wrap(new FlowSingleFactory(svServiceSourceProvider, 12));
    svSessionProvider =
        CachingProvider.wrap(new FlowPairFactory(svServiceProvider, analyticsAppSessionProvider, 14));
    // Wraps the static E2E_SESSION binding; app2FileExporterProvider derives from it, and
    // appServicesProvider also receives it directly.
    app2E2ESessionProvider = CachingProvider.wrap(StaticBindings.E2E_SESSION);
    app2FileExporterProvider =
        CachingProvider.wrap(new FlowSingleFactory(app2E2ESessionProvider, 19));
    // Wraps the view model without CachingProvider.wrap, which is why the field is typed
    // InstanceProvider; analyticsAppComProvider and AppComponent5's galveZoProvider take it.
    dvrProxyProvider =
        InstanceProvider.of(
            viewModel);
    fileExporterSessionProvider =
        CachingProvider.wrap(new FlowSingleFactory(app2FileExporterProvider, 11));
    // Needs app2FileExporterProvider, dvrProxyProvider, sessionProvider, svSessionProvider and
    // fileExporterSessionProvider, so it comes after all five.
    analyticsAppComProvider =
        CachingProvider.wrap(
            new ReportingFactory(
                app2FileExporterProvider,
                analyticsAppSessionProvider,
                dvrProxyProvider,
                sessionProvider,
                svSessionProvider,
                fileExporterSessionProvider));
    externalSessionProvider =
        CachingProvider.wrap(new NorlaVoFactory(lanSessionProvider, 7));
    analyticsConfigProvider = CachingProvider.wrap(StaticBindings.ANALYTICS_CONFIG);
    // Combines analyticsAppSessionProvider, the static analytics config and lanSessionProvider;
    // appServicesProvider and AppComponent5's adLifecycleProvider read it.
    analyticsDvrNorlaVoProvider =
        CachingProvider.wrap(
            new ModuleTripleFactory(
                analyticsAppSessionProvider,
                analyticsConfigProvider,
                lanSessionProvider,
                12));
    appSessionServiceProvider =
        CachingProvider.wrap(
            new FlowPairFactory(this.application, analyticsAppSessionProvider, 24));
    // Must follow appSessionServiceProvider, which it joins with the two wrappers.
    deviceInfoProvider =
        CachingProvider.wrap(
            new ModuleTripleFactory(this.appContext, appSessionServiceProvider, this.application, 4));
    playerDefaultsProvider = CachingProvider.wrap(PlayerConfigDefaults.INSTANCE);
    // Local because loggerProvider is its only reader.
    ValueProvider loggerSourceProvider = CachingProvider.wrap(LoggerDefaults.INSTANCE);
    loggerProvider = CachingProvider.wrap(new FlowSingleFactory(loggerSourceProvider, 29));
    crashLogsLoggerProvider =
        CachingProvider.wrap(
            new ModuleTripleFactory(app2FileExporterProvider, loggerProvider, svSessionProvider, 10));
    // Assigned before castSessionProvider and commonComponent, the two providers here that take
    // it.
    playerConfigInstance = InstanceProvider.of(playerConfig);
    castSessionProvider =
        CachingProvider.wrap(
            new CastSessionFactory(
                this.appContext,
                analyticsAppSessionProvider,
                crashLogsLoggerProvider,
                playerConfigInstance));
    uriResourceProvider =
        CachingProvider.wrap(new FlowPairFactory(this.appContext, this.application, 22));
    vendorDefaultsProvider = CachingProvider.wrap(VendorDefaults.INSTANCE);
    // Aggregates the most core providers, so it follows every one it takes; AppComponent5 hands it
    // to many of its factories.
    commonComponent =
        CachingProvider.wrap(
            new AdsComponentFactory(
                this.appContext,
                lanSessionProvider,
                app2FileExporterProvider,
                analyticsAppSessionProvider,
                deviceInfoProvider,
                playerDefaultsProvider,
                loggerProvider,
                crashLogsLoggerProvider,
                castSessionProvider,
                uriResourceProvider,
                vendorDefaultsProvider,
                playerConfigInstance));
    // Local because dialogUtilProvider is its only reader.
    ValueProvider dialogDefaultsProvider = CachingProvider.wrap(DialogDefaults.INSTANCE);
    dialogUtilProvider =
        CachingProvider.wrap(
            new FlowTripleFactory(analyticsAppSessionProvider, sessionProvider, dialogDefaultsProvider, 8));
    playerFactoryProvider =
        CachingProvider.wrap(
            new FlowQuadFactory(
                app2FileExporterProvider,
                lanSessionProvider,
                analyticsAppSessionProvider,
                commonComponent,
                7));
    performanceMonitorProvider = CachingProvider.wrap(PerformanceDefaults.INSTANCE);
    // Split chain: splitCompatProvider and splitInstallerProvider feed
    // splitCompatAPISessionProvider, and AppComponent5 reads all three.
    splitCompatProvider =
        CachingProvider.wrap(new FlowPairFactory(this.appContext, analyticsAppSessionProvider, 10));
    ValueProvider splitParserSessionProvider = CachingProvider.wrap(StaticBindings.SPLIT_PARSER);
    splitInstallerProvider =
        CachingProvider.wrap(new FlowSingleFactory(splitParserSessionProvider, 4));
    splitCompatAPISessionProvider =
        CachingProvider.wrap(
            new FlowTripleFactory(analyticsAppSessionProvider, splitCompatProvider, splitInstallerProvider, 6));
    accessibilityInitializerProvider =
        CachingProvider.wrap(new FlowSingleFactory(analyticsAppSessionProvider, 24));
    windowManagerProvider =
        CachingProvider.wrap(new NorlaVoFactory(analyticsAppSessionProvider, 1));
    fileManagerProvider =
        CachingProvider.wrap(new NorlaVoFactory(analyticsAppSessionProvider, 2));
    // Must precede norlaVoProvider, which takes it along with fileManagerProvider and a local
    // static navigation config.
    navigationProvider = CachingProvider.wrap(new ComponentProvider(this.application, 1));
    ValueProvider navigationConfigProvider = CachingProvider.wrap(StaticBindings.NAVIGATION_CONFIG);
    norlaVoProvider =
        CachingProvider.wrap(
            new ReportingFactory(
                this.appContext,
                this.application,
                lanSessionProvider,
                fileManagerProvider,
                navigationProvider,
                navigationConfigProvider));
    // The only place core3Module is used, wrapped first in an InstanceProvider and then by
    // CachingProvider.wrap.
    moduleSessionProvider = CachingProvider.wrap(new InstanceProvider(4, core3Module));
    // Three ServiceModuleValueFactory instances over the same coreModule, distinguished only by
    // their trailing values 2, 1 and 0.
    coreModuleConfigProvider = CachingProvider.wrap(new ServiceModuleValueFactory(coreModule, 2));
    coreModuleStateProvider = CachingProvider.wrap(new ServiceModuleValueFactory(coreModule, 1));
    coreModuleSettingsProvider = CachingProvider.wrap(new ServiceModuleValueFactory(coreModule, 0));
    app2AnalyticsProvider =
        CachingProvider.wrap(AnalyticsDefaults.INSTANCE);
    appDownloadProvider = CachingProvider.wrap(new FlowSingleFactory(this.application, 27));
    // Has to follow performanceMonitorProvider, app2AnalyticsProvider and appDownloadProvider,
    // which it combines with the two session providers.
    playerDownloadSessionProvider =
        CachingProvider.wrap(
            new FlowSextFactory(
                performanceMonitorProvider,
                this.appContext,
                sessionProvider,
                analyticsAppSessionProvider,
                app2AnalyticsProvider,
                appDownloadProvider,
                8));
    pipProvider = CachingProvider.wrap(NavigationBindings.PIP);
    // Local because appServicesProvider is its only reader; it needs
    // playerDownloadSessionProvider, commonComponent and pipProvider first.
    ValueProvider pipSessionProvider =
        CachingProvider.wrap(
            new FlowQuintFactory(
                app2FileExporterProvider,
                analyticsAppSessionProvider,
                playerDownloadSessionProvider,
                commonComponent,
                pipProvider,
                8));
    // Takes most of the providers built above, so it must stay after them; appServices() returns
    // its value.
    appServicesProvider =
        CachingProvider.wrap(
            new AppServicesFactory(
                this.application,
                appContextProvider,
                analyticsAppSessionProvider,
                lanSessionProvider,
                sessionProvider,
                svSessionProvider,
                analyticsAppComProvider,
                externalSessionProvider,
                analyticsDvrNorlaVoProvider,
                commonComponent,
                dialogUtilProvider,
                playerFactoryProvider,
                performanceMonitorProvider,
                splitCompatAPISessionProvider,
                accessibilityInitializerProvider,
                windowManagerProvider,
                norlaVoProvider,
                moduleSessionProvider,
                coreModuleConfigProvider,
                coreModuleStateProvider,
                coreModuleSettingsProvider,
                pipSessionProvider,
                app2E2ESessionProvider,
                playerConfigInstance));
    // The providers from here on are not inputs to appServicesProvider; they exist for readers of
    // the public fields.
    appVersionProvider = CachingProvider.wrap(new FlowSingleFactory(this.appContext, 28));
    app2NavDestHelperProvider = CachingProvider.wrap(NavigationBindings.NAV_DEST_HELPER);
    deviceAPISessionProvider = CachingProvider.wrap(new FlowSingleFactory(svServiceProvider, 10));
    // epgSessionProvider and the local contextSourceProvider are separate ServiceModuleFactory
    // instances over the same core2Module and appContext wrapper, with trailing values 0 and 2.
    epgProvider = CachingProvider.wrap(new ComponentProvider(core2Module, this.appContext));
    epgSessionProvider =
        CachingProvider.wrap(new ServiceModuleFactory(core2Module, this.appContext, 0));
    app2SelectionNorlaVoProvider =
        CachingProvider.wrap(new FlowSingleFactory(dialogUtilProvider, 5));
  }

  public final ValueProvider analyticsAppSessionProvider;

  public final ValueProvider appStaticProvider;

  public final ValueProvider lanSessionProvider;

  public final ValueProvider sessionProvider;

  public final ValueProvider svServiceProvider;

  public final ValueProvider svSessionProvider;

  public final ValueProvider app2E2ESessionProvider;

  public final ValueProvider app2FileExporterProvider;

  public final InstanceProvider dvrProxyProvider;

  public final ValueProvider fileExporterSessionProvider;

  public final ValueProvider analyticsAppComProvider;

  public final ValueProvider externalSessionProvider;

  public final ValueProvider analyticsConfigProvider;

  public final ValueProvider analyticsDvrNorlaVoProvider;

  public final ValueProvider appSessionServiceProvider;

  public final ValueProvider deviceInfoProvider;

  public final ValueProvider playerDefaultsProvider;

  public final ValueProvider loggerProvider;

  public final ValueProvider crashLogsLoggerProvider;

  public final InstanceProvider playerConfigInstance;

  public final ValueProvider castSessionProvider;

  public final ValueProvider uriResourceProvider;

  public final ValueProvider vendorDefaultsProvider;

  public final ValueProvider commonComponent;

  public final ValueProvider dialogUtilProvider;

  public final ValueProvider playerFactoryProvider;

  public final ValueProvider performanceMonitorProvider;

  public final ValueProvider splitCompatProvider;

  public final ValueProvider splitInstallerProvider;

  public final ValueProvider splitCompatAPISessionProvider;

  public final ValueProvider accessibilityInitializerProvider;

  public final ValueProvider windowManagerProvider;

  public final ValueProvider fileManagerProvider;

  public final ValueProvider navigationProvider;

  public final ValueProvider norlaVoProvider;

  public final ValueProvider moduleSessionProvider;

  public final ValueProvider coreModuleConfigProvider;

  public final ValueProvider coreModuleStateProvider;

  public final ValueProvider coreModuleSettingsProvider;

  public final ValueProvider app2AnalyticsProvider;

  public final ValueProvider appDownloadProvider;

  public final ValueProvider playerDownloadSessionProvider;

  public final ValueProvider pipProvider;

  public final ValueProvider appServicesProvider;

  public final ValueProvider appVersionProvider;

  public final ValueProvider app2NavDestHelperProvider;

  public final ValueProvider deviceAPISessionProvider;

  public final ValueProvider epgProvider;

  public final ValueProvider epgSessionProvider;

  public final ValueProvider app2SelectionNorlaVoProvider;

  @Override
  public final CoreBuilder coreBuilder() {
    // Creates a new CoreBuilderImpl on each call, passing this graph.
    return new CoreBuilderImpl(14, self);
  }

  @Override
  public final AppServices appServices() {
    // The cast is checked at run time: a non-AppServices value throws ClassCastException, while
    // null is returned as is.
    return (AppServices) appServicesProvider.get();
  }
}
