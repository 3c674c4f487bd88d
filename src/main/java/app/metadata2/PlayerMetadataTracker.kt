/*
 * Links the active source's segment scheduler to player events so metadata cues reach listeners as
 * Metadata events. On construction it hooks a MetadataHandler into the video listeners and the
 * sink, attaches to the current scheduler, and subscribes to playlist, playback, seek and
 * time-shift events. Seek, time-shift and playback end pause the scheduler; seeked, time-shifted
 * and playing resume it. The active flag lets playing and time-changed events act only until the
 * first setPosition after construction or a playlist transition, and dispose undoes each
 * registration.
 */
package app.metadata2

import kotlinx.coroutines.cancel
import alsania.PlayerSource
import alsania.SourceResolver
import bridge.JsBridge as PlayerListenerComponent
import app.media2.MediaUtils
import app.media2.SegmentScheduler
import app.playback.PlayerStore
import app.playback.events.Metadata as MetadataEvent
import app.playback.events.PlaybackFinishedEvent
import app.playback.events.PlayingEvent
import app.playback.events.PlaylistTransition
import app.playback.events.Seek
import app.playback.events.Seeked as SeekedEvent
import app.playback.events.TimeChangedEvent
import app.playback.events.TimeShiftEvent
import app.playback.events.TimeShiftedEvent
import app.player5.PlaybackController as CurrentTimeProvider
import app.player5.RendererReportProcessor as MetadataSink
import dispatch.MainHandlerDispatcher
import scope.ServiceScope
import scope.createLogger
import session.SessionContext

class PlayerMetadataTracker(
    scope: SessionContext,
    private val player: PlayerStore,
    private val eventDispatcher: MainHandlerDispatcher,
    private val mediaEntity: SourceResolver,
    private val currentTimeProvider: CurrentTimeProvider,
    private val metadataSink: MetadataSink,
) : PlayerListenerComponent {
    /**
     * The same handler is registered as a video listener and as the sink's decoderState, and both
     * are removed in dispose.
     */
    private val metadataChunkRefiller: MetadataHandler =
        MetadataHandler(scope, player, mediaEntity, eventDispatcher, currentTimeProvider)
    /**
     * Cancelled in dispose.
     */
    private val coroutineScope = scope.createLogger()
    /**
     * True after construction and after each playlist transition; the first setPosition clears it,
     * so onPlaying and onTimeChanged then do nothing until the next transition.
     */
    private var active: Boolean = true

    init {
        currentTimeProvider.addVideoListener(metadataChunkRefiller)
        metadataSink.decoderState = metadataChunkRefiller

        // A null old scheduler skips detaching, so this only attaches to whichever scheduler is
        // active now.
        replaceStream(null, getCurrentStream())

        eventDispatcher.subscribe(PlaylistTransition::class, ::onPlaylistTransition)
        eventDispatcher.subscribe(PlayingEvent::class, ::onPlaying)
        eventDispatcher.subscribe(TimeShiftedEvent::class, ::onTimeShifted)
        eventDispatcher.subscribe(TimeShiftEvent::class, ::onTimeShift)
        eventDispatcher.subscribe(SeekedEvent::class, ::onSeeked)
        eventDispatcher.subscribe(Seek::class, ::onSeek)
        eventDispatcher.subscribe(PlaybackFinishedEvent::class, ::onPlaybackFinished)
        eventDispatcher.subscribe(TimeChangedEvent::class, ::onTimeChanged)
    }

    private fun onPlaylistTransition(event: PlaylistTransition) {
        // Both playlist entries must be PlayerSource; the old scheduler is detached and reset
        // before the new one is attached and resumed.
        replaceStream(
            (event.from as PlayerSource).session?.scheduler,
            (event.to as PlayerSource).session?.scheduler,
        )
        active = true
    }

    private fun onPlaying(event: PlayingEvent) {
        if (active) {
            setPosition(null)
        }
    }

    private fun onTimeShifted(event: TimeShiftedEvent) {
        setPosition(null)
    }

    private fun onTimeShift(event: TimeShiftEvent) {
        flush()
    }

    private fun onSeeked(event: SeekedEvent) {
        setPosition(null)
    }

    private fun onSeek(event: Seek) {
        flush()
    }

    private fun onPlaybackFinished(event: PlaybackFinishedEvent) {
        flush()
    }

    private fun onTimeChanged(event: TimeChangedEvent) {
        // Only the first time change while active passes a position on; setPosition then clears
        // active.
        if (active) {
            setPosition(event.time)
        }
    }

    /**
     * Forwards the holder's metadata and type as a Metadata event.
     */
    private fun onMetadataEncountered(
        time: Long,
        holder: MetadataHolder,
    ) {
        eventDispatcher.dispatchEvent(MetadataEvent(holder.metadata, holder.type))
    }

    override fun dispose() {
        // Only the currently active scheduler is detached here; schedulers replaced earlier were
        // already detached in replaceStream.
        getCurrentStream()?.setListener(null)
        metadataChunkRefiller.dispose()
        coroutineScope.cancel()
        metadataSink.decoderState = null
        currentTimeProvider.removeVideoListener(metadataChunkRefiller)
        eventDispatcher.unsubscribeAll(::onPlaylistTransition)
        eventDispatcher.unsubscribeAll(::onPlaying)
        eventDispatcher.unsubscribeAll(::onTimeShifted)
        eventDispatcher.unsubscribeAll(::onTimeShift)
        eventDispatcher.unsubscribeAll(::onSeeked)
        eventDispatcher.unsubscribeAll(::onSeek)
        eventDispatcher.unsubscribeAll(::onPlaybackFinished)
        eventDispatcher.unsubscribeAll(::onTimeChanged)
    }

    /**
     * Null when no source is active or it has no session; an active source that is not a
     * PlayerSource throws ClassCastException.
     */
    fun getCurrentStream(): SegmentScheduler? = (mediaEntity.findActiveSource() as PlayerSource?)?.session?.scheduler

    fun replaceStream(
        old: SegmentScheduler?,
        new: SegmentScheduler?,
    ) {
        old?.run {
            setListener(null)
            // Reset after removing the listener, so the replaced scheduler delivers nothing to
            // this tracker.
            reset()
        }
        new?.run {
            setListener(::onMetadataEncountered)
            resume()
        }
    }

    /**
     * Clears active first, so the calls from onPlaying and onTimeChanged each fire once per
     * activation.
     */
    fun setPosition(time: Double?) {
        active = false
        if (time != null) {
            // getCurrentStream is looked up on each call; the time, in seconds, goes through
            // secondsToMicros before reaching onPosition.
            getCurrentStream()?.resume()
            getCurrentStream()?.onPosition(MediaUtils.secondsToMicros(time))
        } else {
            getCurrentStream()?.resume()
        }
    }

    fun flush() {
        // Pausing keeps the listener attached, so a later setPosition can resume the same
        // scheduler.
        getCurrentStream()?.pause()
    }
}
