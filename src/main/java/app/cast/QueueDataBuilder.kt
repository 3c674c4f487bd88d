/*
 * Builds Cast queue data from a fixed list of player sources and checks whether a remote queue
 * already matches it. Both paths convert sources through MediaInfoBuilder with the same config, so
 * they agree item by item. The check reads queue items one index at a time, suspending until an
 * unavailable item is reported loaded.
 */
package app.cast

import com.google.android.gms.cast.MediaQueueData
import com.google.android.gms.cast.MediaQueueItem
import alsania.CastPlayerContract
import alsania.PlayerSource
import cast.RemoteControlConfig
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.cast.EmptyMarker as ReaderBase
import app.cast.MediaInfoBuilder as CastSourceItem
import kotlinx.coroutines.yield

class QueueDataBuilder(
    private val items: ArrayList<CastPlayerContract>,
    private val mediaInfoOptions: RemoteControlConfig,
    private val mediaResolver: ReaderBase
) {

    fun buildQueueData(startIndex: Int): MediaQueueData {
        val builder = MediaQueueData.Builder()
        val queueItems = ArrayList<MediaQueueItem>(items.size).apply {
            items.forEach { abstractSource ->
                val mediaInfo = CastSourceItem((abstractSource as PlayerSource).config, mediaInfoOptions).toMediaInfo()
                val itemBuilder = MediaQueueItem.Builder(mediaInfo)
                itemBuilder.setAutoplay(true)
                add(itemBuilder.build())
            }
        }
        builder.setItems(queueItems)
        builder.setStartIndex(startIndex)
        return builder.build()
    }

    suspend fun RootState.isQueueInSync(): Boolean {
        use {
            // Sync is judged on count and content ID only; e.g. two 3-item queues whose URLs agree
            // at each index count as in sync.
            if (itemCount() != items.size) return false
            val expectedItems = items.map { CastSourceItem((it as PlayerSource).config, mediaInfoOptions) }
            expectedItems.forEachIndexed { index, expectedItem ->
                val providerItem = withContext(Dispatchers.Main) { queueItemAt(index) }
                val media = providerItem?.media
                if (media == null || media.contentId != expectedItem.config.url) return false
            }
            return true
        }

    }

    private suspend fun RootState.queueItemAt(index: Int): MediaQueueItem? {
        mediaQueue.getItemAtIndex(index)?.let { return it }
        // Out-of-range indexes return null at once rather than waiting for a load that cannot
        // come.
        if (index !in 0 until mediaQueue.itemCount) return null
        // Wait until the queue reports the requested index as loaded
        var lastObserved = itemLoadedChannel.receive()
        while (true) {
            if (lastObserved == index) return mediaQueue.getItemAtIndex(index)
            // Notifications for other indexes are discarded; if index is never reported, this
            // suspends indefinitely.
            yield()
            lastObserved = itemLoadedChannel.receive()
        }
    }
}
