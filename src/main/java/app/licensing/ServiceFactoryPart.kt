package app.licensing

import alsania.ConfigHolder
import alsania.CoroutineScopeHolder
import alsania.PlayerEnvironment
import android.content.SharedPreferences
import app.di2.SwitchingProvider
import app.playback.PlayerStore
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import session.SessionContext

/**
 * ServiceFactory.java's two variants: 0 the ad impression reporter, 1 the playlist's
 * ads.player.AdsController; that file stays excluded (its variant 0 takes inputs the built
 * AdHolder does not). Each constructor fixes the variant by where it
 * takes the module (a SwitchingProvider whose instance is read as is).
 */
class ServiceFactory private constructor(
    @JvmField val variant: Int,
    @JvmField val primary: Provider<*>,
    @JvmField val secondary: Provider<*>,
    @JvmField val tertiary: Provider<*>,
    @JvmField val config: SwitchingProvider,
    @JvmField val quaternary: Provider<*>,
    @JvmField val quinary: Provider<*>,
    @JvmField val senary: Provider<*>,
    @JvmField val septenary: Provider<*>,
) : Provider<Any> {

    /** Variant 0: the ad impression reporter; the module holds the licence key's ConfigHolder. */
    constructor(
        primary: Provider<*>, secondary: Provider<*>, tertiary: Provider<*>, config: SwitchingProvider,
        quaternary: Provider<*>, quinary: Provider<*>, senary: Provider<*>, septenary: Provider<*>,
    ) : this(0, primary, secondary, tertiary, config, quaternary, quinary, senary, septenary)

    /** Variant 1: the ads controller; the module holds the player config. */
    constructor(
        primary: Provider<*>, config: SwitchingProvider, secondary: Provider<*>, tertiary: Provider<*>,
        quaternary: Provider<*>, quinary: Provider<*>, senary: Provider<*>, septenary: Provider<*>,
    ) : this(1, primary, secondary, tertiary, config, quaternary, quinary, senary, septenary)

    override fun get(): Any = when (variant) {
        0 -> {
            val sessionContext = primary.get() as SessionContext
            val playerStore = secondary.get() as PlayerStore
            val dispatcher = tertiary.get() as MainHandlerDispatcher
            val configHolder = config.instance as ConfigHolder
            val environment = quaternary.get() as PlayerEnvironment
            val preferences = quinary.get() as SharedPreferences
            val scopeHolder = senary.get() as CoroutineScopeHolder
            // The built AdHolder (written from its coroutine's calls) takes neither the store,
            // the scope holder nor the media settings (septenary, MediaUtils.hexMapper, whose
            // kind does not build yet, so it is not asked for).
            playerStore.javaClass
            scopeHolder.javaClass
            AdHolder(sessionContext, dispatcher, configHolder, environment, preferences)
        }
        else -> ads.player.AdsController(
            primary.get() as MainHandlerDispatcher,
            config.instance as media.config.PlayerConfig,
            secondary.get() as ads.player.AdListenerHolder,
            tertiary.get() as ads.events.AdSession,
            quaternary.get() as tracking.continuations.AdEventTracker,
            quinary.get() as tracking.continuations.AdBreakTracker,
            senary.get() as app.di2.ComponentEntry,
            septenary.get() as ads.manager.AdsLoaderManager?,
        )
    }
}
