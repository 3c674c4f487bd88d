/*
 * Supplies MediaSourceFactory instances as a Dagger-style Provider. Each get() call asks every
 * injected provider for a value, casts it and builds a new factory, so nothing is cached here and
 * each call sees whatever those providers return at that moment. Fourteen providers are injected,
 * but the factory takes fifteen values; the subtitle parser factory comes from
 * GlobalProviders.TRACK_SELECTION_POLICY_PROVIDER instead.
 */
package app.datasource;

import alsania.SourceResolver;

import android.os.Handler;

import dagger.internal.Provider;

import app.globals.GlobalProviders;

import app.media.aggregator.FactoryEventDispatcher;
import app.media.aggregator.MediaSourceStateAggregator;
import app.media.aggregator.PlaylistConfig;

import app.playback.SourceStateStoreWrapper;

import app.player5.LoadErrorHandler;
import app.player5.PlaybackController;

import androidx.media3.extractor.text.SubtitleParser;

import app.mediasource.DataSourceProvider;

import app.selection.SelectionSync;

import media.config.PlayerConfig;

public final class MediaSourceFactoryProvider implements Provider {
   /**
    * Supplies the source id the built factory resolves.
    */
   public final Provider urlProvider;
   public final Provider configProvider;
   public final Provider handlerProvider;
   /**
    * Its value is cast to SourceResolver, the lookup the factory runs with url.
    */
   public final Provider cacheSourceProvider;
   public final Provider listenerProvider;
   /**
    * Its value is cast to DataSourceProvider, which holds the cache provider and the context.
    */
   public final Provider sourceParamsProvider;
   public final Provider factoryConfigProvider;
   public final Provider dependenciesProvider;
   public final Provider sessionManagerProvider;
   public final Provider loaderFactoryProvider;
   public final Provider playerStoreProvider;
   /**
    * Its value is cast to PlaybackController and becomes the controller for the RTP path.
    */
   public final Provider rendererCapabilitiesProvider;
   public final Provider eventDispatcherProvider;
   /**
    * A null value is allowed: the factory then sets no CMCD configuration.
    */
   public final Provider adsLoaderProvider;

   public MediaSourceFactoryProvider(Provider urlProvider, Provider configProvider, Provider handlerProvider, Provider cacheSourceProvider, Provider listenerProvider, Provider sourceParamsProvider, Provider factoryConfigProvider, Provider dependenciesProvider, Provider sessionManagerProvider, Provider loaderFactoryProvider, Provider playerStoreProvider, Provider rendererCapabilitiesProvider, Provider eventDispatcherProvider, Provider adsLoaderProvider) {
      this.urlProvider = urlProvider;
      this.configProvider = configProvider;
      this.handlerProvider = handlerProvider;
      this.cacheSourceProvider = cacheSourceProvider;
      this.listenerProvider = listenerProvider;
      this.sourceParamsProvider = sourceParamsProvider;
      this.factoryConfigProvider = factoryConfigProvider;
      this.dependenciesProvider = dependenciesProvider;
      this.sessionManagerProvider = sessionManagerProvider;
      this.loaderFactoryProvider = loaderFactoryProvider;
      this.playerStoreProvider = playerStoreProvider;
      this.rendererCapabilitiesProvider = rendererCapabilitiesProvider;
      this.eventDispatcherProvider = eventDispatcherProvider;
      this.adsLoaderProvider = adsLoaderProvider;
   }

   @Override
   public final Object get() {
      String url = (String) this.urlProvider.get();
      PlayerConfig config = (PlayerConfig) this.configProvider.get();
      Handler handler = (Handler) this.handlerProvider.get();
      SourceResolver sourceResolver = (SourceResolver) this.cacheSourceProvider.get();
      MediaSourceStateAggregator mediaEventListener = (MediaSourceStateAggregator) this.listenerProvider.get();
      DataSourceProvider sourceParams = (DataSourceProvider) this.sourceParamsProvider.get();
      SourceFactoryConfig factoryConfig = (SourceFactoryConfig) this.factoryConfigProvider.get();
      MediaSourceDependencies dependencies = (MediaSourceDependencies) this.dependenciesProvider.get();
      SelectionSync sessionManager = (SelectionSync) this.sessionManagerProvider.get();
      LoadErrorHandler loaderFactory = (LoadErrorHandler) this.loaderFactoryProvider.get();
      // Not injected: this value is read from a global provider, so it cannot be swapped through
      // the constructor.
      SubtitleParser.Factory trackSelectionPolicy = (SubtitleParser.Factory) GlobalProviders.TRACK_SELECTION_POLICY_PROVIDER.get();
      SourceStateStoreWrapper playerStore = (SourceStateStoreWrapper) this.playerStoreProvider.get();
      PlaybackController rendererCapabilities = (PlaybackController) this.rendererCapabilitiesProvider.get();
      FactoryEventDispatcher eventDispatcher = (FactoryEventDispatcher) this.eventDispatcherProvider.get();
      PlaylistConfig adsLoader = (PlaylistConfig) this.adsLoaderProvider.get();
      // A new factory is made on each call; a caller that needs a single instance must keep it.
      return new MediaSourceFactory(url, config, handler, sourceResolver, mediaEventListener, sourceParams, factoryConfig, dependencies, sessionManager, loaderFactory, trackSelectionPolicy, playerStore, rendererCapabilities, eventDispatcher, adsLoader);
   }
}
