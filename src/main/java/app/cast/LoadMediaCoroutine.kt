/*
 * Sends a queue load request to the session's remote media client. Unless loadDirectly is set, it
 * first compares the remote queue with the current context and does nothing when they match. It
 * does nothing either when the session has no client.
 */
package app.cast

import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession

internal suspend fun loadMediaCoroutine(
    owner: CastMediaLoader,
    session: CastSession,
    loadDirectly: Boolean,
    storeLoadProgressIfCanLoad: QueueDataBuilder,
    contentId: Int,
    playbackRate: Double,
    autoplay: Boolean,
    startPosition: Double?,
) {

    val remoteMediaClient = session.remoteMediaClient ?: return

    // If queue is in sync, no need to update it
    if (!loadDirectly) {
        val existingQueue = remoteMediaClient.mediaQueue
        val currentContext = owner.holder.provider.provider.get()
        // Only checked when loadDirectly is false; a queue already in sync means no request is
        // sent.
        if (with(storeLoadProgressIfCanLoad) { RootState(
                existingQueue,
                currentContext,
            ).isQueueInSync() }) {
            return
        }
    }

    // Create and load queue data
    val queueData = storeLoadProgressIfCanLoad.buildQueueData(contentId)
    val requestBuilder = MediaLoadRequestData.Builder()
        .setQueueData(queueData)
        .setPlaybackRate(playbackRate)
        .setAutoplay(autoplay)
    if (startPosition != null) {
        // Converts seconds to the milliseconds the Cast request expects, for example 12.5 becomes
        // 12500. When this is null, no current time is set.
        requestBuilder.setCurrentTime((startPosition * 1000.0).toLong())
    }
    val request = requestBuilder.build()
    remoteMediaClient.load(request)
}
