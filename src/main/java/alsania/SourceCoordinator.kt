package alsania

import app.playback.SourceStateStoreWrapper
import dispatch.PlayerEventDispatcher

/**
 * The per-source coordinator that app/ads/flow/ModuleFactory.java builds as its case 8 (no graph asks that case); held only by its inputs.
 */
class SourceCoordinator(
    private val sourceId: String,
    private val eventDispatcher: PlayerEventDispatcher,
    private val sourceStore: SourceStateStoreWrapper,
    private val sourceResolver: SourceResolver,
)
