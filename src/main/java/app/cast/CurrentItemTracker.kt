/*
 * Holds the cast queue's ready flag and the remote current item id, with the id stored through
 * CurrentItemProperty. The constructor installs onMappingChanged as assetsMapper's pendingUpdate,
 * so assetsMapper must be a CastQueueCallback.
 */
package app.cast

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import app.cast.QueueController as MappingSource
import app.cast.CastStopListener as UiHost

class CurrentItemTracker(
    val assetsMapper: MappingSource,
    val manager: UiHost,
) : ItemTracker {

    var ready = false
    var currentItemId: Int? by CurrentItemProperty(this)

    init {
        (assetsMapper as CastQueueCallback).pendingUpdate = this::onMappingChanged
    }

    fun updateCurrentItemId(remoteMediaClient: RemoteMediaClient) {
        // Null when the client has no media status yet.
        currentItemId = remoteMediaClient.mediaStatus?.currentItemId
    }

    private fun onMappingChanged() {
    }
}
