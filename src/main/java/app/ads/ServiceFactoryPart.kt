package app.ads

import ads.events.AdSession
import ads.player.AdTrackingController
import app.adevents.AdEventSource
import app.ads.flow.Timeline
import app.di2.SwitchingProvider
import app.playback.PlayerStore
import app.vast.AdManifestLoader
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import media.config.PlayerConfig
import session.SessionContext

/**
 * The constructor of ServiceFactory.java that the playlist component (app/di2/ComponentImpl) calls
 * (kind 0), and its case: app.ads.ServiceGraph from each provider's value, cast in the first text's
 * order; the player config is the instance its SwitchingProvider already holds. That file stays
 * excluded (its kind 1 builds app.player5.PlaybackController).
 */
class ServiceFactory(
    @JvmField val provider1: Provider<*>,
    @JvmField val provider2: Provider<*>,
    @JvmField val provider3: Provider<*>,
    @JvmField val provider4: Provider<*>,
    @JvmField val provider5: Provider<*>,
    @JvmField val provider6: Provider<*>,
    @JvmField val provider7: Provider<*>,
    @JvmField val provider8: Provider<*>,
    @JvmField val provider9: Provider<*>,
    @JvmField val provider10: Provider<*>,
    @JvmField val provider11: Provider<*>,
    @JvmField val provider12: Provider<*>,
) : Provider<Any> {
    override fun get(): Any = ServiceGraph(
        provider1.get() as SessionContext,
        provider2.get() as Timeline,
        provider3.get() as MainHandlerDispatcher,
        provider4.get() as AdTrackingController,
        provider5.get() as ServiceHolder,
        provider6.get() as PlayerStore,
        provider7.get() as AdManifestLoader,
        provider8.get() as AdSession,
        (provider9 as SwitchingProvider).instance as PlayerConfig,
        provider10.get() as AdConverter,
        provider11.get() as AdBreakLoader,
        provider12.get() as AdEventSource,
    )
}
