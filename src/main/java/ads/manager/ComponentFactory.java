package ads.manager;

import alsania.PlaybackController2;
import media.config.PlayerConfig;
import app.di2.SwitchingProvider;
import dispatch.MainHandlerDispatcher;
import inject.ValueProvider;
import network.NetworkErrorHandler;
import app.playback.PlayerStore;
import ads.player.AdListenerHolder;
import ads.player.AdTrackingController;
import ads.player.AdsConfig;
import session.SessionContext;
import status.StatusBoard;
import app.ads.flow.TimeSource;
import app.ads.flow.Timeline;

public final class ComponentFactory implements ValueProvider {

  public final ValueProvider settingsProvider;
  public final ValueProvider hostProvider;
  public final ValueProvider webClientProvider;
  public final ValueProvider viewHostProvider;
  public final ValueProvider permissionsProvider;
  public final SwitchingProvider dataSourceContext;
  public final ValueProvider configProvider;
  public final ValueProvider sdkProvider;
  public final ValueProvider eventBusProvider;
  public final ValueProvider parserProvider;
  public final ValueProvider navigatorProvider;
  public final ValueProvider trackerProvider;
  public final ValueProvider sessionsProvider;
  public final ValueProvider schedulerProvider;
  public final ValueProvider registryProvider;
  public final ValueProvider coroutinesProvider;
  public final ValueProvider loaderProvider;
  public final ValueProvider statusProvider;

  public ComponentFactory(
      ValueProvider settingsProvider, ValueProvider hostProvider,
      ValueProvider webClientProvider, ValueProvider viewHostProvider,
      ValueProvider permissionsProvider, SwitchingProvider dataSourceContext,
      ValueProvider configProvider, ValueProvider sdkProvider,
      ValueProvider eventBusProvider, ValueProvider parserProvider,
      ValueProvider navigatorProvider, ValueProvider trackerProvider,
      ValueProvider sessionsProvider, ValueProvider schedulerProvider,
      ValueProvider registryProvider, ValueProvider coroutinesProvider,
      ValueProvider loaderProvider, ValueProvider statusProvider) {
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
    Settings settings = (Settings) this.settingsProvider.get();
    SessionContext host = (SessionContext) this.hostProvider.get();
    PlayerStore webClient = (PlayerStore) this.webClientProvider.get();
    MainHandlerDispatcher viewHost = (MainHandlerDispatcher) this.viewHostProvider.get();
    NetworkErrorHandler permissions = (NetworkErrorHandler) this.permissionsProvider.get();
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
    StatusBoard statusBoard = (StatusBoard) this.statusProvider.get();

    return new AdsComponents(
        settings, host, webClient, viewHost, permissions, dataSource, config,
        sdkHandler, eventBus, parser, navigator, tracker, sessions,
        scheduler, registry, sessionScope, adsGroup, statusBoard);
  }
}
