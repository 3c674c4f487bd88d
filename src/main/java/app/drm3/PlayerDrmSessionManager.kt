package app.drm3

import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallback
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import java.util.UUID

/**
 * The DRM session manager that DrmSessionFactory builds for a source, in the argument order of its
 * call: media3's DefaultDrmSessionManager with the given keep-alive time, load error policy, key
 * request parameters, scheme, MediaDrm provider, licence callback, multi-session flag and the track
 * types that use DRM sessions for clear content. [renewRetry] (the tweak enableDrmLicenseRenewRetry)
 * has no counterpart in the public manager and is kept as given.
 */
class PlayerDrmSessionManager(
    keepaliveMs: Long,
    loadErrorPolicy: LoadErrorHandlingPolicy,
    keyRequestParameters: HashMap<String, String>,
    uuid: UUID,
    mediaDrmProvider: ExoMediaDrm.Provider,
    callback: MediaDrmCallback,
    multiSession: Boolean,
    val renewRetry: Boolean,
    clearContentTrackTypes: IntArray,
    private val manager: DefaultDrmSessionManager = DefaultDrmSessionManager.Builder()
        .setSessionKeepaliveMs(keepaliveMs)
        .setLoadErrorHandlingPolicy(loadErrorPolicy)
        .setKeyRequestParameters(keyRequestParameters)
        .setUuidAndExoMediaDrmProvider(uuid, mediaDrmProvider)
        .setMultiSession(multiSession)
        .setUseDrmSessionsForClearContent(*clearContentTrackTypes)
        .build(callback),
) : DrmSessionManager by manager {
    /** Mode 0 (playback) with a stored offline licence key plays from that licence. */
    fun setMode(mode: Int, offlineLicenseKeySetId: ByteArray?) {
        manager.setMode(mode, offlineLicenseKeySetId)
    }
}
