/*
 * Builds a LicenseManager, an InterstitialContext or an AdPlayerFactory on demand, as chosen by
 * kind. Each constructor fixes kind, and the three differ only in where their SwitchingProvider
 * arguments sit. Each get() call queries the needed providers afresh and constructs a new object.
 * It reads a SwitchingProvider's instance field directly rather than calling get on it.
 */
package app.license;

import dagger.internal.Provider;


import android.content.Context;

import app.ads.AdClickHandler;
import app.ads.flow.Timeline;
import json.decoding.ModuleC;
import app.di2.SwitchingProvider;
import app.playback.ReducerProvider;

import alsania.ConfigHolder;
import alsania.CoroutineScopeHolder;
import alsania.PlayerEnvironment;
import alsania.TrackSelectionState;

import ads.player.AdPlayerFactory;
import ads.player.PlayerEventEmitter;
import interstitial.AdHolder;
import interstitial.InterstitialContext;

import dispatch.MainHandlerDispatcher;

import media.config.PlayerConfig;

import network.error.ErrorReporter;

import session.SessionContext;

public final class ProviderFactory implements Provider {
    // Selects which object get() builds: 0 license manager, 1 ad session controller, else ad player factory.
    public final int kind;
    /**
     * Read through its instance field: a ConfigHolder for kind 0, a PlayerConfig for kind 1 and a
     * Context for the default branch.
     */
    public final SwitchingProvider holder;
    /**
     * Queried with get() for kinds 0 and 1, but in the default branch cast to SwitchingProvider
     * and read by instance, which holds because that constructor only accepts a SwitchingProvider
     * here.
     */
    public final Provider holderB;
    public final Provider providerA;
    public final Provider providerB;
    public final Provider providerC;
    public final Provider providerD;

    /**
     * Sets kind 0; providerA to providerD supply the session context, dispatcher, player
     * environment and error reporter, and holderB the coroutine scope holder.
     */
    public ProviderFactory(Provider providerA, Provider providerB, SwitchingProvider holder, Provider providerC, Provider providerD, Provider holderB) {
        this.kind = 0;
        this.providerA = providerA;
        this.providerB = providerB;
        this.holder = holder;
        this.providerC = providerC;
        this.providerD = providerD;
        this.holderB = holderB;
    }

    /**
     * Sets kind 2; holder gives the Context, holderB the PlayerConfig, and providerA to providerD
     * the reducer provider, event emitter, track selection state and ModuleC value.
     */
    public ProviderFactory(SwitchingProvider holder, SwitchingProvider holderB, Provider providerA, Provider providerB, Provider providerC, Provider providerD) {
        this.kind = 2;
        this.holder = holder;
        this.holderB = holderB;
        this.providerA = providerA;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
    }

    /**
     * Sets kind 1; providerA to providerD supply the session context, timeline, dispatcher and ad
     * holder, holderB the ad click handler, and holder the PlayerConfig.
     */
    public ProviderFactory(Provider providerA, Provider providerB, Provider providerC, Provider providerD, SwitchingProvider holder, Provider holderB) {
        this.kind = 1;
        this.providerA = providerA;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
        this.holder = holder;
        this.holderB = holderB;
    }

    @Override // Provider
    public final Object get() {
        SwitchingProvider switchingProvider = this.holder;
        // Casts follow the argument roles set by the chosen constructor; providers passed in
        // another order fail here with ClassCastException.
        switch (this.kind) {
            case 0:
                SessionContext sessionStore = (SessionContext) this.providerA.get();
                MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher) this.providerB.get();
                ConfigHolder configHolder = (ConfigHolder) switchingProvider.instance;
                PlayerEnvironment playerEnvironment = (PlayerEnvironment) this.providerC.get();
                ErrorReporter errorReporter = (ErrorReporter) this.providerD.get();
                return new LicenseManager(sessionStore, mainHandlerDispatcher, configHolder, playerEnvironment, errorReporter, (CoroutineScopeHolder) this.holderB.get());
            case 1:
                SessionContext sessionContext = (SessionContext) this.providerA.get();
                Timeline timeline = (Timeline) this.providerB.get();
                MainHandlerDispatcher mainHandlerDispatcher2 = (MainHandlerDispatcher) this.providerC.get();
                AdHolder adSessionState = (AdHolder) this.providerD.get();
                PlayerConfig playerConfig = (PlayerConfig) switchingProvider.instance;
                // Providers are queried in field order, but the InterstitialContext constructor
                // takes them differently, with timeline first and the session context fourth.
                return new InterstitialContext(timeline, (AdClickHandler) this.holderB.get(), playerConfig, sessionContext, adSessionState, mainHandlerDispatcher2);
            default:
                Context context = (Context) switchingProvider.instance;
                PlayerConfig playerConfig2 = (PlayerConfig) ((SwitchingProvider) this.holderB).instance;
                ReducerProvider reducerProvider = (ReducerProvider) this.providerA.get();
                PlayerEventEmitter playerEventEmitter = (PlayerEventEmitter) this.providerB.get();
                TrackSelectionState trackSelectionState = (TrackSelectionState) this.providerC.get();
                ModuleC playerComponent = (ModuleC) this.providerD.get();
                return new AdPlayerFactory(context, playerConfig2, reducerProvider, playerEventEmitter, trackSelectionState, playerComponent);
        }
    }
}
