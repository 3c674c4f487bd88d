package app.media.aggregator

import ads.player.PlayerEventEmitter
import app.playback.ReducerProvider
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import media.ads.factory.NoOpListener
import player.buffer.ZeroDurationEstimator

/**
 * The cases of ComponentSelector.java that the player graph (app/di2/AppComponent2) uses and whose
 * classes build; that file stays excluded until the rest of it does. One provider class serving
 * several component kinds; every get() builds a new instance.
 */
class ComponentSelector(@JvmField val delegate: Provider<*>, @JvmField val selector: Int) : Provider<Any> {
    override fun get(): Any = when (selector) {
        1 -> {
            // The dispatcher is fetched only for the null check. The new listener does not
            // receive it.
            (delegate.get() as MainHandlerDispatcher).javaClass
            NoOpListener()
        }
        2 -> PlayerEventEmitter(delegate.get() as MainHandlerDispatcher)
        // The playlist's time-shift state over its source resolver.
        6 -> player.buffer.SettingsHolder(delegate.get() as alsania.SourceResolver)
        in 0..6 -> throw IllegalStateException("ComponentSelector selector $selector is not built yet")
        else -> {
            (delegate.get() as ReducerProvider).javaClass
            ZeroDurationEstimator()
        }
    }
}
