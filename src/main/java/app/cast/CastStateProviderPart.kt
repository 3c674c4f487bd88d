package app.cast

import dagger.internal.Provider

/**
 * The constructor of CastStateProvider.java, which the playlist component (app/di2/ComponentImpl)
 * calls; that file stays excluded until the object it builds, app.cast.CastQueueManager, does (its first text
 * casts each provider's value to that object's parameters in this order). Until then get() fails
 * with that message.
 */
class CastStateProvider(
    @JvmField val provider1: Provider<*>,
    @JvmField val provider2: Provider<*>,
    @JvmField val provider3: Provider<*>,
    @JvmField val provider4: Provider<*>,
    @JvmField val provider5: Provider<*>,
    @JvmField val provider6: Provider<*>,
) : Provider<Any> {
    override fun get(): Any = throw IllegalStateException("app.cast.CastQueueManager (app/cast/CastStateProvider.java) is not built yet")
}
