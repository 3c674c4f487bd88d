/*
 * Works like ComponentFactory but with three providers: the id chosen at construction picks one of
 * thirty branches (0 to 28 plus the default), and each get() call fetches from all three
 * providers, casts the values, and passes them in provider order to a constructor. Only branch 8
 * does more: it builds an NtpSyncer, copies the live synchronization servers from the
 * PlayerEnvironment settings, and starts a repeating timer task. Several outputs here are the
 * input types of ComponentFactory branches and the reverse, so the two factories together build
 * the player's parts, though which provider feeds which is not decided in this class.
 */
package app.ads.flow;

import kotlin.jvm.functions.Function0;
import dagger.internal.Provider;

import alsania.SeekHandler;
import alsania.PlayerEnvironment;
import alsania.PlaybackOwner;
import alsania.SourceRegistry;
import alsania.SourceResolver;

import android.content.Context;

import app.player.selection.AdaptiveTrackSelector;
import ads.events.AdSession;
import app.adevents.AdEventSource;
import app.cast.CastPlayerInterface;
import app.cast.CastSessionListener;
import ads.coroutines.AdSourceController;
import ads.coroutines.AnalyticsSession;
import ads.coroutines.ComponentRegistry;
import ads.coroutines.ConnectionController;
import app.component.SessionSyncController;
import media.config.PlayerConfig;
import app.player5.PlaybackController;
import app.cache.CacheSourceProvider;
import app.mediasource.DataSourceProvider;
import app.datasource.MediaSourceDependencies;
import app.datasource.NoOpSourceHook;
import network.error.DeficiencyService;
import time.ntp.NtpClock;
import time.ntp.NtpSession;
import time.ntp.NtpSyncer;
import time.ntp.NtpTimerTask;
import app.selection.IdRegistry;
import app.selection.PeriodContext;
import app.selection.RepositoryHolder;
import app.period.SelectionHandler;
import app.selection.SelectionSync;
import app.playback.PlayerStore;
import app.playback.ReducerProvider;
import app.playback.SourceStateStoreWrapper;
import audioquality.AutoPreferredAudioQualityProcessor;
import app.quality.AutoQualityController;
import app.player.session.TrackDependencies;
import app.registry.SourceRegistryHolder;
import request.RequestContext;
import ads.signal.RetryPlaybackAttemptEmitter;
import session.CoroutineContextHolder;
import session.SessionContext;
import subtitles.CueListener;
import source.config.SourceConfig;
import app.sync.ItemListSyncer;
import app.sync.SettingsSyncer;
import app.sync.SubtitleDataLoader;
import app.sync.SubtitleSetup;
import app.sync.SubtitleStreamLoader;
import app.sync.SubtitleCueEmitter;
import tracking.continuations.AdBreakTracker;
import tracking.continuations.AdEventTracker;
import tracking.continuations.SourceState;
import app.vr.VrRendererHolder;
import app.vr.VrSensorControl;

import dispatch.MainHandlerDispatcher;
import dispatch.PlayerEventDispatcher;
import dispatch.WorkerHandlerDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Creates the object selected by {@code id} from three providers.
 */
public final class ServiceFactory implements Provider {

    /**
     * Each branch casts this value to its own first type; a mismatched value fails with
     * ClassCastException inside get().
     */
    public final Provider firstProvider;
    public final Provider secondProvider;
    /**
     * Third input; like the other two, it is queried again on every get() call.
     */
    public final Provider thirdProvider;
    /**
     * Selects the branch; ids outside 0 to 28 fall through to the default and build an
     * AdEventTracker.
     */
    public final int id;

    public ServiceFactory(Provider first, Provider second, Provider third, int i) {
        this.id = i;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
    }

    /**
     * No caching: each call queries all three providers again and returns a new object.
     */
    @Override
    public Object get() {
        switch (id) {
            // Branches 0, 9, 10, 13 and 22 take identical inputs (a coroutine context holder, the
            // source-state store wrapper and an event dispatcher), so only the id decides which of
            // these five objects is built.
            case 0: {
                CoroutineContextHolder scope = (CoroutineContextHolder) firstProvider.get();
                SourceStateStoreWrapper controller = (SourceStateStoreWrapper) secondProvider.get();
                PlayerEventDispatcher dispatcher = (PlayerEventDispatcher) thirdProvider.get();

                return new daterange.DateRangeMetadataTranslator(scope, controller, dispatcher);
            }
            case 1: {
                // Takes the PlayerEnvironment type that ComponentFactory branch 11 builds.
                CastPlayerInterface castManager = (CastPlayerInterface) firstProvider.get();
                MainHandlerDispatcher scope = (MainHandlerDispatcher) secondProvider.get();
                PlayerEnvironment environment = (PlayerEnvironment) thirdProvider.get();
                return new PlayerTimeShiftSource(castManager, scope, environment);
            }
            case 2: {
                PlayerStore store = (PlayerStore) firstProvider.get();
                // SourceResolver is the type ComponentFactory branch 13 builds; branches 16 and 19
                // here take it too.
                SourceResolver currentTime = (SourceResolver) secondProvider.get();
                PlaybackController controller = (PlaybackController) thirdProvider.get();

                return new PlayerTimeSource(store, currentTime, controller);
            }
            case 3: {
                // Branches 3 and 5 share input types, a String then the store wrapper and an event
                // dispatcher; branch 4 swaps the dispatcher for a ComponentRegistry.
                String periodId = (String) firstProvider.get();
                SourceStateStoreWrapper controller = (SourceStateStoreWrapper) secondProvider.get();
                PlayerEventDispatcher dispatcher = (PlayerEventDispatcher) thirdProvider.get();

                return new PeriodContext(periodId, controller, dispatcher);
            }
            case 4: {
                String periodId = (String) firstProvider.get();
                SourceStateStoreWrapper controller = (SourceStateStoreWrapper) secondProvider.get();
                ComponentRegistry registry = (ComponentRegistry) thirdProvider.get();

                return new SelectionHandler(periodId, controller, registry);
            }
            case 5: {
                String mediaId = (String) firstProvider.get();
                SourceStateStoreWrapper controller = (SourceStateStoreWrapper) secondProvider.get();
                PlayerEventDispatcher dispatcher = (PlayerEventDispatcher) thirdProvider.get();

                return new SelectionSync(mediaId, controller, dispatcher);
            }
            case 6: {
                MainHandlerDispatcher looper = (MainHandlerDispatcher) firstProvider.get();
                // SourceRegistryHolder is the type ComponentFactory branch 10 builds.
                SourceRegistryHolder audioManager = (SourceRegistryHolder) secondProvider.get();
                VrRendererHolder renderer = (VrRendererHolder) thirdProvider.get();

                return new VrSensorControl(looper, audioManager, renderer);
            }
            case 7: {
                ReducerProvider scope = (ReducerProvider) firstProvider.get();
                MainHandlerDispatcher mainHandlerHolder = (MainHandlerDispatcher) secondProvider.get();
                WorkerHandlerDispatcher controller = (WorkerHandlerDispatcher) thirdProvider.get();

                return new CastSessionListener(scope, mainHandlerHolder, controller);
            }
            case 8: {
                MainHandlerDispatcher looper = (MainHandlerDispatcher) firstProvider.get();
                PlayerEnvironment controller = (PlayerEnvironment) secondProvider.get();
                NtpSession ntpSyncHelper = (NtpSession) thirdProvider.get();

                // One NtpClock is shared by the syncer and, when servers exist, the timer task, so
                // both work on the same instance.
                NtpClock clock = new NtpClock(0);
                NtpSyncer syncer = new NtpSyncer();
                syncer.clock = clock;

                // The server list comes from the live configuration in the environment's settings;
                // a null list leaves syncer.servers unassigned here, and a non-null one is copied
                // into a new ArrayList, so later edits to the config list do not reach the syncer.
                List serversInterval = controller.settings.getLiveConfig().getSynchronization();
                if (serversInterval != null) {
                    syncer.servers = new ArrayList<>(serversInterval);
                }
                if (syncer.timer != null) {
                    syncer.timer.cancel();
                }

                Function0 state = ntpSyncHelper.state;

                // A new Timer is created whether or not any server is configured.
                syncer.timer = new Timer();

                // Scheduling happens only for a non-empty list: with two servers, for example, the
                // task runs at once and then every 10,000 ms at a fixed rate; with a null or empty
                // list no task is scheduled.
                if (syncer.servers != null && !syncer.servers.isEmpty()) {
                    NtpTimerTask timerTask = new NtpTimerTask(clock, syncer.servers);
                    long delay = 0L;
                    long interval = 10000L;
                    syncer.timer.scheduleAtFixedRate(timerTask, delay, interval);
                }

                // The syncer comes back with its timer already running whenever a task was
                // scheduled; cancelling syncer.timer stops that task.
                return syncer;
            }
            case 9: {
                CoroutineContextHolder scope = (CoroutineContextHolder) firstProvider.get();
                SourceStateStoreWrapper controller = (SourceStateStoreWrapper) secondProvider.get();
                PlayerEventDispatcher eventQueue = (PlayerEventDispatcher) thirdProvider.get();

                return new RetryPlaybackAttemptEmitter(scope, controller, eventQueue);
            }
            case 10: {
                CoroutineContextHolder scope = (CoroutineContextHolder) firstProvider.get();
                SourceStateStoreWrapper controller = (SourceStateStoreWrapper) secondProvider.get();
                PlayerEventDispatcher adController = (PlayerEventDispatcher) thirdProvider.get();

                return new AdSourceController(scope, controller, adController);
            }
            case 11: {
                SourceStateStoreWrapper store = (SourceStateStoreWrapper) firstProvider.get();
                AdaptiveTrackSelector trackSelector = (AdaptiveTrackSelector) secondProvider.get();
                CoroutineContextHolder coroutineScope = (CoroutineContextHolder) thirdProvider.get();

                return new AnalyticsSession(store, trackSelector, coroutineScope);
            }
            case 12: {
                // Branches 12 and 27 take identical inputs, a SessionContext, a PlayerStore and a
                // CastPlayerInterface, and differ only by id.
                SessionContext accountHolder = (SessionContext) firstProvider.get();
                PlayerStore playerHolder = (PlayerStore) secondProvider.get();
                CastPlayerInterface castTokenProvider = (CastPlayerInterface) thirdProvider.get();

                return new SessionSyncController(accountHolder, playerHolder, castTokenProvider);
            }

            case 13: {
                CoroutineContextHolder scope = (CoroutineContextHolder) firstProvider.get();
                SourceStateStoreWrapper controller = (SourceStateStoreWrapper) secondProvider.get();
                PlayerEventDispatcher dispatcher = (PlayerEventDispatcher) thirdProvider.get();

                return new ConnectionController(scope, controller, dispatcher);
            }
            case 14: {
                String mediaId = (String) firstProvider.get();
                SourceStateStoreWrapper controller = (SourceStateStoreWrapper) secondProvider.get();
                CoroutineContextHolder dispatchers = (CoroutineContextHolder) thirdProvider.get();

                return new AutoPreferredAudioQualityProcessor(mediaId, controller, dispatchers);
            }
            case 15: {
                // This SourceConfig is source.config.SourceConfig, not the
                // app.player.selection.SourceConfig that ComponentFactory branch 25 builds; branch
                // 24 takes the same source.config type, and the DeficiencyService input matches
                // ComponentFactory branch 15.
                SourceConfig config = (SourceConfig) firstProvider.get();
                RepositoryHolder environment = (RepositoryHolder) secondProvider.get();
                DeficiencyService analyticsDispatcher = (DeficiencyService) thirdProvider.get();

                return new TrackDependencies(config, environment, analyticsDispatcher);
            }
            case 16: {
                CastPlayerInterface castManager = (CastPlayerInterface) firstProvider.get();
                MainHandlerDispatcher mainHandlerHolder = (MainHandlerDispatcher) secondProvider.get();
                SourceResolver currentTime = (SourceResolver) thirdProvider.get();

                return new AutoQualityController(castManager, mainHandlerHolder, currentTime);
            }
            case 17: {
                // Branches 17 and 23 share the inputs PlayerStore, MainHandlerDispatcher and
                // PlaybackController, so only the id tells them apart.
                PlayerStore store = (PlayerStore) firstProvider.get();
                MainHandlerDispatcher mainThreadWorker = (MainHandlerDispatcher) secondProvider.get();
                PlaybackController scope = (PlaybackController) thirdProvider.get();

                return new PlaybackOwner(store, mainThreadWorker, scope);
            }
            case 18: {
                // The SourceRegistry built here is the type ComponentFactory branch 13 takes.
                MainHandlerDispatcher handlerHolder = (MainHandlerDispatcher) firstProvider.get();
                PlayerStore settings = (PlayerStore) secondProvider.get();
                RequestContext language = (RequestContext) thirdProvider.get();

                return new SourceRegistry(handlerHolder, settings, language);
            }
            case 19: {
                // The SeekHandler built here is the type ComponentFactory branch 12 takes.
                PlayerStore store = (PlayerStore) firstProvider.get();
                SourceResolver currentTime = (SourceResolver) secondProvider.get();
                MainHandlerDispatcher mainHandlerHolder = (MainHandlerDispatcher) thirdProvider.get();

                return new SeekHandler(store, currentTime, mainHandlerHolder);
            }
            case 20: {
                Context context = (Context) firstProvider.get();
                PlayerConfig environment = (PlayerConfig) secondProvider.get();
                CacheSourceProvider cacheHolder = (CacheSourceProvider) thirdProvider.get();

                return new DataSourceProvider(context, environment, cacheHolder);
            }
            case 21: {
                DeficiencyService analyticsProvider = (DeficiencyService) firstProvider.get();
                PlaybackController controllerHolder = (PlaybackController) secondProvider.get();
                NoOpSourceHook providerFactory = (NoOpSourceHook) thirdProvider.get();

                return new MediaSourceDependencies(analyticsProvider, controllerHolder, providerFactory);
            }
            case 22: {
                CoroutineContextHolder scope = (CoroutineContextHolder) firstProvider.get();
                SourceStateStoreWrapper controller = (SourceStateStoreWrapper) secondProvider.get();
                PlayerEventDispatcher dispatcher = (PlayerEventDispatcher) thirdProvider.get();

                return new ItemListSyncer(scope, controller, dispatcher);
            }

            case 23: {
                PlayerStore store = (PlayerStore) firstProvider.get();
                MainHandlerDispatcher mainThreadWorker = (MainHandlerDispatcher) secondProvider.get();
                PlaybackController scope = (PlaybackController) thirdProvider.get();

                return new SubtitleCueEmitter(store, mainThreadWorker, scope);
            }
            case 24: {
                PlayerConfig config = (PlayerConfig) firstProvider.get();
                SourceConfig sourceRepo = (SourceConfig) secondProvider.get();
                IdRegistry idSettings = (IdRegistry) thirdProvider.get();

                return new SubtitleSetup(config, sourceRepo, idSettings);
            }
            case 25: {
                PlayerStore store = (PlayerStore) firstProvider.get();
                SessionContext context = (SessionContext) secondProvider.get();
                CueListener interfaceLoader = (CueListener) thirdProvider.get();

                return new SubtitleDataLoader(store, context, interfaceLoader);
            }
            case 26: {
                String accountId = (String) firstProvider.get();
                SourceStateStoreWrapper controller = (SourceStateStoreWrapper) secondProvider.get();
                CoroutineContextHolder scope = (CoroutineContextHolder) thirdProvider.get();

                return new SubtitleStreamLoader(accountId, controller, scope);
            }
            case 27: {
                SessionContext account = (SessionContext) firstProvider.get();
                PlayerStore store = (PlayerStore) secondProvider.get();
                CastPlayerInterface castStateHolder = (CastPlayerInterface) thirdProvider.get();

                return new SettingsSyncer(account, store, castStateHolder);
            }
            case 28: {
                // Branch 28 and the default both take a SessionContext and the SourceState that
                // ComponentFactory branch 20 builds; the third input is an AdEventSource here and
                // an AdSession in the default.
                SessionContext castState = (SessionContext) firstProvider.get();
                SourceState callbackPoster = (SourceState) secondProvider.get();
                AdEventSource adLoadHandler = (AdEventSource) thirdProvider.get();

                return new AdBreakTracker(castState, callbackPoster, adLoadHandler);
            }
            // Any id not matched above, negatives included, ends here.
            default: {
                SessionContext account = (SessionContext) firstProvider.get();
                SourceState assets = (SourceState) secondProvider.get();
                AdSession adEventQueue = (AdSession) thirdProvider.get();

                return new AdEventTracker(account, assets, adEventQueue);
            }
        }
    }
}
