/*
 * Works out how to start playback on a cast device and hands that request to the queue manager.
 * Three main-dispatcher events and one worker-bus event set or clear two flags. reportState, which
 * a CastStarted event triggers, reads those flags together with the resolver's active source and
 * ordered sources and then calls loadQueue.
 */
package app.cast

import alsania.CastPlaybackController
import alsania.ImaAdPlayer
import alsania.PlaybackController2
import alsania.SourceResolver
import app.base.SourceBase
import app.playback.PlayerStore
import app.playback.events.CastStarted as CastStartedEvent
import app.playback.events.CastWaitingForDevice
import app.playback.events.PlayingEvent
import dispatch.MainHandlerDispatcher
import dispatch.WorkerHandlerDispatcher
import player.playlist.SourceListener
import request.RequestContext
import source.config.SourceType

class CastPlaybackReporter(
    playerStore: PlayerStore,
    playerEvents: MainHandlerDispatcher,
    playerState: SourceResolver,
    sourceListener: SourceListener,
    timeline: PlaybackController2,
    player: ImaAdPlayer,
    reporter: CastQueueManager,
    castPlaybackController: CastPlaybackController,
    eventBus: WorkerHandlerDispatcher,
) {
    private val player = player
    private val playerEvents = playerEvents
    private val playerState = playerState
    private val timeline = timeline
    private val eventBus = eventBus

    private val reporter = reporter

    /**
     * Passed to loadQueue as autoplay; it becomes true on PlayingEvent and is cleared only by a
     * SourceBase event on the worker bus.
     */
    private var casting = false
    /**
     * When set, the start time comes from the local player's current time instead of the active
     * source's configured offset.
     */
    private var useCurrentTime = false

    init {
        playerEvents.subscribe(PlayingEvent::class, this::onPlaying)
        playerEvents.subscribe(CastStartedEvent::class, this::onCastStarted)
        playerEvents.subscribe(CastWaitingForDevice::class, this::onCastWaitingForDevice)
        // Unlike the other three events, the stop signal arrives on the worker bus, so it can run
        // on a different thread from the handlers that set the flags.
        eventBus.addCallback(SourceBase::class, this::onCastStopping)
    }

    private fun onPlaying(event: PlayingEvent) {
        casting = true
    }

    private fun onCastStarted(event: CastStartedEvent) {
        reportState()
    }

    private fun onCastWaitingForDevice(event: CastWaitingForDevice) {
        useCurrentTime = true
    }

    private fun onCastStopping(event: SourceBase) {
        casting = false
        useCurrentTime = false
    }

    fun reportState() {

        val activeSource = playerState.findActiveSource()
        val requestsInOrder = RequestContext(playerState.getSourcesInOrder())

        val playbackSpeed = player.contentPlayer.getPlaybackSpeed()

        // Local copy of the field, so one value is used for the whole request.
        val casting = casting

        // The first matching branch wins, so useCurrentTime overrides everything, even when there
        // is no active source. Example: with useCurrentTime false and options giving startOffset
        // 30 with a non-End reference, the start time is 30; with an End reference it is null and
        // no start time is passed.
        val startPosition = when {
            useCurrentTime -> player.getCurrentTime()
            activeSource == null -> null
            activeSource.config?.options == null -> null
            activeSource.config!!.options!!.startOffsetTimelineReference == SourceType.End -> null
            else -> activeSource.config!!.options!!.startOffset
        }

        reporter.apply {
            loadQueue(
                requestContext = requestsInOrder,
                speed = playbackSpeed.toDouble(),
                autoplay = casting,
                startTime = startPosition,
            )
        }
    }

}
