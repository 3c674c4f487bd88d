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
import coroutines.CoroutineLauncher
import dispatching.ScopeDispatcher
import flows.StateFlowFactory
import flows.CombinedFlow
import app.paging.JobHolderWithScopeReference
import bridge.JsBridge

public class PlaybackSessionCodecCoordinator(
    val player: PlayerStore,
    val sessionRegistry: AdHolder,
    val exoPlayer: PlaybackController,
    val analytics: MainHandlerDispatcher,
    config: ExoPlayerConfig,
    context: SessionContext,
) : JsBridge {
    val scope: ServiceScope
    val codecScope: ServiceScope
    val isVideo: Boolean = config.isVideo

    var active: Boolean
    /**
     * Both scopes are cancelled before the holder slot is cleared, so the two collectors are
     * stopped by the time this coordinator is unregistered. Only the slot that init filled for
     * this player kind is cleared.
     */
    public override fun dispose(): Unit {
        this.scope.cancel()
        this.codecScope.cancel()
        if (this.isVideo) {
            this.sessionRegistry.videoCoordinator = null
            return
        }
        this.sessionRegistry.defaultCoordinator = null
    }

    // Turns video off and dispatches a decoder release once the load-end flag is set.
    suspend fun awaitAndSwitchCodec() {
        // Does nothing until loadEnd holds true. The cast throws if that flow holds anything other
        // than a Boolean.
        if (!(this.player.snapshot.loadEnd.flow.value as Boolean)) {
            return
        }
        this.exoPlayer.setVideoEnabled(false)
        this.player.dispatch(ReleaseDecoderOnAdBreak())
    }
    init {
        this.scope = context.createLogger("PlaybackSessionCodecCoordinator")
        val d1 = context.scopeConfig().dispatcher as ScopeDispatcher
        // A second scope with its own job from the context. The codec-switch collector runs here,
        // apart from the warning collector in scope. Dispose cancels both scopes.
        this.codecScope = ServiceScope(
            "PlaybackSessionCodecCoordinator",
            CoroutineLauncher.job(context.coroutineContext),
            context.scopeConfig(),
            d1,
        )
        this.active = !config.startInactive
        // Registers itself in the holder slot that matches the player kind.
        if (this.isVideo) {
            sessionRegistry.videoCoordinator = this
        } else {
            sessionRegistry.defaultCoordinator = this
        }
        val stateFlowFactory = this.player.snapshot.state.flow
        val loadEndFlowFactory = this.player.snapshot.loadEnd.flow
        val durationMsFlowFactory = this.player.snapshot.durationMs.flow
        val stalledJobFactory = StalledStateJob(this, null)
        val sourceFlows = arrayOf(stateFlowFactory, loadEndFlowFactory, durationMsFlowFactory)
        // State, loadEnd and durationMs are combined through StalledStateJob. Distinct drops
        // repeated results, so the codec-switch job runs only when the combined value changes.
        val newStateFlowFactory = StateFlowFactory.distinct(CombinedFlow(sourceFlows, stalledJobFactory))
        val decodingJobFactory = CodecSwitchJob(this, null)
        val decodingCoroutine = JobHolderWithScopeReference(2, newStateFlowFactory, decodingJobFactory)
        StateFlowFactory.collectIn(decodingCoroutine, this.codecScope)
        val decodingWarningSourceFlow = this.player.snapshot.state.flow
        val decodingWarningJobFactory = DecodingWarningJob(this, null)
        val decodingWarningFlowJob = JobHolderWithScopeReference(2, decodingWarningSourceFlow, decodingWarningJobFactory)
        // The warning job watches state alone and is collected in scope, not codecScope.
        StateFlowFactory.collectIn(decodingWarningFlowJob, this.scope)
    }
}
