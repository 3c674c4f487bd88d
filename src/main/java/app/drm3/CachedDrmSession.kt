package app.drm3

import androidx.media3.exoplayer.drm.DrmSessionManager

/**
 * A DRM session manager held in DrmSessionStore. Callbacks still waiting for it are kept in
 * pendingCallbacks; PlayerImpl.release() hands each of them null before release().
 */
class CachedDrmSession(val drmSessionManager: DrmSessionManager) {
    val pendingCallbacks: MutableList<(DrmSessionManager?) -> Unit> = ArrayList()

    fun release() {
        drmSessionManager.release()
    }
}
