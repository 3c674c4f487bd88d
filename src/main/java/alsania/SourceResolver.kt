package alsania

import source.Source
import app.playback.PlayerStore

/**
 * Resolves sources either by active id or by given id
 */
class SourceResolver(
    private val store: PlayerStore,
    private val registry: SourceRegistry
) {
    /**
     * Fetches the active [Source]
     */
    fun requireActiveSource(): Source = checkNotNull(activeSource) {
        "There is no active source"
    }

    /**
     * Fetches a source by given id
     */
    fun getSourceById(sourceId: String): Source =
        registry.sources.first { it.sourceUrl == sourceId }

    /**
     * Fetches the active [Source]
     * or `null` if there is no active source
     */
    val activeSource: Source?
        get() = findSourceByIdOrNull(
            store.getSnapshot().sourceState.state.value
        )

    /** The active source, under the name its callers ask for it (PlayerMetadataTracker, the cast and renderer files). */
    fun findActiveSource(): Source? = activeSource

    /**
     * Fetches the [Source] of given id
     * or `null` if there is no such
     */
    fun findSourceByIdOrNull(id: String?): Source? =
        registry.sources.firstOrNull { it.sourceUrl == id }

    /**
     * Returns sources in the order they are in playlist
     */
    fun getSourcesInOrder(): List<Source> = store.getSnapshot().playbackState.state.value.map(::getSourceById)
}
