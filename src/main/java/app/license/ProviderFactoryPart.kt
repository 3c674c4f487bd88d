package app.license

import ads.player.AdPlayerFactory
import ads.player.PlayerEventEmitter
import alsania.ConfigHolder
import alsania.TrackSelectionState
import android.content.Context
import app.playback.ReducerProvider
import json.decoding.ModuleC
import media.config.PlayerConfig
import alsania.CoroutineScopeHolder
import alsania.PlayerEnvironment
import app.di2.SwitchingProvider
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import network.error.ErrorReporter
import session.SessionContext

/**
 * The kinds of ProviderFactory.java that the player graph (app/di2/AppComponent2) uses and whose
 * classes build; that file stays excluded until the rest of it does. Kind 0 builds the licence
 * manager; kind 2 the ad player factory. Each constructor fixes the kind by its
 * argument order.
 */
class ProviderFactory private constructor(
    @JvmField val kind: Int,
    @JvmField val holder: SwitchingProvider,
    @JvmField val holderB: Provider<*>,
    @JvmField val providerA: Provider<*>,
    @JvmField val providerB: Provider<*>,
    @JvmField val providerC: Provider<*>,
    @JvmField val providerD: Provider<*>,
) : Provider<Any> {

    /**
     * Kind 0: providerA session scope, providerB dispatcher, holder config instance, providerC
     * environment, providerD error reporter, holderB scope holder.
     */
    constructor(
        providerA: Provider<*>, providerB: Provider<*>, holder: SwitchingProvider,
        providerC: Provider<*>, providerD: Provider<*>, holderB: Provider<*>,
    ) : this(0, holder, holderB, providerA, providerB, providerC, providerD)

    /**
     * Kind 2: holder carries the Context and holderB the player config.
     */
    constructor(
        holder: SwitchingProvider, holderB: SwitchingProvider,
        providerA: Provider<*>, providerB: Provider<*>, providerC: Provider<*>, providerD: Provider<*>,
    ) : this(2, holder, holderB, providerA, providerB, providerC, providerD)

    /**
     * Kind 1 (the playlist component's, app/di2/ComponentImpl): holder carries the player config;
     * its ad session controller (app.ads.AdSessionController) does not build yet.
     */
    constructor(
        providerA: Provider<*>, providerB: Provider<*>, providerC: Provider<*>, providerD: Provider<*>,
        holder: SwitchingProvider, holderB: Provider<*>,
    ) : this(1, holder, holderB, providerA, providerB, providerC, providerD)

    override fun get(): Any = when (kind) {
        1 -> throw IllegalStateException("ProviderFactory kind 1 (the ad session controller) is not built yet")
        // holder is read through its instance field, not get().
        0 -> LicenseManager(
            providerA.get() as SessionContext,
            providerB.get() as MainHandlerDispatcher,
            holder.instance as ConfigHolder,
            providerC.get() as PlayerEnvironment,
            providerD.get() as ErrorReporter,
            holderB.get() as CoroutineScopeHolder,
        )
        // Kind 2: holder and holderB are read through their instance fields.
        else -> AdPlayerFactory(
            holder.instance as Context,
            (holderB as SwitchingProvider).instance as PlayerConfig,
            providerA.get() as ReducerProvider,
            providerB.get() as PlayerEventEmitter,
            providerC.get() as TrackSelectionState,
            providerD.get() as ModuleC,
        )
    }
}
