/*
 * Maps each playlist source to the Cast queue item ID at the same position, rebuilding the map
 * when the remote connection state emits or syncItemIds is called. The map is replaced whole, so
 * findItemByCastId and isFullyMapped see either a full position-wise match or an empty map.
 */
package app.cast

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaQueue
import alsania.CastPlayerContract
import alsania.SourceResolver
import app.playback.ReducerProvider
import session.SessionContext
import app.property.SynchronizedProperty
import app.queue.PendingQueueUpdate
import scope.ServiceScope
import scope.createLogger
import kotlinx.coroutines.launch

class CastQueueCallback(
    private val castContext: CastContext,
    private val playlist: SourceResolver,
    private val mediaSource: ReducerProvider,
    sessionContext: SessionContext
) : MediaQueue.Callback(), QueueController {
    var pendingUpdate: PendingQueueUpdate? = null
    private val scope: ServiceScope = sessionContext.createLogger()
    var sourceCastIdMapping: Map<CastPlayerContract, Int> by SynchronizedProperty(this)

    init {
        // Runs for the lifetime of scope, so every connection state emission triggers a full
        // resync.
        scope.launch {
            mediaSource.getReducer().remoteConnectionState.state.collect { syncItemIds() }
        }
    }

    /**
     * Checks if the mapping between CastPlayerContract sources and their
     * corresponding Cast SDK queue item IDs is considered synchronized.
     */
    fun isFullyMapped(): Boolean {
        // An empty playlist never counts as mapped, because an empty map fails the first check.
        return sourceCastIdMapping.isNotEmpty() && sourceCastIdMapping.size == playlist.getSourcesInOrder().size
    }

    override fun registerCallback() {
        val mediaQueue = CastUtils.getMediaQueue(castContext) ?: return
        // Removing first means repeated calls leave this callback registered only once.
        mediaQueue.unregisterCallback(this)
        mediaQueue.registerCallback(this)
    }

    override fun unregisterCallback() {
        CastUtils.getMediaQueue(castContext)?.unregisterCallback(this)
    }

    override fun syncItemIds() {
        val queue = CastUtils.getMediaQueue(castContext) ?: return
        val abstractSources: List<CastPlayerContract> = playlist.getSourcesInOrder()
        val queueItemIds = queue.itemIds.toTypedArray()
        // Pairing is by position, so a count mismatch clears the map; e.g. 3 sources against 2
        // queue IDs gives an empty map.
        if (queueItemIds.size != abstractSources.size) {
            sourceCastIdMapping = emptyMap()
            return
        }
        val itemIds = queueItemIds.toList()

        // Sources A, B, C with queue IDs 11, 12, 13 give A to 11, B to 12, C to 13; a source
        // listed twice keeps its later ID.
        val newMapping = abstractSources.mapIndexedNotNull { index, abstractSource ->
            if (index >= itemIds.size) return@mapIndexedNotNull null
            abstractSource to itemIds[index]
        }.toMap()

        sourceCastIdMapping = newMapping

    }

    /**
     * Retrieves the `CastPlayerContract` instance corresponding to a given Cast SDK queue item ID.
     * Returns the matching `CastPlayerContract`, or `null` if no source with the given ID is found.
     */

    fun findItemByCastId(castId: Int) :CastPlayerContract? {
        // If two sources share an ID, the first entry in the map's iteration order wins.
        return sourceCastIdMapping.entries.find { it.value == castId }?.key
    }
}
