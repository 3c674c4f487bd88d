package app.ads.flow

import dagger.internal.Provider

/**
 * The playlist component's (app/di2/ComponentImpl) eight-provider factory, chosen by id (0: the
 * playlist's controller that most bindings take, 1: the input of pageRepository, 3: the source
 * listener of PlaybackComponents). No file holds its cases (the copies name it
 * EightDependencyFactory and ModuleFactory), so get() fails with that message for each id.
 */
class ComponentFactory4(
    @JvmField val first: Provider<*>,
    @JvmField val second: Provider<*>,
    @JvmField val third: Provider<*>,
    @JvmField val fourth: Provider<*>,
    @JvmField val fifth: Provider<*>,
    @JvmField val sixth: Provider<*>,
    @JvmField val seventh: Provider<*>,
    @JvmField val eighth: Provider<*>,
    @JvmField val id: Int,
) : Provider<Any> {
    override fun get(): Any = throw IllegalStateException("ComponentFactory4 id $id is not built yet")
}
