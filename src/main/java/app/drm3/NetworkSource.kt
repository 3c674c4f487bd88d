package app.drm3

import dagger.internal.Provider

/**
 * The player graph's binding of the DRM session store (GraphFactory position 13; ServiceFactory2
 * case 8 hands it to the DRM session factory): a new store per get(), scoped by the graph.
 */
class NetworkSource private constructor() : Provider<DrmSessionStore> {
    override fun get(): DrmSessionStore = DrmSessionStore()

    companion object {
        @JvmField
        val instance = NetworkSource()
    }
}
