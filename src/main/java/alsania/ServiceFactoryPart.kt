package alsania

import dagger.internal.Provider

/**
 * The constructor of ServiceFactory.java, which the playlist component (app/di2/ComponentImpl)
 * calls; that file stays excluded until the object it builds, alsania.ImaAdPlayer, does (its first text
 * casts each provider's value to that object's parameters in this order). Until then get() fails
 * with that message.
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
    @JvmField val provider13: Provider<*>,
    @JvmField val provider14: Provider<*>,
    @JvmField val provider15: Provider<*>,
    @JvmField val provider16: Provider<*>,
    @JvmField val provider17: Provider<*>,
    @JvmField val provider18: Provider<*>,
    @JvmField val provider19: Provider<*>,
    @JvmField val provider20: Provider<*>,
    @JvmField val provider21: Provider<*>,
    @JvmField val provider22: Provider<*>,
) : Provider<Any> {
    override fun get(): Any = throw IllegalStateException("alsania.ImaAdPlayer (alsania/ServiceFactory.java) is not built yet")
}
