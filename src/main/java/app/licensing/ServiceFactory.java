package app.licensing;

import media.config.PlayerConfig;

import alsania.CoroutineScopeHolder;
import alsania.ConfigHolder;
import alsania.PlayerEnvironment;

import tracking.continuations.AdBreakTracker;
import tracking.continuations.AdEventTracker;

import app.playback.PlayerStore;

import android.content.SharedPreferences;

import ads.manager.AdsLoaderManager;

import ads.events.AdEvents;

import ads.player.AdListenerHolder;
import ads.player.AdsController;

import app.di2.ComponentEntry;
import app.di2.SwitchingProvider;

import dispatch.MainHandlerDispatcher;

import inject.DependencyProvider;

import session.SessionContext;

import settings.MediaSettings;

/**
 * One factory class serving two bindings. The constructor overload fixes variant, and variant
 * fixes what each provider field must supply.
 */
public final class ServiceFactory implements DependencyProvider {
    public final int variant;
    public final DependencyProvider primary;
    public final SwitchingProvider config;
    public final DependencyProvider secondary;
    public final DependencyProvider tertiary;
    public final DependencyProvider quaternary;
    public final DependencyProvider quinary;
    public final DependencyProvider senary;
    public final DependencyProvider septenary;

    /**
     * SwitchingProvider in fourth position selects variant 0. Argument order must match the
     * AdHolder roles cast in get().
     */
    public ServiceFactory(DependencyProvider primaryProvider, DependencyProvider secondaryProvider, DependencyProvider tertiaryProvider, SwitchingProvider switchingProvider, DependencyProvider quaternaryProvider, DependencyProvider quinaryProvider, DependencyProvider senaryProvider, DependencyProvider septenaryProvider) {
        this.variant = 0;
        this.primary = primaryProvider;
        this.secondary = secondaryProvider;
        this.tertiary = tertiaryProvider;
        this.config = switchingProvider;
        this.quaternary = quaternaryProvider;
        this.quinary = quinaryProvider;
        this.senary = senaryProvider;
        this.septenary = septenaryProvider;
    }

    /**
     * Each call builds a new object and calls get() on every provider again. config.instance is
     * read directly, not through get(). A provider of the wrong type fails with
     * ClassCastException.
     */
    @Override
    public final Object get() {
        // variant 0 builds an AdHolder, any other variant an AdsController
        switch (variant) {
            case 0:
                SessionContext sessionContext = (SessionContext) primary.get();
                PlayerStore playerStore = (PlayerStore) secondary.get();
                MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher) tertiary.get();
                ConfigHolder configHolder = (ConfigHolder) config.instance;
                PlayerEnvironment playerEnvironment = (PlayerEnvironment) quaternary.get();
                SharedPreferences sharedPreferences = (SharedPreferences) quinary.get();
                CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) senary.get();
                MediaSettings mediaSettings = (MediaSettings) septenary.get();
                return new AdHolder(sessionContext, playerStore, mainHandlerDispatcher, configHolder, playerEnvironment, sharedPreferences, coroutineScopeHolder, mediaSettings);
            default:
                // Field roles differ from variant 0: primary is now the dispatcher, and config
                // holds a PlayerConfig.
                MainHandlerDispatcher mainHandlerDispatcher2 = (MainHandlerDispatcher) primary.get();
                PlayerConfig playerConfig = (PlayerConfig) config.instance;
                AdListenerHolder adListenerHolder = (AdListenerHolder) secondary.get();
                AdEvents adEvents = (AdEvents) tertiary.get();
                AdEventTracker adEventTracker = (AdEventTracker) quaternary.get();
                AdBreakTracker adBreakTracker = (AdBreakTracker) quinary.get();
                ComponentEntry componentEntry = (ComponentEntry) senary.get();
                AdsLoaderManager adsLoaderManager = (AdsLoaderManager) septenary.get();
                return new AdsController(mainHandlerDispatcher2, playerConfig, adListenerHolder, adEvents, adEventTracker, adBreakTracker, componentEntry, adsLoaderManager);
        }
    }

    /**
     * SwitchingProvider in second position selects variant 1. Argument order must match the
     * AdsController roles cast in get().
     */
    public ServiceFactory(DependencyProvider primaryProvider, SwitchingProvider switchingProvider, DependencyProvider secondaryProvider, DependencyProvider tertiaryProvider, DependencyProvider quaternaryProvider, DependencyProvider quinaryProvider, DependencyProvider senaryProvider, DependencyProvider septenaryProvider) {
        this.variant = 1;
        this.primary = primaryProvider;
        this.config = switchingProvider;
        this.secondary = secondaryProvider;
        this.tertiary = tertiaryProvider;
        this.quaternary = quaternaryProvider;
        this.quinary = quinaryProvider;
        this.senary = senaryProvider;
        this.septenary = septenaryProvider;
    }
}
