package app.cast

import alsania.SourceResolver
import com.google.android.gms.cast.framework.CastContext
import dagger.internal.Provider
import media.config.PlayerConfig

/**
 * CastStateProvider.java (left out: its two instance holders are typed by the obfuscated `U7.g_2`
 * and read through its field `b`) as the playlist component (app/di2/ComponentImpl) calls it: a new
 * CastQueueManager on each get(), from the player config, the empty marker, the source resolver, the
 * cast context, the cast media loader and the cast queue callback, in this order.
 */
class CastStateProvider(
    @JvmField val provider1: Provider<*>,
    @JvmField val provider2: Provider<*>,
    @JvmField val provider3: Provider<*>,
    @JvmField val provider4: Provider<*>,
    @JvmField val provider5: Provider<*>,
    @JvmField val provider6: Provider<*>,
) : Provider<Any?> {
    // No queue manager without a cast context (the player graph's is null when the cast framework
    // can't be set up): the first text's PlaylistSourceManager checks its CastQueueManager for null.
    override fun get(): Any? {
        val castContext = provider4.get() as CastContext? ?: return null
        return CastQueueManager(
            provider1.get() as PlayerConfig,
            provider2.get() as EmptyMarker,
            provider3.get() as SourceResolver,
            castContext,
            provider5.get() as CastMediaLoader,
            provider6.get() as QueueController,
        )
    }
}
