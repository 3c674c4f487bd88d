/*
 * Holds the ads feature's eighteen collaborators as one unit, which ComponentFactory builds, and
 * rejects any null argument before storing anything. Closing it releases only the slot registry,
 * the break monitor, the session map and the session scope, in that order. The other fields are
 * held for reference and are not closed here.
 */
package ads.manager;

import alsania.PlaybackController2;
import media.config.PlayerConfig;
import dispatch.MainHandlerDispatcher;
import lifecycle.JsBridge;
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

public final class AdsComponents implements JsBridge {

  public final ImaSdkSettings settings;
  public final SessionContext host;
  public final PlayerStore webClient;
  public final MainHandlerDispatcher viewHost;
  public final ErrorReporter permissions;
  public final PlayerConfig dataSource;
  public final AdsConfig config;
  public final Timeline sdkHandler;
  public final TimeSource eventBus;
  public final PlaybackController2 parser;
  public final AdTrackingController navigator;
  public final AdListenerHolder tracker;
  /**
   * Closed first: this detaches each slot's listeners from its AdsManager, clears the slots and
   * cancels the registry's scope.
   */
  public final SlotRegistry sessions;
  public final ImaAdBreakMonitor scheduler;
  /**
   * Disposed after sessions, so slot listeners are already detached when this map destroys each
   * AdsManager it holds and empties itself.
   */
  public final SessionMap registry;
  /**
   * Closed last; closing cancels the coroutine job launched in its constructor.
   */
  public final SessionScope sessionScope;
  /**
   * Not released by close; its own dispose removes its loader listeners and detaches its overlay
   * layout.
   */
  public final AdsLoaderManager adsGroup;
  public final AdEventSource statusBoard;

  /**
   * Every argument is checked in declaration order, and the first null throws a
   * NullPointerException carrying that parameter's name. No field is assigned until all eighteen
   * have passed.
   */
  public AdsComponents(
      ImaSdkSettings settings, SessionContext host, PlayerStore webClient, MainHandlerDispatcher viewHost,
      ErrorReporter permissions, PlayerConfig dataSource, AdsConfig config,
      Timeline sdkHandler, TimeSource eventBus, PlaybackController2 parser,
      AdTrackingController navigator, AdListenerHolder tracker, SlotRegistry sessions,
      ImaAdBreakMonitor scheduler, SessionMap registry, SessionScope sessionScope,
      AdsLoaderManager adsGroup, AdEventSource statusBoard) {
    //noinspection ConstantValue
    if (settings == null) {
      throw new NullPointerException("settings");
    }
    //noinspection ConstantValue
    if (host == null) {
      throw new NullPointerException("host");
    }
    //noinspection ConstantValue
    if (webClient == null) {
      throw new NullPointerException("webClient");
    }
    //noinspection ConstantValue
    if (viewHost == null) {
      throw new NullPointerException("viewHost");
    }
    //noinspection ConstantValue
    if (permissions == null) {
      throw new NullPointerException("permissions");
    }
    //noinspection ConstantValue
    if (dataSource == null) {
      throw new NullPointerException("dataSource");
    }
    //noinspection ConstantValue
    if (config == null) {
      throw new NullPointerException("config");
    }
    //noinspection ConstantValue
    if (sdkHandler == null) {
      throw new NullPointerException("sdkHandler");
    }
    //noinspection ConstantValue
    if (eventBus == null) {
      throw new NullPointerException("eventBus");
    }
    //noinspection ConstantValue
    if (parser == null) {
      throw new NullPointerException("parser");
    }
    //noinspection ConstantValue
    if (navigator == null) {
      throw new NullPointerException("navigator");
    }
    //noinspection ConstantValue
    if (tracker == null) {
      throw new NullPointerException("tracker");
    }
    //noinspection ConstantValue
    if (sessions == null) {
      throw new NullPointerException("sessions");
    }
    //noinspection ConstantValue
    if (scheduler == null) {
      throw new NullPointerException("scheduler");
    }
    //noinspection ConstantValue
    if (registry == null) {
      throw new NullPointerException("registry");
    }
    //noinspection ConstantValue
    if (sessionScope == null) {
      throw new NullPointerException("sessionScope");
    }
    //noinspection ConstantValue
    if (adsGroup == null) {
      throw new NullPointerException("adsGroup");
    }
    //noinspection ConstantValue
    if (statusBoard == null) {
      throw new NullPointerException("statusBoard");
    }

    this.settings = settings;
    this.host = host;
    this.webClient = webClient;
    this.viewHost = viewHost;
    this.permissions = permissions;
    this.dataSource = dataSource;
    this.config = config;
    this.sdkHandler = sdkHandler;
    this.eventBus = eventBus;
    this.parser = parser;
    this.navigator = navigator;
    this.tracker = tracker;
    this.sessions = sessions;
    this.scheduler = scheduler;
    this.registry = registry;
    this.sessionScope = sessionScope;
    this.adsGroup = adsGroup;
    this.statusBoard = statusBoard;
  }

  /**
   * Releases in a fixed order: slot listeners come off their sessions before the session map
   * destroys its sessions, and the session scope is cancelled last. A second call finds the
   * registry and the map already empty and cancels scopes that are already cancelled.
   */
  @Override
  public final void close() {
    this.sessions.close();
    this.scheduler.close();
    this.registry.dispose();
    this.sessionScope.close();
  }
}
