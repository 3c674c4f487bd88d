package app.cast

import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import java.io.Closeable

/**
 * The receiver's media queue while QueueDataBuilder.isQueueInSync compares it with the playlist
 * (LoadMediaCoroutine builds it with the loader's player context): the indexes of the queue items
 * that the Cast SDK reports loaded go to itemLoadedChannel from its creation until close(), which
 * the check's `use` calls.
 */
class RootState(
    val mediaQueue: MediaQueue,
    val playerContext: Any?,
) : Closeable {
    private val loaded = Channel<Int>(Channel.UNLIMITED)

    val itemLoadedChannel: ReceiveChannel<Int>
        get() = loaded

    private val callback = object : MediaQueue.Callback() {
        override fun itemsUpdatedAtIndexes(indexes: IntArray) {
            indexes.forEach { loaded.trySend(it) }
        }
    }

    init {
        mediaQueue.registerCallback(callback)
    }

    fun itemCount(): Int = mediaQueue.itemCount

    override fun close() {
        mediaQueue.unregisterCallback(callback)
        loaded.close()
    }
}
