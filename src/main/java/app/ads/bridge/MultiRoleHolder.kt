package app.ads.bridge

import dagger.internal.Provider

/**
 * The playlist component's (app/di2/ComponentImpl) four-provider factory of kind 16, whose object
 * the ad session holder (ads.events.RootState) keeps for app.ads.ComponentProvider kind 0 (the ad
 * break loader). No file holds its cases (the copies name it ads.manager.AdModelConverter and
 * core.bundle.BundleProviders), so get() fails with that message.
 */
class MultiRoleHolder(
    @JvmField val first: Provider<*>,
    @JvmField val second: Provider<*>,
    @JvmField val third: Provider<*>,
    @JvmField val fourth: Provider<*>,
    @JvmField val kind: Int,
) : Provider<Any> {
    override fun get(): Any = throw IllegalStateException("MultiRoleHolder kind $kind is not built yet")
}
