package app.drm3

import alsania.PlayerSource
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import app.drm.LicenseRequestBuilder
import app.drm2.BaseDrmConfig
import network.SourceRequestListener
import java.util.UUID

/**
 * The MediaDrm provider of one source's DRM session manager (DrmSessionFactory builds it with the
 * source's request listener, the source, its DRM config and the player's licence request builder):
 * each acquire opens the platform's MediaDrm for the scheme.
 */
class MediaDrmProvider(
    val requestListener: SourceRequestListener,
    val sourceProvider: () -> PlayerSource,
    val drmConfig: BaseDrmConfig,
    val licenseRequestBuilder: LicenseRequestBuilder,
) : ExoMediaDrm.Provider {
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm =
        FrameworkMediaDrm.DEFAULT_PROVIDER.acquireExoMediaDrm(uuid)
}
