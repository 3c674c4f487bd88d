package ads.playback

import app.core.ServiceHolder
import sink.Sink

// Suspends until the playback state has been drained through the service holder.
class AdBreakLoadingSuspend(
    private val playbackState: PlaylistAdBreakPlaybackState,
    private val serviceHolder: ServiceHolder,
) {
    /**
     * The operator invoke lets callers run an instance like a function, as loadingSuspend().
     */
    suspend operator fun invoke() {
        Sink.drain(playbackState, serviceHolder)
    }
}
