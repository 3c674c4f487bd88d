/*
 * Turns playlist operations into Cast remote media client calls: loading a whole queue, inserting
 * one item and removing one item. Each returns silently when no session is connected. Loading
 * works out autoplay, start index and start time, then hands off to CastMediaLoader. Removal looks
 * up the item's ID in the mapping kept by the queue controller.
 */
package app.cast

import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import alsania.PlayerSource
import alsania.CastPlayerContract
import alsania.SourceResolver
import media.config.PlayerConfig
import source.config.ConfigExtension
import source.config.SourceType
import request.RequestContext
import app.cast.EmptyMarker as ReaderBase
import app.cast.MediaInfoBuilder as CastSourceItem

class CastQueueManager(
    private val playerConfig: PlayerConfig,
    private val mediaMapper: ReaderBase,
    private val playlist: SourceResolver,
    private val castContext: CastContext,
    private val queueSender: CastMediaLoader,
    private val queueController: QueueController
) {
    fun insertItem(item: CastPlayerContract, index: Int) {
        val session = CastUtils.getConnectedSession(castContext) ?: return
        val remoteMediaClient = session.remoteMediaClient ?: return
        // insertItem requires a PlayerSource; any other CastPlayerContract fails this cast.
        val sourceItem = item as PlayerSource
        val mediaInfo = CastSourceItem(sourceItem.config, playerConfig.remoteControlConfig).toMediaInfo()
        val queueItem = MediaQueueItem.Builder(mediaInfo).build()
        // The new item goes before whichever item the remote queue currently holds at index.
        remoteMediaClient.queueInsertItems(
            arrayOf(queueItem),
            remoteMediaClient.mediaQueue.itemIdAtIndex(index), null
        )
    }

    fun loadQueue(
        requestContext: RequestContext,
        speed: Double,
        autoplay: Boolean? = null,
        startIndex: Int? = null,
        startTime: Double? = null,
        forceReload: Boolean = false
    ) {
        var startTimeSeconds = startTime

        val start = playlist.findActiveSource()
        val session = CastUtils.getConnectedSession(castContext) ?: return
        val tracks: ArrayList<CastPlayerContract> = ArrayList(requestContext.sources)
        val remoteControl = playerConfig.remoteControlConfig
        // An explicit argument overrides the player's autoplay setting.
        val autoplay = autoplay ?: playerConfig.playbackConfig.isAutoplayEnabled
        // Falls back to the active source's position in the request, or 0 when it is absent; e.g.
        // indexOf returning -1 gives 0.
        val index = startIndex ?: requestContext.sources.indexOf(start).run {
            if (this < 0) 0 else this
        }
        // The configured start offset is only used when it is not relative to the end of the source
        val startTimeFinal = when {
            // An explicit start time wins; otherwise a configured offset of 30 whose reference is
            // End yields null, so no start time is passed on.
            startTimeSeconds != null -> startTimeSeconds
            start != null -> (start as PlayerSource).config?.options
                ?.takeUnless { it.startOffsetTimelineReference == SourceType.End }
                ?.startOffset
            else -> null
        }

        queueSender.loadMedia(
            session,
            tracks,
            remoteControl,
            autoplay,
            speed,
            index,
            startTimeFinal,
            forceReload
        )
    }

    fun removeItem(item: ConfigExtension) {
        val session = CastUtils.getConnectedSession(castContext) ?: return
        val remoteMediaClient = session.remoteMediaClient ?: return
        // Without a mapped ID for the item, nothing is removed.
        val itemId = (queueController as CastQueueCallback).sourceCastIdMapping[item] ?: return
        remoteMediaClient.queueRemoveItem(itemId, null)
    }
}
