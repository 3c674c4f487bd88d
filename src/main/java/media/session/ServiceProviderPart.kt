package media.session

import ads.player.AdController
import ads.player.AdListenerHolder
import ads.player.AdLoader
import ads.player.AdRequestQueue
import ads.player.AdScheduleHolder
import ads.player.AdScheduler
import ads.player.GalveZo
import alsania.SourceResolver
import app.di2.SwitchingProvider
import app.playback.PlayerStore
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import media.config.PlayerConfig
import session.SessionContext

/**
 * The kind of ServiceProvider.java whose class builds; that file stays excluded until the rest of
 * it (kind 1, app.media.aggregator.MediaSourceStateAggregator) does. Kind 0 is chosen by the
 * constructor that takes the module (the player config's SwitchingProvider, read as is) fourth:
 * the ad scope's ads.player.AdController (AdsController.initComponents' `service`). Each get()
 * builds a new controller and asks every provider again.
 */
class ServiceProvider(
    @JvmField val primary: Provider<*>,
    @JvmField val secondary: Provider<*>,
    @JvmField val tertiary: Provider<*>,
    @JvmField val quaternary: SwitchingProvider,
    @JvmField val quinary: Provider<*>,
    @JvmField val senary: Provider<*>,
    @JvmField val septenary: Provider<*>,
    @JvmField val octonary: Provider<*>,
    @JvmField val nonary: Provider<*>,
    @JvmField val denary: Provider<*>,
    @JvmField val undenary: Provider<*>,
) : Provider<Any> {
    override fun get(): Any {
        val store = primary.get() as PlayerStore
        val dispatcher = secondary.get() as MainHandlerDispatcher
        val sessionContext = tertiary.get() as SessionContext
        val playerConfig = quaternary.instance as PlayerConfig
        val adLoader = quinary.get() as AdLoader
        val galveZo = senary.get() as GalveZo
        val listenerHolder = septenary.get() as AdListenerHolder
        val scheduler = octonary.get() as AdScheduler
        val requestQueue = nonary.get() as AdRequestQueue
        val scheduleHolder = denary.get() as AdScheduleHolder
        val sourceResolver = undenary.get() as SourceResolver
        // The controller receives the holder's current view group, not the holder itself.
        return AdController(
            store, dispatcher, sessionContext, playerConfig, adLoader, galveZo, listenerHolder.viewGroup,
            scheduler, requestQueue, scheduleHolder, sourceResolver,
        )
    }
}
