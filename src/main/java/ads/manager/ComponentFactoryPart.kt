package ads.manager

import dagger.internal.Provider

/**
 * The constructor of ComponentFactory.java, which the playlist component (app/di2/ComponentImpl)
 * calls; that file stays excluded until the object it builds, ads.manager.AdsComponents, does (its first text
 * casts each provider's value to that object's parameters in this order). Until then get() fails
 * with that message.
 */
class ComponentFactory(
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
) : Provider<Any> {
    override fun get(): Any = throw IllegalStateException("ads.manager.AdsComponents (ads/manager/ComponentFactory.java) is not built yet")
}
