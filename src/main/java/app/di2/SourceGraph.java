package app.di2;

import dagger.internal.Provider;

/**
 * The providers of a player graph and its playlist component that the per-source component
 * (SourceComponentImpl) reads, under the player graph's names: over the player's graph
 * (AppComponent2, ComponentImpl) or the ad player's (AppComponent, SessionComponent, where the
 * playlist's ad controller is its module's null and the cast stop listener, a cast object, is
 * null). app.core.ComponentHolder builds it when it opens a source.
 */
public final class SourceGraph {
  public final Provider settings, cacheProvider, storeProvider, context, serviceFactoryProvider, tokenStoreProvider,
      logProvider, clientProvider, sessionHolderProvider, idProvider, syncProvider, authProvider;

  public final Provider configStore, sharedCache, userCache, sessionStore, settingsReader, requestBuilder, jsonCache;

  public SourceGraph(AppComponent2 parent, ComponentImpl playlist) {
    settings = parent.settings; cacheProvider = parent.cacheProvider; storeProvider = parent.storeProvider;
    context = parent.context; serviceFactoryProvider = parent.serviceFactoryProvider;
    tokenStoreProvider = parent.tokenStoreProvider; logProvider = parent.logProvider; clientProvider = parent.clientProvider;
    sessionHolderProvider = parent.sessionHolderProvider; idProvider = parent.idProvider; syncProvider = parent.syncProvider;
    authProvider = parent.authProvider;
    configStore = playlist.configStore; sharedCache = playlist.sharedCache; userCache = playlist.userCache;
    sessionStore = playlist.sessionStore; settingsReader = playlist.settingsReader; requestBuilder = playlist.requestBuilder;
    jsonCache = playlist.jsonCache;
  }

  public SourceGraph(AppComponent parent, SessionComponent playlist) {
    settings = parent.playerConfigProvider; cacheProvider = parent.trackProvider; storeProvider = parent.cacheProvider;
    context = parent.contextProvider; serviceFactoryProvider = parent.serviceProvider;
    tokenStoreProvider = parent.loggerProvider; logProvider = parent.bufferManagerProvider; clientProvider = parent.moduleProvider;
    sessionHolderProvider = parent.timeSyncHolder; idProvider = parent.appPrefsProvider; syncProvider = parent.drmManagerProvider;
    authProvider = parent.drmProvider;
    configStore = playlist.registryProvider; sharedCache = playlist.storeProvider; userCache = playlist.loaderProvider;
    sessionStore = playlist.routerProvider; settingsReader = playlist.componentsProvider2; requestBuilder = playlist.mediaSourceProvider;
    jsonCache = () -> null;
  }
}
