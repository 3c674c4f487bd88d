package ads.manager

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * The content progress that IMA asks of each request of an [ImaAdsLoader] (the first text's merged
 * lambda `A2.v_2(22, loader)`, which no file holds): the store's content position against the
 * timeline's duration, in milliseconds; not ready while the duration is unknown (-1).
 */
class ContentProgress(private val loader: ImaAdsLoader) : ContentProgressProvider {
    override fun getContentProgress(): VideoProgressUpdate {
        val duration = loader.requestFactory.duration
        if (duration <= 0.0) return VideoProgressUpdate.VIDEO_TIME_NOT_READY
        val position = loader.context.snapshot.progressState.state.value
        return VideoProgressUpdate((position * 1000).toLong(), (duration * 1000).toLong())
    }
}
