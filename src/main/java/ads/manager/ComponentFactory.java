/*
 * Dagger Provider that assembles a fresh AdsComponents on every get(). It asks each of seventeen
 * providers for its object in constructor order and reads the PlayerConfig directly from the
 * SwitchingProvider's instance field. It then casts each result to its parameter type and passes
 * all eighteen to the AdsComponents constructor. The providers, not this class, decide whether
 * those dependencies are shared between calls.
 */
package ads.manager;

import dagger.internal.Provider;

import alsania.PlaybackController2;
import media.config.PlayerConfig;
import app.di2.SwitchingProvider;
import dispatch.MainHandlerDispatcher;
import network.error.ErrorReporter;
import app.playback.PlayerStore;
import ads.player.AdListenerHolder;
import ads.player.AdTrackingController;
import ads.player.AdsConfig;
import session.SessionContext;
import app.adevents.AdEventSource;
import app.ads.flow.TimeSource;
import app.ads.flow.Timeline;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

public final class ComponentFactory implements Provider {

  public final Provider settingsProvider;
  public final Provider hostProvider;
  public final Provider webClientProvider;
  public final Provider viewHostProvider;
  public final Provider permissionsProvider;
  /**
   * Not called through get(): its instance field is read as the PlayerConfig, so the value present
   * at that moment is used.
   */
  public final SwitchingProvider dataSourceContext;
  public final Provider configProvider;
  public final Provider sdkProvider;
  public final Provider eventBusProvider;
  public final Provider parserProvider;
  public final Provider navigatorProvider;
  public final Provider trackerProvider;
  public final Provider sessionsProvider;
  public final Provider schedulerProvider;
  public final Provider registryProvider;
  /**
   * Supplies the SessionScope argument.
   */
  public final Provider coroutinesProvider;
  /**
   * Supplies the AdsLoaderManager passed as adsGroup.
   */
  public final Provider loaderProvider;
  public final Provider statusProvider;

  /**
   * Stores the providers without checks, so a null provider fails only when get() runs.
   */
  public ComponentFactory(
      Provider settingsProvider, Provider hostProvider,
      Provider webClientProvider, Provider viewHostProvider,
      Provider permissionsProvider, SwitchingProvider dataSourceContext,
      Provider configProvider, Provider sdkProvider,
      Provider eventBusProvider, Provider parserProvider,
      Provider navigatorProvider, Provider trackerProvider,
      Provider sessionsProvider, Provider schedulerProvider,
      Provider registryProvider, Provider coroutinesProvider,
      Provider loaderProvider, Provider statusProvider) {
    this.settingsProvider = settingsProvider;
    this.hostProvider = hostProvider;
    this.webClientProvider = webClientProvider;
    this.viewHostProvider = viewHostProvider;
    this.permissionsProvider = permissionsProvider;
    this.dataSourceContext = dataSourceContext;
    this.configProvider = configProvider;
    this.sdkProvider = sdkProvider;
    this.eventBusProvider = eventBusProvider;
    this.parserProvider = parserProvider;
    this.navigatorProvider = navigatorProvider;
    this.trackerProvider = trackerProvider;
    this.sessionsProvider = sessionsProvider;
    this.schedulerProvider = schedulerProvider;
    this.registryProvider = registryProvider;
    this.coroutinesProvider = coroutinesProvider;
    this.loaderProvider = loaderProvider;
    this.statusProvider = statusProvider;
  }

  @Override
  public final Object get() {
    // Providers are asked in AdsComponents parameter order, so any work they do to build objects
    // happens in that order. A provider returning the wrong type throws ClassCastException here,
    // before later providers are asked. A null result passes the cast and is then rejected by the
    // AdsComponents constructor, which names the parameter.
    ImaSdkSettings settings = (ImaSdkSettings) this.settingsProvider.get();
    SessionContext host = (SessionContext) this.hostProvider.get();
    PlayerStore webClient = (PlayerStore) this.webClientProvider.get();
    MainHandlerDispatcher viewHost = (MainHandlerDispatcher) this.viewHostProvider.get();
    ErrorReporter permissions = (ErrorReporter) this.permissionsProvider.get();
    PlayerConfig dataSource = (PlayerConfig) this.dataSourceContext.instance;
    AdsConfig config = (AdsConfig) this.configProvider.get();
    Timeline sdkHandler = (Timeline) this.sdkProvider.get();
    TimeSource eventBus = (TimeSource) this.eventBusProvider.get();
    PlaybackController2 parser = (PlaybackController2) this.parserProvider.get();
    AdTrackingController navigator = (AdTrackingController) this.navigatorProvider.get();
    AdListenerHolder tracker = (AdListenerHolder) this.trackerProvider.get();
    SlotRegistry sessions = (SlotRegistry) this.sessionsProvider.get();
    ImaAdBreakMonitor scheduler = (ImaAdBreakMonitor) this.schedulerProvider.get();
    SessionMap registry = (SessionMap) this.registryProvider.get();
    SessionScope sessionScope = (SessionScope) this.coroutinesProvider.get();
    AdsLoaderManager adsGroup = (AdsLoaderManager) this.loaderProvider.get();
    AdEventSource statusBoard = (AdEventSource) this.statusProvider.get();

    // Each call returns a new object, and the factory keeps no reference to it.
    return new AdsComponents(
        settings, host, webClient, viewHost, permissions, dataSource, config,
        sdkHandler, eventBus, parser, navigator, tracker, sessions,
        scheduler, registry, sessionScope, adsGroup, statusBoard);
  }
}
