package app.ads

import app.cache.CompositeTransferListener
import app.di2.SwitchingProvider
import app.playback.PlaybackState
import dagger.internal.Provider
import media.config.PlayerConfig
import source.config.SourceConfig

/**
 * The variants of ServiceFactory2.java whose classes build; that file stays excluded until the
 * rest of it (variant 0's AdContext) does. Each
 * variant reads its two providers and the module's instance.
 */
class ServiceFactory2(
    @JvmField val firstProvider: Provider<*>,
    @JvmField val secondProvider: Provider<*>,
    @JvmField val module: SwitchingProvider,
    @JvmField val variant: Int,
) : Provider<Any> {
    override fun get(): Any = when (variant) {
        0 -> AdConverter(firstProvider.get() as AdClickHandler, secondProvider.get() as CompositeTransferListener, module.instance as PlayerConfig)
        1 -> PlaybackState(firstProvider.get() as String, module.instance as SourceConfig, secondProvider.get() as PlayerConfig)
        // The ad scope's GalveZo state: the context, the ad player and the ad view group's holder.
        2 -> ads.player.GalveZoState(module.instance as android.content.Context,
            (firstProvider.get() as ads.player.AdPlayerFactory).createPlayerWrapper(), secondProvider.get() as ads.player.AdListenerHolder)
        // Any other variant: the IMA ads' session scope.
        else -> ads.manager.SessionScope(firstProvider.get() as app.playback.PlayerStore, secondProvider.get() as session.SessionContext,
            module.instance as PlayerConfig)
    }
}
