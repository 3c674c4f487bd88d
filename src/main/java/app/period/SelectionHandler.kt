package app.period

import ads.coroutines.ComponentRegistry
import app.playback.SourceStateStoreWrapper

/**
 * The source's id, store and audio track-group id storage that the media source aggregator hands
 * to its audio selection job (MediaSourceStateAggregator.selectionCache, read by
 * AudioTrackSelectJob). Built by ServiceFactory kind 4 from these three.
 */
class SelectionHandler(
    val id: String,
    val eventBus: SourceStateStoreWrapper,
    val trackKeys: ComponentRegistry,
)
