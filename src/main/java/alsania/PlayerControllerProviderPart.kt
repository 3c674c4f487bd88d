package alsania

import dagger.internal.Provider

/**
 * The constructor of PlayerControllerProvider.java, which the playlist component (app/di2/ComponentImpl)
 * calls; that file stays excluded as it builds its object without a cast context too (it imports
 * app.cast.CastPlayer for the cast content player alsania.CastPlayer, whose parameters its casts give
 * in this order). get() builds a new one with a cast context (provider4) and gives null without one.
 */
class PlayerControllerProvider(
    @JvmField val provider1: Provider<*>,
    @JvmField val provider2: Provider<*>,
    @JvmField val provider3: Provider<*>,
    @JvmField val provider4: Provider<*>,
    @JvmField val provider5: Provider<*>,
    @JvmField val provider6: Provider<*>,
    @JvmField val provider7: Provider<*>,
    @JvmField val provider8: Provider<*>,
) : Provider<Any?> {
    // No cast content controller without a cast context (the player graph's is null when the cast
    // framework can't be set up, as under Robolectric): its consumers take a null one, like
    // app.cast.CastStateProvider's queue manager.
    override fun get(): Any? {
        val castContext = provider4.get() as com.google.android.gms.cast.framework.CastContext? ?: return null
        return CastPlayer(
            provider1.get() as app.playback.PlayerStore,
            provider2.get() as SourceResolver,
            provider3.get() as app.cast.CastQueueManager,
            castContext,
            provider5.get() as app.cast.CastPlayerInterface,
            provider6.get() as android.os.Handler,
            provider7.get() as dispatch.MainHandlerDispatcher,
            provider8.get() as PlayerEnvironment,
        )
    }
}
