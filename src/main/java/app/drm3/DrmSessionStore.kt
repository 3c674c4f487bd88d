package app.drm3

/**
 * The player's DRM sessions, one per DrmConfigKey: DrmSessionFactory caches what it builds here,
 * and PlayerImpl.release() releases and clears them all.
 */
class DrmSessionStore {
    val sessions: MutableMap<DrmConfigKey, CachedDrmSession> = HashMap()
}
