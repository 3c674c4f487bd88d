/*
 * Extends v_2 so that d, for DrmSchemeIds.DRM_SCHEME_UUID only, first asks p_2.j and falls back to
 * the base d when that returns null or the UUID differs.
 */
package app.drm

import android.media.UnsupportedSchemeException
import app.player5.DrmSchemeIds
import l6.p_2
import v5.v_2
import java.util.UUID

internal class ClearKeyMediaDrm @Throws(UnsupportedSchemeException::class) constructor(uuid: UUID) : v_2(uuid) {

    override fun d(uuid: UUID, data: ByteArray?): ByteArray =
        (if (DrmSchemeIds.DRM_SCHEME_UUID == uuid) p_2.j(uuid, data) else null) ?: super.d(uuid, data)
}
