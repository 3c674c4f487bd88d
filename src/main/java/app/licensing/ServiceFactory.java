/*
 * Builds one of two ad objects from eight injected providers. The constructor chosen fixes
 * variant, and get uses it to decide which types to pull from the same eight fields and which
 * object to construct. The field names do not tell what each holds, because each variant casts
 * them to different types. Every get call constructs a new object.
 */
package app.licensing;

import dagger.internal.Provider;

import media.config.PlayerConfig;

import alsania.CoroutineScopeHolder;
import alsania.ConfigHolder;
import alsania.PlayerEnvironment;

import tracking.continuations.AdBreakTracker;
import tracking.continuations.AdEventTracker;

import app.playback.PlayerStore;

import android.content.SharedPreferences;

import ads.manager.AdsLoaderManager;

import ads.events.AdSession;

import ads.player.AdListenerHolder;
import ads.player.AdsController;

import app.di2.ComponentEntry;
import app.di2.SwitchingProvider;

import dispatch.MainHandlerDispatcher;


import session.SessionContext;

import app.media2.PlaybackQueue;

public final class ServiceFactory implements Provider {
    /**
     * Set to 0 by the first constructor and 1 by the second; it never changes after construction.
     */
    public final int variant;
    public final Provider primary;
    /**
     * Read through its instance field rather than get, as a ConfigHolder in variant 0 and as a
     * PlayerConfig in variant 1.
     */
    public final SwitchingProvider config;
    public final Provider secondary;
    public final Provider tertiary;
    public final Provider quaternary;
    public final Provider quinary;
    public final Provider senary;
    public final Provider septenary;

    /**
     * Argument positions matter: here the SwitchingProvider comes fourth. primary, secondary and
     * tertiary must supply a SessionContext, a PlayerStore and a MainHandlerDispatcher, so a wrong
     * wiring shows up as a ClassCastException in get.
     */
    public ServiceFactory(Provider primaryProvider, Provider secondaryProvider, Provider tertiaryProvider, SwitchingProvider switchingProvider, Provider quaternaryProvider, Provider quinaryProvider, Provider senaryProvider, Provider septenaryProvider) {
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

    @Override
    public final Object get() {
        // variant 0 builds an AdHolder, any other variant an AdsController
        switch (variant) {
            case 0:
                // Each cast assumes its provider was wired with the matching type for this
                // variant.
                SessionContext sessionContext = (SessionContext) primary.get();
                PlayerStore playerStore = (PlayerStore) secondary.get();
                MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher) tertiary.get();
                ConfigHolder configHolder = (ConfigHolder) config.instance;
                PlayerEnvironment playerEnvironment = (PlayerEnvironment) quaternary.get();
                SharedPreferences sharedPreferences = (SharedPreferences) quinary.get();
                CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) senary.get();
                PlaybackQueue mediaSettings = (PlaybackQueue) septenary.get();
                return new AdHolder(sessionContext, playerStore, mainHandlerDispatcher, configHolder, playerEnvironment, sharedPreferences, coroutineScopeHolder, mediaSettings);
            default:
                MainHandlerDispatcher mainHandlerDispatcher2 = (MainHandlerDispatcher) primary.get();
                PlayerConfig playerConfig = (PlayerConfig) config.instance;
                AdListenerHolder adListenerHolder = (AdListenerHolder) secondary.get();
                AdSession adEvents = (AdSession) tertiary.get();
                AdEventTracker adEventTracker = (AdEventTracker) quaternary.get();
                AdBreakTracker adBreakTracker = (AdBreakTracker) quinary.get();
                ComponentEntry componentEntry = (ComponentEntry) senary.get();
                AdsLoaderManager adsLoaderManager = (AdsLoaderManager) septenary.get();
                return new AdsController(mainHandlerDispatcher2, playerConfig, adListenerHolder, adEvents, adEventTracker, adBreakTracker, componentEntry, adsLoaderManager);
        }
    }

    /**
     * Differs from the first constructor in taking the SwitchingProvider second. Here primary must
     * supply a MainHandlerDispatcher and secondary an AdListenerHolder.
     */
    public ServiceFactory(Provider primaryProvider, SwitchingProvider switchingProvider, Provider secondaryProvider, Provider tertiaryProvider, Provider quaternaryProvider, Provider quinaryProvider, Provider senaryProvider, Provider septenaryProvider) {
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
