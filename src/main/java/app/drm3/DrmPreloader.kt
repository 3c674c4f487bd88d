package app.drm3

import alsania.CastPlayerContract
import app.playback.SourceStateStoreWrapper
import bridge.JsBridge
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import scope.createLogger
import session.CoroutineContextHolder
import source.config.SourceConfig

/**
 * The source's DRM session preloader (SourceBundle.drmPreloader, built by ServiceFactory2 kind 9 from
 * the source id, the source store, the source's event dispatcher, the player's DrmSessionFactory,
 * the source config and the scope holder). A source with a DRM configuration gets the player's DRM
 * session for that configuration as soon as its bundle is built, before its media source asks for
 * it: the factory builds it for the source (the one that the dispatcher belongs to, which
 * SourceRegistry.attachSource hands it before the bundle is built) and keeps it in its store, where
 * the source's DrmSessionManagerProvider then reuses it. A source without DRM, or whose dispatcher
 * does not know its source, preloads nothing.
 */
class DrmPreloader internal constructor(
    val sourceId: String,
    val store: SourceStateStoreWrapper,
    val eventDispatcher: PlayerEventDispatcher,
    private val drmSessionFactory: DrmSessionFactory,
    val sourceConfig: SourceConfig,
    contextHolder: CoroutineContextHolder,
) : JsBridge {
    private val scope = contextHolder.createLogger("DrmPreloader")

    init {
        val drmConfig = sourceConfig.drmConfig
        val source: CastPlayerContract? = eventDispatcher.player
        if (drmConfig != null && source != null) {
            scope.launch { drmSessionFactory.acquireDrmSession(drmConfig, source) }
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
