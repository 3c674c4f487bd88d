/*
 * Wraps a Media3 MediaSource and forwards most calls to it unchanged, while passing every timeline
 * through a transformation and launching aggregator jobs on the aggregator's scope. Preparing
 * installs an internal caller that transforms refreshed timelines and reports them with this
 * source as the sender, then starts a PrepareJob. Each created period is wrapped in a
 * SynchronizedMediaPeriod whose three callbacks launch a TimingLoadJob, a ResetStateJob or an
 * AudioTrackSelectJob; the timing and audio jobs are keyed by the period uid. Releasing releases
 * the delegate, marks the aggregator as reported, released and inactive, and launches a
 * ReleaseJob.
 */
package app.media.aggregator

import android.os.Handler
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import androidx.media3.exoplayer.source.MediaSource.MediaSourceCaller
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.upstream.Allocator
import kotlinx.coroutines.launch

internal class AggregatingMediaSource(
    wrapped: MediaSource,
    aggregator: MediaSourceStateAggregator,
    timelineTransformation: (Timeline) -> Timeline,
) : MediaSource {

    private val delegate = wrapped
    private val aggregator = aggregator
    private val timelineTransformer = timelineTransformation
    /**
     * Set by prepareSource and read by releaseSource, so releasing a source that was never
     * prepared throws UninitializedPropertyAccessException.
     */
    private lateinit var internalCaller: MediaSourceCaller

    override fun addEventListener(
        handler: Handler,
        eventListener: MediaSourceEventListener
    ) {
        delegate.addEventListener(handler, eventListener)
    }

    override fun removeEventListener(eventListener: MediaSourceEventListener) {
        delegate.removeEventListener(eventListener)
    }

    override fun prepareSource(
        caller: MediaSourceCaller,
        mediaTransferListener: TransferListener?,
        playerId: PlayerId,
    ) {
        // The delegate reports to this wrapper, which drops the delegate as sender and substitutes
        // this source with a transformed timeline, so the outer caller sees only the wrapper.
        internalCaller = MediaSourceCaller { _, timeline ->
          caller.onSourceInfoRefreshed(this, timelineTransformer(timeline))
        }
        delegate.prepareSource(internalCaller, mediaTransferListener, playerId)
        aggregator.scope.launch { PrepareJob(aggregator).run() }
    }

    override fun maybeThrowSourceInfoRefreshError() {
        delegate.maybeThrowSourceInfoRefreshError()
    }

    override fun createPeriod(
        id: MediaPeriodId,
        allocator: Allocator,
        startPositionUs: Long
    ): MediaPeriod {
        // The period uid is captured here so that the timing and audio jobs launched later can
        // look up state for this exact period.
        val requestId: Any = id.periodUid
        val wrapped = delegate.createPeriod(id, allocator, startPositionUs)
        return SynchronizedMediaPeriod(
          wrapped,
          { mediaPeriod ->
            aggregator.scope.launch { TimingLoadJob(aggregator, mediaPeriod, requestId).run() }
          },
          { aggregator.scope.launch { ResetStateJob(aggregator).run() } },
          { selections ->
            aggregator.scope.launch { AudioTrackSelectJob(aggregator, selections, requestId).run() }
          },
        )
    }

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        // Periods handed out by createPeriod are wrappers, so the delegate must get back the inner
        // period it created; any other period is passed through as is.
        delegate.releasePeriod(
          if (mediaPeriod is SynchronizedMediaPeriod) mediaPeriod.unwrap() else mediaPeriod
        )
    }

    override fun enable(caller: MediaSourceCaller)  {
        delegate.enable(caller)
    }

    override fun disable(caller: MediaSourceCaller)  {
        delegate.disable(caller)
    }

    override fun addDrmEventListener(
        handler: Handler,
        eventListener: DrmSessionEventListener
    ) {
        delegate.addDrmEventListener(handler, eventListener)
    }

    override fun removeDrmEventListener(eventListener: DrmSessionEventListener)  {
        delegate.removeDrmEventListener(eventListener)
    }

    override fun releaseSource(caller: MediaSourceCaller) {
        // The delegate was prepared with internalCaller, not the outer caller, so internalCaller
        // is the one that must be released.
        delegate.releaseSource(internalCaller)
        // With hasReported set, onSourceLoaded cannot dispatch an active period later, and
        // isReleased makes it return before doing any work.
        aggregator.hasReported = true
        aggregator.isReleased = true
        aggregator.isActive = false
        aggregator.scope.launch { ReleaseJob(aggregator).run() }
    }

    /**
     * Applies the same transformation as refreshed timelines, and yields null when the delegate
     * has no initial timeline.
     */
    override fun getInitialTimeline(): Timeline? =
      delegate.initialTimeline?.let(timelineTransformer)

    override fun getMediaItem(): MediaItem =
      delegate.mediaItem
}
