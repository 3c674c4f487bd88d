/*
 * Subclasses the DRM session base c_2 and passes every constructor argument except secure straight
 * through to it. It overrides two hooks: j reports the secure flag fixed at construction, and k
 * returns true only for one combination of request type, scheme UUID and session metadata.
 */
package app.drm

import android.os.Looper
import app.player5.DrmSchemeIds
import app.util2.InstanceFactory
import q5.v_2
import rb.RequestBuilder
import s2.k_2
import v5.c_2
import v5.p_2
import v5.s_2
import v5.x_2
import java.util.UUID

internal class ClearKeyDrmSession(
    uuid: UUID,
    mediaDrm: s_2,
    provisioningManager: k_2,
    releaseCallback: RequestBuilder,
    schemeDatas: List<DrmInit>?,
    mode: Int,
    isPlaceholderSession: Boolean,
    isClearKey: Boolean,
    offlineLicenseKeySetId: ByteArray?,
    optionalKeyRequestParameters: HashMap<String, String>,
    eventDispatcher: x_2,
    playbackLooper: Looper,
    loadErrorHandlingPolicy: InstanceFactory,
    playerId: v_2,
    private val secure: Boolean
) : c_2(
    uuid,
    mediaDrm,
    provisioningManager,
    releaseCallback,
    schemeDatas,
    mode,
    isPlaceholderSession,
    isClearKey,
    offlineLicenseKeySetId,
    optionalKeyRequestParameters,
    eventDispatcher,
    playbackLooper,
    loadErrorHandlingPolicy,
    playerId
) {

    override fun j(): Boolean {
        return secure
    }

    override fun k(type: Int, uuid: UUID, sessionMetadata: p_2?): Boolean {
        // Null metadata short-circuits to false before any of its fields are read. Otherwise type
        // must be 1, the UUID must equal DrmSchemeIds.DRM_SCHEME_UUID, and either metadata c is 3
        // or metadata a equals SCHEME_TYPE.
        return sessionMetadata != null &&
                type == 1 &&
                DrmSchemeIds.DRM_SCHEME_UUID == uuid &&
                (sessionMetadata.c == 3 || SCHEME_TYPE == sessionMetadata.a)
    }
}
