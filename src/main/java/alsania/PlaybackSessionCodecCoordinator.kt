/*
 * Ties a player's decoding state to store flows. Construction registers the instance in a
 * TrackSelectionState slot, then launches two collectors: one on a combination of three store
 * states, one on the timeline state alone. The combined collector runs on codecScope and the
 * timeline collector on scope. dispose cancels both scopes before clearing the slot it filled, so
 * the holder points at this instance only between construction and dispose.
 */
package alsania

import kotlinx.coroutines.cancel
import app.playback.PlayerStore
import app.player5.ExoPlayerConfig
import app.player5.PlaybackController
import app.playback.ReleaseDecoderOnAdBreak
import scope.createLogger
import dispatch.MainHandlerDispatcher
import scope.ServiceScope
import session.SessionContext
import kotlinx.coroutines.Job
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlin.coroutines.EmptyCoroutineContext
import alsania.TrackSelectionState as AdHolder
import app.playback2.PlayState
import bridge.JsBridge

public class PlaybackSessionCodecCoordinator(
    val player: PlayerStore,
    val sessionRegistry: AdHolder,
    val exoPlayer: PlaybackController,
    @JvmField val analytics: MainHandlerDispatcher,
    config: ExoPlayerConfig,
    context: SessionContext,
) : JsBridge {
    val scope: ServiceScope
    val codecScope: ServiceScope
    val isVideo: Boolean = config.isAdPlayer

    @JvmField var active: Boolean
    public override fun dispose(): Unit {
        // Both scopes are cancelled first, which stops the collectors launched in init before the
        // registry slot is cleared.
        this.scope.cancel()
        this.codecScope.cancel()
        // Clears the same slot that init filled, chosen by the same isVideo value; the early
        // return leaves the other slot untouched.
        if (this.isVideo) {
            this.sessionRegistry.audioTracks = null
            return
        }
        this.sessionRegistry.textTracks = null
    }

    // Turns video off and dispatches a decoder release once the load-end flag is set.
    suspend fun awaitAndSwitchCodec() {
        // The flag is read once rather than awaited, so a false value returns at once without
        // waiting or touching the player.
        if (!(this.player.snapshot.flagState.state.value as Boolean)) {
            return
        }
        // Video is disabled first, and only then does the store receive ReleaseDecoderOnAdBreak.
        this.exoPlayer.setVideoEnabled(false)
        this.player.dispatch(ReleaseDecoderOnAdBreak())
    }
    init {
        this.scope = context.createLogger("PlaybackSessionCodecCoordinator")
        // Falls back to EmptyCoroutineContext when the context carries no dispatcher, so
        // codecScope always gets a context value.
        val d1 = context.coroutineContext[ContinuationInterceptor] ?: EmptyCoroutineContext
        this.codecScope = ServiceScope(
            "PlaybackSessionCodecCoordinator",
            context.coroutineContext[Job],
            context.owner,
            d1,
        )
        this.active = !config.delayDecodingUntilPlayback
        // Registers itself in the holder slot that matches the player kind.
        if (this.isVideo) {
            sessionRegistry.audioTracks = this
        } else {
            sessionRegistry.textTracks = this
        }
        val stateFlowFactory = this.player.snapshot.timelineRef.state
        val loadEndFlowFactory = this.player.snapshot.flagState.state
        val durationMsFlowFactory = this.player.snapshot.phaseState.state
        val stalledJobFactory = StalledStateJob(this, null)
        val sourceFlows = arrayOf(stateFlowFactory, loadEndFlowFactory, durationMsFlowFactory)
        // The three states are folded into one Boolean through StalledStateJob, and
        // distinctUntilChanged drops repeats. CodecSwitchJob therefore runs only when that Boolean
        // changes; for example, true, true, false yields true and then false.
        val newStateFlowFactory = combine(stateFlowFactory, loadEndFlowFactory, durationMsFlowFactory, stalledJobFactory as suspend (Any?, Any?, PlayState) -> Boolean).distinctUntilChanged()
        val decodingJobFactory = CodecSwitchJob(this, null)
        val decodingCoroutine = newStateFlowFactory.onEach(decodingJobFactory as suspend (Boolean) -> Unit)
        decodingCoroutine.launchIn(this.codecScope)
        val decodingWarningSourceFlow = this.player.snapshot.timelineRef.state
        val decodingWarningJobFactory = DecodingWarningJob(this, null)
        val decodingWarningFlowJob = decodingWarningSourceFlow.onEach(decodingWarningJobFactory as suspend (Any?) -> Unit)
        // The timeline collector lives in scope, separate from codecScope, though dispose cancels
        // both together.
        decodingWarningFlowJob.launchIn(this.scope)
    }
}
