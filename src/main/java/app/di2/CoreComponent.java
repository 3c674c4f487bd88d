package app.di2;

import dagger.internal.Provider;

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

/**
 * Constructor-built graph of shared providers. AppComponent5 reads many of the public fields below
 * as coreDeps.
 */
public final class CoreComponent implements CoreGraph {
  /**
   * This is initialized before the constructor body runs, and coreBuilder() hands this reference
   * on.
   */
  public final CoreComponent self = this;

  public final InstanceProvider application;

  public final InstanceProvider appContext;

  public final Provider appContextProvider;

  /**
   * The parameters application and appContext share their names with fields. Every later use
   * therefore writes this.application or this.appContext to pass the InstanceProvider wrapper.
   * Dropping the qualifier would pass the raw AppInstance or Context parameter instead.
   */
  public CoreComponent(
      ServiceModule core2Module,
      ConfigModule core3Module,
      ServiceModule coreModule,
      Context appContext,
      AppInstance application,
      AdsViewModel viewModel,
      PlayerConfig playerConfig) {
    // These two wrappers are assigned first because most providers below take one or both.
    this.application = InstanceProvider.of(application);
    this.appContext = InstanceProvider.of(appContext);
    // This is a local only. It is reachable through appContextProvider, which wraps it with the
    // same core2Module.
    Provider contextSourceProvider =
        Provider.wrap(
            new ServiceModuleFactory(core2Module, this.appContext, 2));
    appContextProvider =
        Provider.wrap(
            new ServiceModuleFactory(core2Module, contextSourceProvider, 1));
    // analyticsAppSessionProvider depends on appContextProvider and is an input to most providers
    // that follow, so it must stay near the top.
    analyticsAppSessionProvider =
        Provider.wrap(
            new FlowSingleFactory(appContextProvider, 25));
    appStaticProvider = Provider.wrap(AppStatics.INSTANCE);
    // Several providers are kept in locals rather than fields: this one, svServiceSourceProvider,
    // loggerSourceProvider, dialogDefaultsProvider, splitParserSessionProvider,
    // navigationConfigProvider and pipSessionProvider. Each is reachable only through the
    // providers built from it.
    Provider splitCompatIsInstalledProvider =
        Provider.wrap(new FlowSingleFactory(this.application, 18));
    lanSessionProvider =
        Provider.wrap(new FlowPairFactory(appStaticProvider, splitCompatIsInstalledProvider, 18));
    sessionProvider =
        Provider.wrap(
            new FlowPairFactory(this.appContext, this.application, 11));
    Provider svServiceSourceProvider =
        Provider.wrap(new FlowSingleFactory(this.appContext, 13));
    svServiceProvider = Provider.wrap(new FlowSingleFactory(svServiceSourceProvider, 12));
    svSessionProvider =
        Provider.wrap(new FlowPairFactory(svServiceProvider, analyticsAppSessionProvider, 14));
    app2E2ESessionProvider = Provider.wrap(StaticBindings.E2E_SESSION);
    app2FileExporterProvider =
        Provider.wrap(new FlowSingleFactory(app2E2ESessionProvider, 19));
    // The view model is held as given, with no Provider around it. This is the only use of
    // viewModel.
    dvrProxyProvider =
        InstanceProvider.of(
            viewModel);
    fileExporterSessionProvider =
        Provider.wrap(new FlowSingleFactory(app2FileExporterProvider, 11));
    analyticsAppComProvider =
        Provider.wrap(
            new ReportingFactory(
                app2FileExporterProvider,
                analyticsAppSessionProvider,
                dvrProxyProvider,
                sessionProvider,
                svSessionProvider,
                fileExporterSessionProvider));
    externalSessionProvider =
        Provider.wrap(new NorlaVoFactory(lanSessionProvider, 7));
    analyticsConfigProvider = Provider.wrap(StaticBindings.ANALYTICS_CONFIG);
    analyticsDvrNorlaVoProvider =
        Provider.wrap(
            new ModuleTripleFactory(
                analyticsAppSessionProvider,
                analyticsConfigProvider,
                lanSessionProvider,
                12));
    appSessionServiceProvider =
        Provider.wrap(
            new FlowPairFactory(this.application, analyticsAppSessionProvider, 24));
    deviceInfoProvider =
        Provider.wrap(
            new ModuleTripleFactory(this.appContext, appSessionServiceProvider, this.application, 4));
    playerDefaultsProvider = Provider.wrap(PlayerConfigDefaults.INSTANCE);
    Provider loggerSourceProvider = Provider.wrap(LoggerDefaults.INSTANCE);
    loggerProvider = Provider.wrap(new FlowSingleFactory(loggerSourceProvider, 29));
    crashLogsLoggerProvider =
        Provider.wrap(
            new ModuleTripleFactory(app2FileExporterProvider, loggerProvider, svSessionProvider, 10));
    // This must precede castSessionProvider and commonComponent, which both take it. AppComponent5
    // also reads it.
    playerConfigInstance = InstanceProvider.of(playerConfig);
    castSessionProvider =
        Provider.wrap(
            new CastSessionFactory(
                this.appContext,
                analyticsAppSessionProvider,
                crashLogsLoggerProvider,
                playerConfigInstance));
    uriResourceProvider =
        Provider.wrap(new FlowPairFactory(this.appContext, this.application, 22));
    vendorDefaultsProvider = Provider.wrap(VendorDefaults.INSTANCE);
    // commonComponent gathers twelve inputs, so every one of them must be assigned above.
    // AppComponent5 passes it to many of its own providers.
    commonComponent =
        Provider.wrap(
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
    Provider dialogDefaultsProvider = Provider.wrap(DialogDefaults.INSTANCE);
    dialogUtilProvider =
        Provider.wrap(
            new FlowTripleFactory(analyticsAppSessionProvider, sessionProvider, dialogDefaultsProvider, 8));
    playerFactoryProvider =
        Provider.wrap(
            new FlowQuadFactory(
                app2FileExporterProvider,
                lanSessionProvider,
                analyticsAppSessionProvider,
                commonComponent,
                7));
    performanceMonitorProvider = Provider.wrap(PerformanceDefaults.INSTANCE);
    splitCompatProvider =
        Provider.wrap(new FlowPairFactory(this.appContext, analyticsAppSessionProvider, 10));
    Provider splitParserSessionProvider = Provider.wrap(StaticBindings.SPLIT_PARSER);
    splitInstallerProvider =
        Provider.wrap(new FlowSingleFactory(splitParserSessionProvider, 4));
    splitCompatAPISessionProvider =
        Provider.wrap(
            new FlowTripleFactory(analyticsAppSessionProvider, splitCompatProvider, splitInstallerProvider, 6));
    accessibilityInitializerProvider =
        Provider.wrap(new FlowSingleFactory(analyticsAppSessionProvider, 24));
    windowManagerProvider =
        Provider.wrap(new NorlaVoFactory(analyticsAppSessionProvider, 1));
    fileManagerProvider =
        Provider.wrap(new NorlaVoFactory(analyticsAppSessionProvider, 2));
    navigationProvider = Provider.wrap(new ComponentProvider(this.application, 1));
    Provider navigationConfigProvider = Provider.wrap(StaticBindings.NAVIGATION_CONFIG);
    norlaVoProvider =
        Provider.wrap(
            new ReportingFactory(
                this.appContext,
                this.application,
                lanSessionProvider,
                fileManagerProvider,
                navigationProvider,
                navigationConfigProvider));
    // This is the only use of core3Module. AppComponent5 hands the result to playbackProvider.
    moduleSessionProvider = Provider.wrap(new InstanceProvider(4, core3Module));
    // These three providers share coreModule and differ only in the number. AppComponent5 reads
    // coreModuleStateProvider.
    coreModuleConfigProvider = Provider.wrap(new ServiceModuleValueFactory(coreModule, 2));
    coreModuleStateProvider = Provider.wrap(new ServiceModuleValueFactory(coreModule, 1));
    coreModuleSettingsProvider = Provider.wrap(new ServiceModuleValueFactory(coreModule, 0));
    app2AnalyticsProvider =
        Provider.wrap(AnalyticsDefaults.INSTANCE);
    appDownloadProvider = Provider.wrap(new FlowSingleFactory(this.application, 27));
    playerDownloadSessionProvider =
        Provider.wrap(
            new FlowSextFactory(
                performanceMonitorProvider,
                this.appContext,
                sessionProvider,
                analyticsAppSessionProvider,
                app2AnalyticsProvider,
                appDownloadProvider,
                8));
    pipProvider = Provider.wrap(NavigationBindings.PIP);
    Provider pipSessionProvider =
        Provider.wrap(
            new FlowQuintFactory(
                app2FileExporterProvider,
                analyticsAppSessionProvider,
                playerDownloadSessionProvider,
                commonComponent,
                pipProvider,
                8));
    // This is built after all twenty-four of its inputs, so it stays near the end. appServices()
    // is its only reader here.
    appServicesProvider =
        Provider.wrap(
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
    appVersionProvider = Provider.wrap(new FlowSingleFactory(this.appContext, 28));
    app2NavDestHelperProvider = Provider.wrap(NavigationBindings.NAV_DEST_HELPER);
    deviceAPISessionProvider = Provider.wrap(new FlowSingleFactory(svServiceProvider, 10));
    // epgProvider and epgSessionProvider both draw on core2Module and this.appContext, like the
    // two context providers at the top, but they are separate instances.
    epgProvider = Provider.wrap(new ComponentProvider(core2Module, this.appContext));
    epgSessionProvider =
        Provider.wrap(new ServiceModuleFactory(core2Module, this.appContext, 0));
    app2SelectionNorlaVoProvider =
        Provider.wrap(new FlowSingleFactory(dialogUtilProvider, 5));
  }

  public final Provider analyticsAppSessionProvider;

  public final Provider appStaticProvider;

  public final Provider lanSessionProvider;

  public final Provider sessionProvider;

  public final Provider svServiceProvider;

  public final Provider svSessionProvider;

  public final Provider app2E2ESessionProvider;

  public final Provider app2FileExporterProvider;

  public final InstanceProvider dvrProxyProvider;

  public final Provider fileExporterSessionProvider;

  public final Provider analyticsAppComProvider;

  public final Provider externalSessionProvider;

  public final Provider analyticsConfigProvider;

  public final Provider analyticsDvrNorlaVoProvider;

  public final Provider appSessionServiceProvider;

  public final Provider deviceInfoProvider;

  public final Provider playerDefaultsProvider;

  public final Provider loggerProvider;

  public final Provider crashLogsLoggerProvider;

  public final InstanceProvider playerConfigInstance;

  public final Provider castSessionProvider;

  public final Provider uriResourceProvider;

  public final Provider vendorDefaultsProvider;

  public final Provider commonComponent;

  public final Provider dialogUtilProvider;

  public final Provider playerFactoryProvider;

  public final Provider performanceMonitorProvider;

  public final Provider splitCompatProvider;

  public final Provider splitInstallerProvider;

  public final Provider splitCompatAPISessionProvider;

  public final Provider accessibilityInitializerProvider;

  public final Provider windowManagerProvider;

  public final Provider fileManagerProvider;

  public final Provider navigationProvider;

  public final Provider norlaVoProvider;

  public final Provider moduleSessionProvider;

  public final Provider coreModuleConfigProvider;

  public final Provider coreModuleStateProvider;

  public final Provider coreModuleSettingsProvider;

  public final Provider app2AnalyticsProvider;

  public final Provider appDownloadProvider;

  public final Provider playerDownloadSessionProvider;

  public final Provider pipProvider;

  public final Provider appServicesProvider;

  public final Provider appVersionProvider;

  public final Provider app2NavDestHelperProvider;

  public final Provider deviceAPISessionProvider;

  public final Provider epgProvider;

  public final Provider epgSessionProvider;

  public final Provider app2SelectionNorlaVoProvider;

  @Override
  public final CoreBuilder coreBuilder() {
    // Each call builds a new CoreBuilderImpl that shares this component.
    return new CoreBuilderImpl(14, self);
  }

  @Override
  public final AppServices appServices() {
    // get() runs on every call and the result is cast. A value that is not an AppServices throws
    // ClassCastException.
    return (AppServices) appServicesProvider.get();
  }
}
