package alsania

import dagger.internal.Provider

/**
 * The constructor of PlayerControllerProvider.java, which the playlist component (app/di2/ComponentImpl)
 * calls; that file stays excluded until the object it builds, app.cast.CastPlayer, does (its first text
 * casts each provider's value to that object's parameters in this order). Until then get() fails
 * with that message when there is a cast context (provider4), and gives null without one.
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
        provider4.get() ?: return null
        throw IllegalStateException("app.cast.CastPlayer (alsania/PlayerControllerProvider.java) is not built yet")
    }
}
