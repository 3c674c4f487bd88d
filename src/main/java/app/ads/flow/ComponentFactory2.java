/*
 * Provides one of eleven objects, chosen by switchId, each built from the five stored providers.
 * Every get() call reads the providers again and constructs a fresh result. Each case casts each
 * provider's value to the type that case needs, so wiring a provider into the wrong position fails
 * with ClassCastException only when get() runs. Cases 3, 6 and 7 do more than call a constructor:
 * they register listeners, assemble an ad-provider map or create a player first. The five-argument
 * constructor always selects the default branch, which reads two of its inputs directly instead of
 * calling get().
 */
package app.ads.flow;

import dagger.internal.Provider;

import adevents.AdEventEmitter;
import adevents.AdEventSink;
import ads.player.AdErrorListener;
import ads.player.AdItemFactory;
import ads.player.AdListenerHolder;
import ads.player.AdLoaderManager;
import ads.player.AdPlayerFactory;
import ads.AdProviderType;
import ads.player.AdScheduler;
import ads.player.AdViewController;
import ads.player.AdsConfig;
import ads.player.ConfigHolder;
import alsania.CastPlaybackController;
import alsania.ExoPlayerErrorRecovery;
import alsania.ImaAdPlayer;
import alsania.PlaybackErrorMapper;
import alsania.PlayerEnvironment;
import alsania.SourceResolver;
import ads.manager.AdsLoaderManager;
import adsmanager.AdsLoaderProvider;
import adsmanager.AdsSdkSettings;
import ads.manager.ImaAdsLoader;
import app.ads.ServiceGraph;
import app.ads.WeatherRepository;
import adview.AdViewConfig;
import android.content.Context;
import player.media.AssetThumbnailSource;
import app.cast.CastAvailability;
import dispatch.MainHandlerDispatcher;
import app.drm3.DrmSessionFactory;
import errorhandling.PlaybackErrorHandler;
import events.PlayerEvent;
import app.ads2.GalveZoHelper;
import interstitial.InterstitialAdLoader;
import interstitial.InterstitialComponents;
import app.text.DispatchingInvoker;
import app.dispatch5.SwitchFunction;
import app.media2.CastContextHelper;
import app.media2.LazyContextHolder;
import media.MediaSourceRepository;
import app.media2.QueryParser;
import player.PlayerEventBridge;
import player.events.PlayerWrapper;
import app.player5.PlaybackController;
import playlist.PlaylistHolder;
import app.prefetch.NagraPrefetcher;
import app.licensing.ReceiverFunctionAdapter;
import network.error.DeficiencyService;
import reporting.ErrorReporter;
import app.selection.BaseTrackSource;
import app.selection.PlaybackSession;
import session.CoroutineContextHolder;
import session.DrmSessionContext;
import session.SessionContext;
import media.config.PlayerConfig;
import app.playback.PlayerStore;
import app.playback.SourceStateStoreWrapper;
import app.thumbnail.ThumbnailSourceConfig;
import app.player.selection.AdaptiveTrackSelector;
import audio.AudioQuality;
import tracks.DefaultTrackSource;
import vr.ViewingWindowController;
import app.vr.VrPlayerBinding;
import app.vr.VrRendererHolder;

public final class ComponentFactory2 implements Provider {
   /**
    * 0..9 select the matching case, and every other value, including the 10 set by the first
    * constructor, selects the default branch.
    */
   public final int switchId;
   /**
    * In the default branch this must be a U7.g_2, because its field b is read without calling
    * get().
    */
   public final Provider fourthProvider;
   public final Provider firstProvider;
   public final Provider secondProvider;
   public final Provider thirdProvider;
   /**
    * In the default branch this must also be a U7.g_2, whose field b is used as the PlayerConfig.
    */
   public final Provider fifthProvider;

   /**
    * The argument order differs from the field order: the first argument becomes fourthProvider
    * and the last becomes fifthProvider, matching how the default branch reads them.
    */
   public ComponentFactory2(U7.g_2 contextFactory, Provider dispatcherProvider, Provider adsConfigProvider, Provider sdkSettingsProvider, U7.g_2 configFactory) {
      this.switchId = 10;
      this.fourthProvider = contextFactory;
      this.firstProvider = dispatcherProvider;
      this.secondProvider = adsConfigProvider;
      this.thirdProvider = sdkSettingsProvider;
      this.fifthProvider = configFactory;
   }

   /**
    * Stores the five providers as first through fifth, in that order; each case reads them by
    * position, so callers must order them for the case that switchId selects.
    */
   public ComponentFactory2(Provider o, Provider timeline, Provider delegateInfo, Provider sessionMap, Provider castAvailability, int switchId) {
      this.switchId = switchId;
      this.firstProvider = o;
      this.secondProvider = timeline;
      this.thirdProvider = delegateInfo;
      this.fourthProvider = sessionMap;
      this.fifthProvider = castAvailability;
   }

   @Override
   public final Object get() {
      switch(this.switchId) {
      case 0:
         SourceStateStoreWrapper wrapper = (SourceStateStoreWrapper) this.firstProvider.get();
         PlaybackController controller = (PlaybackController) this.secondProvider.get();
         MediaSourceRepository repo = (MediaSourceRepository) this.thirdProvider.get();
         CoroutineContextHolder holder = (CoroutineContextHolder) this.fourthProvider.get();
         PlayerConfig config = (PlayerConfig) this.fifthProvider.get();
         return new TimeShiftTracker(wrapper, controller, repo, holder, config);
      case 1:
         SessionContext context = (SessionContext) this.firstProvider.get();
         PlayerStore store = (PlayerStore) this.secondProvider.get();
         SourceResolver resolver = (SourceResolver) this.thirdProvider.get();
         MainHandlerDispatcher sessionDispatcher = (MainHandlerDispatcher) this.fourthProvider.get();
         PlaybackController controller2 = (PlaybackController) this.fifthProvider.get();
         return new PlaybackSession(context, store, resolver, sessionDispatcher, controller2);
      case 2:
         MainHandlerDispatcher dispatcher = (MainHandlerDispatcher) this.firstProvider.get();
         SourceResolver resolver2 = (SourceResolver) this.secondProvider.get();
         PlaylistHolder holder2 = (PlaylistHolder) this.thirdProvider.get();
         ViewingWindowController controller3 = (ViewingWindowController) this.fourthProvider.get();
         VrRendererHolder holder3 = (VrRendererHolder) this.fifthProvider.get();
         return new VrPlayerBinding(dispatcher, resolver2, holder2, controller3, holder3);
      case 3:
         MainHandlerDispatcher dispatcher2 = (MainHandlerDispatcher) this.firstProvider.get();
         SourceResolver resolver3 = (SourceResolver) this.secondProvider.get();
         PlayerEnvironment environment = (PlayerEnvironment) this.thirdProvider.get();
         PlaybackController controller4 = (PlaybackController) this.fourthProvider.get();
         AdaptiveTrackSelector selector = (AdaptiveTrackSelector) this.fifthProvider.get();
         // Built with the fixed values 1 and AudioQuality.STEREO; the remaining arguments come
         // from the five providers.
         BaseTrackSource trackSource = new DefaultTrackSource(1, AudioQuality.STEREO, dispatcher2, resolver3, environment, controller4, selector);
         // Register the source's listeners and reset its pending state.
         trackSource.listenerRegistry.addListener(trackSource.trackSelectionListener);
         // Done before the source is returned, so the first caller already receives a source that
         // is subscribed to PlayerEvent, with no pending item left over.
         trackSource.eventBus.subscribe(PlayerEvent.class, trackSource.eventHandler);
         trackSource.pendingItem = null;
         trackSource.pendingItems.clear();
         return trackSource;
      case 4:
         SourceResolver resolver4 = (SourceResolver) this.firstProvider.get();
         ErrorReporter reporter = (ErrorReporter) this.secondProvider.get();
         PlaybackController controller5 = (PlaybackController) this.thirdProvider.get();
         ExoPlayerErrorRecovery recovery = (ExoPlayerErrorRecovery) this.fourthProvider.get();
         PlaybackErrorMapper mapper = (PlaybackErrorMapper) this.fifthProvider.get();
         return new PlaybackErrorHandler(resolver4, reporter, controller5, recovery, mapper);
      case 5:
         CoroutineContextHolder holder4 = (CoroutineContextHolder) this.firstProvider.get();
         AssetThumbnailSource source = (AssetThumbnailSource) this.secondProvider.get();
         DeficiencyService deficiency = (DeficiencyService) this.thirdProvider.get();
         QueryParser parser = (QueryParser) this.fourthProvider.get();
         LazyContextHolder holder5 = (LazyContextHolder) this.fifthProvider.get();
         return new ThumbnailSourceConfig(holder4, source, deficiency, parser, holder5);
      case 6:
         AdPlayerFactory factory = (AdPlayerFactory) this.firstProvider.get();
         MainHandlerDispatcher dispatcher3 = (MainHandlerDispatcher) this.secondProvider.get();
         AdItemFactory item = (AdItemFactory) this.thirdProvider.get();
         AdErrorListener listener = (AdErrorListener) this.fourthProvider.get();
         AdScheduler scheduler = (AdScheduler) this.fifthProvider.get();
         // One fresh player is created per get(), and both the IMA bridge below and nothing else
         // use it.
         PlayerWrapper wrapper2 = factory.createPlayer();
         jg.e_2 adProviders = new jg.e_2();
         AdsLoaderManager adLoaderManager = item.adLoader;
         // The IMA loader is added only when item.adLoader is set; without it the map holds just
         // the other two providers.
         if (adLoaderManager != null) {
            var reference = new ImaAdsLoader(
                    adLoaderManager.playerStore, adLoaderManager.dispatcher,
                    adLoaderManager.errorReporter, adLoaderManager.adsConfig,
                    adLoaderManager.timelineTracker,
                    new PlayerEventBridge(wrapper2, adLoaderManager.sessionScope, new SwitchFunction(14, adLoaderManager)),
                    adLoaderManager.settings, adLoaderManager.viewContainer.getViewGroup(),
                    adLoaderManager.slotRegistry, adLoaderManager.sessionMap,
                    adLoaderManager.adsLoaderProvider, adLoaderManager.sessionContext);
            adProviders.put(AdProviderType.Ima, reference);
         }

         // Unlike adLoader, volumeSource and config are not null-checked, so a null there fails
         // with NullPointerException.
         ServiceGraph graph = item.volumeSource;
         // The helper's dispatcher, timeline tracker and event recorder are copied from the graph
         // before it is handed to WeatherRepository.
         GalveZoHelper playbackHelper = new GalveZoHelper(0);
         playbackHelper.dispatcher = graph.dispatcher;
         playbackHelper.timelineTracker = graph.timelineTracker;
         playbackHelper.eventRecorder = graph.eventRecorder;
         adProviders.put(AdProviderType.Bitmovin, new
                 WeatherRepository(graph.manifestLoader, graph.adBreakHandler, graph.sessionContext, graph.timelineTracker, graph.dispatcher, playbackHelper, graph.eventRecorder, scheduler));

         InterstitialComponents cmp = item.config;
         adProviders.put(AdProviderType.Interstitial,
                 new InterstitialAdLoader(cmp.timelineTracker, cmp.adStateHolder, cmp.playerConfig, cmp.sessionContext, cmp.assetFactory, cmp.dispatcher));

         // The manager receives the result of c() on the map, not the map that was filled above.
         jg.e_2 entries = adProviders.c();
         AdLoaderManager mgr = new AdLoaderManager(entries, dispatcher3);
         // Set after construction, so the manager holds no error listener while its constructor
         // runs.
         mgr.errorListener = listener;
         return mgr;

      case 7:
         AdPlayerFactory scheduler2 = (AdPlayerFactory) this.firstProvider.get();
         AdEventSink sink = (AdEventSink) this.secondProvider.get();
         AdListenerHolder holder6 = (AdListenerHolder) this.thirdProvider.get();
         ConfigHolder holder7 = (ConfigHolder) this.fourthProvider.get();
         SessionContext context2 = (SessionContext) this.fifthProvider.get();
         PlayerWrapper wrapper3 = scheduler2.createPlayer();
         // Both the invoker and the adapter wrap the same sink.
         DispatchingInvoker log2 = new DispatchingInvoker(1, sink);
         // A function reference to AdEventSink's publish, given by name together with its JVM
         // method descriptor.
         ReceiverFunctionAdapter receiver = new ReceiverFunctionAdapter(1, sink, AdEventSink.class, "publish", "publish(Lcom/bitmovin/player/advertising/tracking/AdEvent;)V", 0, 6);
         return new AdEventEmitter(wrapper3, log2, receiver);
      case 8:
         DrmSessionContext context3 = (DrmSessionContext) this.firstProvider.get();
         MainHandlerDispatcher dispatcher4 = (MainHandlerDispatcher) this.secondProvider.get();
         DrmSessionFactory factory2 = (DrmSessionFactory) this.thirdProvider.get();
         PlaybackController controller6 = (PlaybackController) this.fourthProvider.get();
         CastContextHelper helper = (CastContextHelper) this.fifthProvider.get();
         return new NagraPrefetcher(context3, dispatcher4, factory2, controller6, helper);
      case 9:
         ImaAdPlayer player = (ImaAdPlayer) this.firstProvider.get();
         CastPlaybackController controller7 = (CastPlaybackController) this.secondProvider.get();
         CastAvailability availability = (CastAvailability) this.thirdProvider.get();
         AdViewConfig config2 = (AdViewConfig) this.fourthProvider.get();
         SessionContext context4 = (SessionContext) this.fifthProvider.get();
         return new AdViewController(player, controller7, availability, config2, context4);
      default:
         // Context and PlayerConfig are read from field b of the two U7.g_2 instances; only the
         // other three inputs go through get().
         Context context5 = (Context) ((U7.g_2) this.fourthProvider).b;
         MainHandlerDispatcher dispatcher5 = (MainHandlerDispatcher) this.firstProvider.get();
         AdsConfig config3 = (AdsConfig) this.secondProvider.get();
         AdsSdkSettings settings = (AdsSdkSettings) this.thirdProvider.get();
         PlayerConfig config4 = (PlayerConfig) ((U7.g_2) this.fifthProvider).b;
         return new AdsLoaderProvider(context5, dispatcher5, config3, settings, config4);
      }
   }
}
