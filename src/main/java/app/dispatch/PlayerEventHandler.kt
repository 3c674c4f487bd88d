/*
 * Routes one two-argument call to one of seven handlers chosen by the variant number, casting the
 * bound receiver and first argument to the types that handler expects. Most handlers react to a
 * state value: a zoom velocity, a playhead change, a volume change or a play state. Several
 * compare that value with a previous one stored on the receiver to decide which events to
 * dispatch. The playhead and play-state handlers first resync the audio mode, then post player
 * commands and dispatch events. One handler instead forwards a composition scope and a flag
 * integer to a render block.
 */
package app.dispatch

import ads.player.VolumeChangeHandler
import app.playback.events.AdEvent
import analytics.payloads.SeekPosition
import app.audio.AudioModes
import app.cast.CastPlayerController
import app.composition.CompositionScope
import app.media.StreamFormat
import app.motion.VelocityValue
import app.playback.LiveWindow
import app.ads.flow.PlayheadModeObserver
import app.playback.events.BufferingEvent
import app.playback.events.CastPlaybackFinishedEvent
import app.playback.events.MutedEvent
import app.playback.events.PausedEvent
import app.playback.events.StallStarted
import app.playback.events.PlayingEvent
import app.playback.events.PlayingEventTail
import app.playback.events.SeekEvent
import app.playback.events.SeekedEvent
import app.playback.events.TimeShiftEvent
import app.playback.events.TimeShiftedEvent
import app.playback.events.UnmutedEvent
import app.player5.PositionLambda
import app.player5.SeekLambda
import app.player.Timelines
import app.player5.VolumeLambda
import app.playback2.PlayState
import app.playhead.PlaybackState
import app.playhead.PlayheadDelta
import app.playhead.PlayheadStable
import app.playhead.SeekType
import app.playhead.StreamMode
import app.rendering.RenderBlock
import app.session.WindowScope
import alsania.PlaybackStateController
import alsania.PlayerSource
import alsania.PlayerVolumeObserver
import app.timing.WindowTiming
import app.volume.AudioMode
import app.volume.VolumeState
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.launch

/**
 * Adapts one of several function references to a two-argument function; [variant] selects the target.
 */
internal class PlayerEventHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val variant: Int,
) : AdaptedFunctionReference(arity, boundReceiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    /**
     * The casts are not checked against the variant, so a receiver or argument of a different type
     * than the branch expects throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                // Only the packed field of the velocity reaches the stop action. The launch
                // returns at once, and the stop runs in the host's coroutine scope.
                val zoomLevel = (p1 as VelocityValue).packed
                val host = receiver as ZoomModel
                host.scopeOwner.coroutineScope().launch(block = ZoomStopAction(host, zoomLevel))
            }

            1 -> {
                val playbackState = p1 as PlaybackState
                val host = receiver as PlayheadModeObserver
                val sync = host.audioModeSync

                // Before the playhead change is handled, the current audio mode is read from the
                // sync's source and applied when AudioModes maps it to a non-null Boolean. A null
                // mapping leaves the sync untouched.
                AudioModes.toBoolean(
                    sync.source.current().audioMode.state.value as AudioMode?
                )?.let { sync.apply(it) }

                val stateManager = host.dispatcher

                when (playbackState) {
                    is PlayheadDelta -> {
                        val eventCode = playbackState.seekType
                        val fromComponents = playbackState.from
                        val toComponents = playbackState.to
                        val streamMode = playbackState.mode
                        val player = host.player
                        val window = host.sourceProvider
                        val deltaFrom = fromComponents.offsetSeconds
                        val deltaTo = toComponents.offsetSeconds

                        // seekType picks which command is posted below, while mode only decides
                        // whether events are dispatched. A non-Public seek still moves the player
                        // but leaves lastSeek unchanged.
                        when (eventCode) {
                            SeekType.Window -> {
                                val toSeconds = toComponents.timestamp

                                // Only Public seeks are stored in lastSeek, so only they get a
                                // SeekedEvent once the playhead becomes stable. A missing offset
                                // on either end is reported as Double.MAX_VALUE.
                                if (streamMode == StreamMode.Public) {
                                    host.lastSeek = playbackState
                                    val seekEvent = SeekEvent(
                                        SeekPosition(
                                            window.resolveTime(fromComponents.timestamp),
                                            deltaFrom ?: Double.MAX_VALUE
                                        ),
                                        SeekPosition(
                                            window.resolveTime(toSeconds),
                                            deltaTo ?: Double.MAX_VALUE
                                        )
                                    )
                                    stateManager.dispatch(seekEvent)
                                }

                                // Seek to the timeline window that holds the target
                                val timeline = player.timeline()
                                // The window index is the first element of the lookup result for
                                // the target timestamp. If no window holds it, error throws
                                // IllegalStateException and nothing is posted.
                                val index = Timelines.findWindow(timeline, toSeconds)?.first
                                    ?: error("No window index found for seek target $toComponents")

                                // Offsets are in seconds and are turned into milliseconds by
                                // truncation, so a deltaTo of 12.3456 gives 12345. A null offset
                                // posts the fixed constant instead.
                                val positionMs = if (deltaTo != null) (deltaTo * 1000.0).toLong() else -9223372036854775807L
                                player.post(SeekLambda(index, positionMs, player))
                            }

                            SeekType.TimeShift -> {
                                // As with window seeks, the event and lastSeek are updated only in
                                // Public mode. The time-shift event carries the raw offsets rather
                                // than resolved times.
                                if (streamMode == StreamMode.Public) {
                                    host.lastSeek = playbackState
                                    val seekEvent = TimeShiftEvent(
                                        deltaFrom ?: Double.MAX_VALUE,
                                        deltaTo ?: Double.MAX_VALUE
                                    )
                                    stateManager.dispatch(seekEvent)
                                }

                                // Seek relative to the start of the live window
                                val session = host.session
                                // The live window is found through the WindowScope registered for
                                // the session's active key. A missing scope or a value of the
                                // wrong type fails the casts.
                                val key = session.state().activeKey.state.value as String?
                                val alo = (session.resolve(WindowScope::class, key) as WindowScope)
                                    .windowInfo.state.value as LiveWindow

                                // The target is made relative to the live window. For a non-HLS
                                // item with deltaTo 30.0 and startMs 5000, the position is 30000 -
                                // 5000 = 25000. HLS items subtract WindowTiming.hlsOffsetMs
                                // instead of startMs.
                                val fll = if (deltaTo == null) -9223372036854775807L else {
                                    if ((window.current() as PlayerSource).item.format == StreamFormat.Hls) {
                                        (deltaTo * 1000.0).toLong() - WindowTiming.hlsOffsetMs(alo)
                                    } else {
                                        (deltaTo * 1000.0).toLong() - alo.startMs
                                    }
                                }

                                // Unlike window seeks, this seek always uses index 0.
                                player.post(PositionLambda(0, fll, player))
                            }
                        }
                    }

                    is PlayheadStable -> {
                        // A stable playhead closes the stored seek with the completion event that
                        // matches its type. Clearing lastSeek afterwards keeps a second stable
                        // update from dispatching again. When no seek is stored, nothing is sent.
                        when (host.lastSeek?.seekType) {
                            null -> {}
                            SeekType.Window -> stateManager.dispatch(SeekedEvent())
                            SeekType.TimeShift -> stateManager.dispatch(TimeShiftedEvent())
                        }
                        host.lastSeek = null
                    }
                }
            }

            2 -> {
                val volumeState = p1 as VolumeState
                val host = receiver as CastPlayerController
                // The volume state is handed to the cast controller unchanged.
                host.onVolumeChanged(volumeState)
            }

            3 -> {
                val playState = p1 as PlayState
                val host = receiver as PlaybackStateController
                val sync = host.audioModeSync

                // This is the same audio-mode resync as in the playhead handler, done before any
                // player command.
                AudioModes.toBoolean(
                    sync.source.current().audioMode.state.value as AudioMode?
                )?.let { sync.apply(it) }

                val player = host.session
                val stateManager = host.dispatcher

                // Each branch compares against host.lastState, which still holds the previous
                // state until it is overwritten at the end. This means transitions, not single
                // states, decide which events fire.
                when (playState) {
                    PlayState.Idle -> {}
                    PlayState.Ready -> {
                        // Moving from a stall to Ready dispatches BufferingEvent.
                        if (host.lastState == PlayState.Stalled) {
                            stateManager.dispatch(BufferingEvent())
                        }

                        // The player is paused only while no external control value is set; when
                        // one is present, Ready leaves playback as it is.
                        val value = player.state().externalControl.state.value
                        if (value == null) {
                            host.player().pause()
                        }
                    }

                    PlayState.Started -> {
                        host.player().play()
                    }

                    PlayState.Stalled -> {
                        // Records whether playback was running when the stall began, so the
                        // Playing branch can tell a resume from a fresh start.
                        host.wasPlaying = host.lastState == PlayState.Playing
                        stateManager.dispatch(StallStarted())
                    }

                    PlayState.Playing -> {
                        host.player().play()

                        // After a stall, BufferingEvent always fires, but PlayingEvent fires only
                        // if playback was not running before the stall. Playing, Stalled, Playing
                        // therefore yields no new PlayingEvent, while Paused, Stalled, Playing
                        // yields one. The event carries the session position as a Double, and
                        // casting adds PlayingEventTail right after it.
                        if (host.lastState == PlayState.Stalled) {
                            stateManager.dispatch(BufferingEvent())
                            if (!host.wasPlaying) {
                                stateManager.dispatch(PlayingEvent((player.state().position.state.value as Number).toDouble()))
                                if (host.isCasting()) {
                                    stateManager.dispatch(PlayingEventTail())
                                }
                            }
                        } else {
                            stateManager.dispatch(PlayingEvent((player.state().position.state.value as Number).toDouble()))
                            if (host.isCasting()) {
                                stateManager.dispatch(PlayingEventTail())
                            }
                        }
                    }

                    PlayState.Paused -> {
                        // Every Paused state pauses the player and dispatches PausedEvent, even
                        // when the previous state was already Paused. Casting adds
                        // CastPlaybackFinishedEvent.
                        host.player().pause()

                        stateManager.dispatch(PausedEvent())
                        if (host.isCasting()) {
                            stateManager.dispatch(CastPlaybackFinishedEvent())
                        }
                    }
                }

                // This must stay last so the comparisons above see the previous state.
                host.lastState = playState
            }

            4 -> {
                val value = p1 as VolumeState
                val host = receiver as PlayerVolumeObserver

                val mute = value.muted
                val eventDispatcher = host.dispatcher
                val player = host.player

                // A muted state posts volume 0 and ignores level. MutedEvent fires only on a
                // change from unmuted to muted, so the first state ever seen, when lastVolume is
                // null, never dispatches.
                if (mute) {
                    player.post(VolumeLambda(player, 0f))

                    val p = host.lastVolume
                    if (p != null && !p.muted) {
                        eventDispatcher.dispatch(MutedEvent())
                    }
                } else {
                    // The level is divided by 100 before it is posted, so 40 becomes 0.4f.
                    val volume = value.level / 100.0f
                    player.post(VolumeLambda(player, volume))

                    val p = host.lastVolume
                    if (p != null && p.muted) {
                        eventDispatcher.dispatch(UnmutedEvent())
                    }
                }

                // Stored after dispatching so the next call compares against this state.
                host.lastVolume = value
            }

            5 -> {
                val composer = p1 as CompositionScope
                // This is the only variant that reads the second argument.
                val flags = (p2 as Number).toInt()
                val lambda = receiver as RenderBlock
                lambda.render(flags, composer)
            }

            else -> {
                // Any variant number not matched above ends up here, not only 6.
                val value = p1 as VolumeState
                val host = receiver as VolumeChangeHandler

                val isMute = value.muted
                val lol = host.controller
                val level = value.level

                // The volume is applied first, then the mute state
                if (isMute) {
                    // The tracker is captured once and reused in both steps. The session is read
                    // again before the second step, and each step is skipped when its read finds
                    // no session.
                    val session = lol.session
                    val tracker = lol.tracker
                    if (session != null) {
                        val controls = session.player.controls()
                        val state = controls.state
                        val wasMuted = state.isMuted()
                        controls.setVolume(level)
                        val item = tracker.currentItem
                        if (item != null) {
                            // The event is sent only while the tracker has a current item. It
                            // reports the mute flag read before setVolume, the requested level as
                            // a fraction, and the flag read afterwards.
                            tracker.send(AdEvent(item, wasMuted, level / 100.0f, state.isMuted()))
                        }
                    }
                    val nextSession = lol.session
                    if (nextSession != null) {
                        val controls = nextSession.player.controls()
                        val state = controls.state
                        val wasMuted = state.isMuted()
                        controls.mute()
                        val item = tracker.currentItem
                        if (item != null) {
                            // After mute, the event reports the volume the controls now hold
                            // rather than the requested level, and marks the state as muted.
                            tracker.send(AdEvent(item, wasMuted, state.volume() / 100.0f, true))
                        }
                    }
                } else {
                    val session = lol.session
                    val tracker = lol.tracker
                    if (session != null) {
                        val controls = session.player.controls()
                        val state = controls.state
                        val wasMuted = state.isMuted()
                        controls.setVolume(level)
                        val item = tracker.currentItem
                        if (item != null) {
                            tracker.send(AdEvent(item, wasMuted, level / 100.0f, state.isMuted()))
                        }
                    }
                    // This repeats the two steps of the mute branch but ends with unmute, so the
                    // event is marked unmuted.
                    val nextSession = lol.session
                    if (nextSession != null) {
                        val controls = nextSession.player.controls()
                        val state = controls.state
                        val wasMuted = state.isMuted()
                        controls.unmute()
                        val item = tracker.currentItem
                        if (item != null) {
                            tracker.send(AdEvent(item, wasMuted, state.volume() / 100.0f, false))
                        }
                    }
                }
            }
        }
        // Every variant reaches this line, so the function reference always yields Unit.
        return Unit
    }
}
