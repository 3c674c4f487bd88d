package app.cast

import dagger.internal.Provider

/**
 * The constructor of SwitchProvider.java, which the playlist component (app/di2/ComponentImpl)
 * calls with id 1 (alsania.MediaSourceHandler) and 0 (AuthRepository); that file stays excluded
 * until the rest of it does. The first text casts the providers of id 1 to types that the built
 * MediaSourceHandler does not take (its source config, source holder and error messages are not
 * what ComponentFactory kind 25, ComponentFactory3 kind 20 and kind 12 give), so get() fails with
 * that message for each id.
 */
class SwitchProvider(
    @JvmField val serviceScopeProvider: Provider<*>,
    @JvmField val playerStoreProvider: Provider<*>,
    @JvmField val playerProvider: Provider<*>,
    @JvmField val castListenerProvider: Provider<*>,
    @JvmField val castPlayerControllerProvider: Provider<*>,
    @JvmField val imaAdPlayerProvider: Provider<*>,
    @JvmField val castQueueManagerProvider: Provider<*>,
    @JvmField val castPlaybackControllerProvider: Provider<*>,
    @JvmField val workerHandlerDispatcherProvider: Provider<*>,
    @JvmField val id: Int,
) : Provider<Any> {
    override fun get(): Any = throw IllegalStateException("app.cast.SwitchProvider id $id is not built yet")
}
