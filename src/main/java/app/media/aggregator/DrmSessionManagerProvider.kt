package app.media.aggregator

import alsania.PlayerSource
import alsania.SourceResolver
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DrmSessionManager
import app.drm3.DrmSessionFactory
import app.drm3.acquireDrmSession
import app.playback.PlayerStore
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.runBlocking
import media.config.PlayerConfig
import source.config.SourceConfig

/**
 * The source's DRM session manager provider (app/selection/ServiceFactory kind 2; the source bundle
 * hands it to MediaSourceFactory): a source without a DRM configuration plays without DRM, one with
 * it plays through the player's DRM session for that configuration, which DrmSessionFactory reuses
 * from its store or builds for the source (acquireDrmSession, which nothing else calls).
 */
class DrmSessionManagerProvider internal constructor(
    private val sourceId: String,
    playerConfig: PlayerConfig,
    store: PlayerStore,
    private val sourceResolver: SourceResolver,
    private val sourceConfig: SourceConfig,
    private val drmSessionFactory: DrmSessionFactory,
    eventEmitter: PlayerEventDispatcher,
) : androidx.media3.exoplayer.drm.DrmSessionManagerProvider {
    override fun get(mediaItem: MediaItem): DrmSessionManager {
        val drmConfig = sourceConfig.drmConfig ?: return DrmSessionManager.DRM_UNSUPPORTED
        // The factory builds the session for the registered source (it reads the source's
        // configuration and event dispatcher); it holds a lock, so the call waits for it here.
        val source = sourceResolver.getSourceById(sourceId) as PlayerSource
        return runBlocking { drmSessionFactory.acquireDrmSession(drmConfig, source) }.drmSessionManager
    }
}
