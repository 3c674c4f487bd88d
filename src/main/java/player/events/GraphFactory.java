/*
 * Builds the player from twenty-four injected providers. The constructor only stores them; each
 * get() pulls one value from every provider, casts it to the type PlayerImpl expects at that
 * position and passes it on. Nothing is cached here, so whether two players share objects depends
 * on how each provider was built, not on this class.
 */
package player.events;

import ads.manager.AdsLoaderManager;
import ads.model.AdModel;
import alsania.PlayerEnvironment;
import alsania.PlayerVolumeObserver;
import android.os.Handler;
import app.buffer.BufferLevelProvider;
import app.cast.CastSessionBinding;
import app.drm3.DrmSessionStore;
import app.license.LicenseManager;
import app.playback.ReducerProvider;
import app.playback.config.AdHolder;
import app.player5.ExoPlayerConfig;
import app.player5.PlaybackController;
import bridge.JsBridge;
import cast.CastController;
import dagger.internal.Provider;
import dispatch.MainHandlerDispatcher;
import kotlinx.coroutines.CoroutineScope;
import media.config.PlayerConfig;
import network.error.ErrorReporter;
import player.playlist.LoggingSourceListener;
import time.ntp.NtpSyncer;
import vr.ViewingWindowController;

/**
 * The player's factory in the player component (app/di2/AppComponent4 and AppComponent2 build it
 * from 24 bindings and hand out its player as getTracker()): each get() asks every binding once, in
 * PlayerImpl's parameter order, and builds a new PlayerImpl.
 */
public final class GraphFactory implements Provider<PlayerImpl> {
    /**
     * The fields are raw Providers, so the compiler checks nothing about them. The type each must
     * produce is fixed only by the cast it gets in get(): for example, adScope must yield a
     * LicenseManager and fallbackRenderer an AdModel.
     */
    private final Provider config;
    private final Provider handler;
    private final Provider eventBus;
    private final Provider castStore;
    private final Provider sourceLoader;
    private final Provider sourceErrorHandler;
    private final Provider adScope;
    private final Provider fallbackAnalytics;
    private final Provider fallbackRenderer;
    private final Provider renderer;
    private final Provider sessionManager;
    private final Provider cacheManager;
    private final Provider sessionRegistry;
    private final Provider fallbackAdsProvider;
    private final Provider loggingSourceListener;
    private final Provider features;
    private final Provider castHelper;
    private final Provider audioSessionManager;
    private final Provider downloadManager;
    private final Provider castManager;
    private final Provider metadataManager;
    private final Provider resourceCache;
    private final Provider coroutineJob;
    private final Provider adController;

    /**
     * Arguments are stored as given, with no null check. A null provider surfaces only later, as a
     * NullPointerException thrown from get().
     */
    public GraphFactory(Provider config, Provider handler, Provider eventBus, Provider castStore,
            Provider sourceLoader, Provider sourceErrorHandler, Provider adScope, Provider fallbackAnalytics,
            Provider fallbackRenderer, Provider renderer, Provider sessionManager, Provider cacheManager,
            Provider sessionRegistry, Provider fallbackAdsProvider, Provider loggingSourceListener,
            Provider features, Provider castHelper, Provider audioSessionManager, Provider downloadManager,
            Provider castManager, Provider metadataManager, Provider resourceCache, Provider coroutineJob,
            Provider adController) {
        this.config = config;
        this.handler = handler;
        this.eventBus = eventBus;
        this.castStore = castStore;
        this.sourceLoader = sourceLoader;
        this.sourceErrorHandler = sourceErrorHandler;
        this.adScope = adScope;
        this.fallbackAnalytics = fallbackAnalytics;
        this.fallbackRenderer = fallbackRenderer;
        this.renderer = renderer;
        this.sessionManager = sessionManager;
        this.cacheManager = cacheManager;
        this.sessionRegistry = sessionRegistry;
        this.fallbackAdsProvider = fallbackAdsProvider;
        this.loggingSourceListener = loggingSourceListener;
        this.features = features;
        this.castHelper = castHelper;
        this.audioSessionManager = audioSessionManager;
        this.downloadManager = downloadManager;
        this.castManager = castManager;
        this.metadataManager = metadataManager;
        this.resourceCache = resourceCache;
        this.coroutineJob = coroutineJob;
        this.adController = adController;
    }

    /**
     * The casts are checked only at run time. A provider whose value is of another type makes
     * get() throw ClassCastException, and a provider that throws aborts the whole build. Java
     * evaluates arguments left to right, so providers are asked in the order listed, and any side
     * effects of their get() run in that sequence.
     */
    @Override
    public PlayerImpl get() {
        // Arguments are positional, so this order must match PlayerImpl's constructor exactly.
        // castHelper, downloadManager and resourceCache are each cast to JsBridge and fill three
        // slots of the same type. Swapping two of them still compiles and casts without error, but
        // it hands PlayerImpl the wrong bridge in those slots.
        return new PlayerImpl((PlayerConfig) config.get(), (Handler) handler.get(),
                (MainHandlerDispatcher) eventBus.get(), (ReducerProvider) castStore.get(),
                (PlayerEnvironment) sourceLoader.get(), (ErrorReporter) sourceErrorHandler.get(),
                (LicenseManager) adScope.get(), (BufferLevelProvider) fallbackAnalytics.get(),
                (AdModel) fallbackRenderer.get(), (PlaybackController) renderer.get(),
                (NtpSyncer) sessionManager.get(), (PlayerVolumeObserver) cacheManager.get(),
                (DrmSessionStore) sessionRegistry.get(), (ViewingWindowController) fallbackAdsProvider.get(),
                (LoggingSourceListener) loggingSourceListener.get(), (AdHolder) features.get(),
                (JsBridge) castHelper.get(), (AdsLoaderManager) audioSessionManager.get(),
                (JsBridge) downloadManager.get(), (CastController) castManager.get(),
                (CastSessionBinding) metadataManager.get(), (JsBridge) resourceCache.get(),
                (CoroutineScope) coroutineJob.get(), (ExoPlayerConfig) adController.get());
    }
}
