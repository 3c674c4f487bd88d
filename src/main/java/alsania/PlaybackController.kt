package alsania

import app.selection.EventDispatcher
import app.error.ErrorCode
import bridge.JsBridge
import app.player5.PlaybackController as PlayerWrapper
import app.playback.PlayerStore
import app.playback.SetPlaybackSuppressed
import app.playback.UpdatePlayback
import app.playback.events.Error as ErrorEvent
import app.playback.events.Ready as PlayEvent
import app.playback.events.PlayEvent as PlaySpeedEvent
import app.playback.events.PlayerEvent
import app.playback.events.SetSpeedAction
import app.playback2.PlayState
import app.playback2.SeekOrigin
import app.playback2.SeekingPlaybackState
import app.playback2.StablePlaybackState
import app.playback2.SuppressionReason
import playstate.isPlaying

/**
 * Raw state codes compared with player.playbackState. Any other code passes through
 * handleLoadState without effect.
 */
internal const val PLAYER_STATE_BUFFERING = 2
internal const val PLAYER_STATE_READY = 3
internal const val PLAYER_STATE_ENDED = 4

/**
 * Any suppression code not listed here is reported as an error and stored as Unknown.
 */
internal const val SUPPRESSION_REASON_NONE = 0
internal const val SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS = 1
internal const val SUPPRESSION_REASON_UNSUITABLE_AUDIO_ROUTE = 3

/**
 * Detects any playback-related change and updates the [PlayState]
 *
 * @param store The [PlayerStore] to update
 * @param eventDispatcher The [EventDispatcher] to dispatch events to
 * @param player The player whose changes are observed
 */
internal class PlaybackController(
    internal val store: PlayerStore,
    private val eventDispatcher: EventDispatcher,
    internal val player: PlayerWrapper
) : JsBridge {
    /**
     * Set by dispose. Callers check it after dispatching, because event handlers may release the
     * controller mid-call.
     */
    var released = false
    /**
     * Makes PlayEvent fire only on the first ready state of this controller.
     */
    private var hasStarted = false
    private val listener = PlayerEventListener(this)

    /**
     * The listener is added first. The current state is then applied once, so the store matches
     * the player before any callback arrives.
     */
    init {
        // activate listener
        player.addAudioListener(listener)

        // get the current state for first launch
        val playWhenReady = player.runBlocking { player.player.playWhenReady } as Boolean
        handlePlaybackChange(
            player.runBlocking { player.player.playbackState } as Int,
            player.runBlocking { player.player.playbackSuppressionReason } as Int,
            playWhenReady
        )

        handleLoadState(player.runBlocking { player.player.playbackState } as Int)
    }

    override fun dispose() {
        released = true
        player.removeAudioListener(listener)
    }

    /**
     * Fetches the current playback state
     */
    fun getPlaybackState() = store.getSnapshot().playback.state.value

    /**
     * Using the given 'loadState' and the
     * current playback mode, this function decides
     * if it should change the playhead mode or not
     *
     * @param loadState The player state
     */
    internal fun handleLoadState(loadState: Int) {
        // Read before any dispatch below changes the play state.
        val isPlaying =
            store.snapshot.phaseState
                .state
                .value
                .let(::isPlaying)

        when(loadState) {
            PLAYER_STATE_READY -> {
                if(!hasStarted) {
                    hasStarted = true
                    dispatchEvent(eventDispatcher, PlayEvent())
                }
                if(isPlaying)
                    store.dispatch(UpdatePlayback(PlayState.Playing))
            }
            // Buffering during a public seek does not mark the playhead stalled. Only stable
            // playback or an internal seek does.
            PLAYER_STATE_BUFFERING -> {
                when(val state = getPlaybackState()) {
                    is StablePlaybackState ->
                        Unit
                    is SeekingPlaybackState -> {
                        if(state.origin != SeekOrigin.Internal)
                            return
                    }
                }

                if(isPlaying)
                    store.dispatch(UpdatePlayback(
                        PlayState.Stalled
                    ))
            }
            // Finished is set regardless of whether playback was running.
            PLAYER_STATE_ENDED -> {
                store.dispatch(UpdatePlayback(PlayState.Finished))
            }
        }
    }

    /**
     * Using the given data, performs the necessary
     * actions to update the state of playhead
     *
     * @param state The player state
     * @param suppressReason The reason for suppressing playback
     * @param playWhenReady Whether the player should play once it is ready
     */
    internal fun handlePlaybackChange(
        state: Int,
        suppressReason: Int,
        playWhenReady: Boolean
    ) {
        val isPlaying =
            store.snapshot.phaseState
                .state
                .value
                .let(::isPlaying)

        when {
            // Play is set first, then Playing if the player is already ready. PlaySpeedEvent fires
            // only when coming from a non-playing state.
            playWhenReady && suppressReason == SUPPRESSION_REASON_NONE -> {
                store.dispatch(UpdatePlayback(
                    PlayState.Play
                ))

                if(!isPlaying)
                    dispatchEvent(eventDispatcher, PlaySpeedEvent(
                        time = store.snapshot.progressState.state.value
                    ))

                if(state == PLAYER_STATE_READY)
                    store.dispatch(UpdatePlayback(
                        PlayState.Playing
                    ))
            }
            else -> {
                // With no suppression, a false playWhenReady means the user paused.
                val suppressState = when(suppressReason) {
                    SUPPRESSION_REASON_NONE ->
                        UpdatePlayback(PlayState.Paused)
                    SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS ->
                        SetPlaybackSuppressed(SuppressionReason.TransientAudioFocusLoss)
                    SUPPRESSION_REASON_UNSUITABLE_AUDIO_ROUTE ->
                        SetPlaybackSuppressed(SuppressionReason.UnsuitableAudioRoute)
                    else -> {
                        // This error is dispatched directly, outside the released guard of
                        // dispatchEvent. Playback is still marked suppressed.
                        eventDispatcher.dispatchEvent(
                            ErrorEvent(
                                ErrorCode.General,
                                "Unknown playback suppression reason detected", null, null
                            )
                        )
                        SetPlaybackSuppressed(SuppressionReason.Unknown)
                    }
                }
                store.dispatch(suppressState)

                // The speed action is sent only when leaving a playing state.
                if(isPlaying)
                    dispatchEvent(eventDispatcher, SetSpeedAction(
                        timeShift = store.snapshot.progressState.state.value
                    ))
            }
        }
    }

    /**
     * Dispatches the given event, with some guards
     *
     * @param eventDispatcher The [EventDispatcher] to dispatch the event to
     * @param event The event to dispatch
     */
    private fun dispatchEvent(
        eventDispatcher: EventDispatcher,
        event: PlayerEvent
    ) {
        // Handlers run during this call. If one of them released the controller, an
        // IncorrectApiUsage error follows the event.
        eventDispatcher.dispatchEvent(event)
        if(released) {
            // emit a message to notify the developer

            eventDispatcher.dispatchEvent(ErrorEvent(
                code = ErrorCode.IncorrectApiUsage,
                message = run {
                    val eventClassName = event.javaClass.kotlin.simpleName

                    "Possible incorrect API usage: `$eventClassName` event handling caused the player to be unloaded. If you are calling `Player.unload()` or `Player.destroy()`, please make sure to dispatch it to the main looper (E.g. with `mainHandler.post {}` or `mainScope.launch {}`)."
                }, data = null, deficiencyData = null
            ))
        }
    }
}
