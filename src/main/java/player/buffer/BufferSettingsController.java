/*
 * Connects player configuration flows to the shared ItemSetRecorder held in settings. The
 * constructor null-checks its inputs and builds a coroutine scope from the session context. It
 * then launches one observer per setting through observeSetting, each pairing a StateFlow with a
 * collector that writes one recorder field. One TrackBufferUpdater launch resets per-item loading
 * states. Every coroutine runs in the one scope, so dispose cancels them together.
 */
package player.buffer;

import app.playback.PlayerStore;
import app.player5.ItemSetRecorder;
import scope.ScopeFactory;
import app.scope.ContextHolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlow;
import bridge.JsBridge;
import scope.ServiceScope;
import session.SessionContext;

public final class BufferSettingsController implements JsBridge {
    public final PlayerStore config;
    public final ContextHolder metrics;
    public final ServiceScope scope;
    public final ItemSetRecorder settings;

    public BufferSettingsController(SessionContext sessionContext, PlayerStore playerStore, ItemSetRecorder itemSetRecorder, ContextHolder sessionMetrics) {
        // getClass serves as a null check: a null argument throws NullPointerException before any
        // field is assigned.
        sessionContext.getClass();
        playerStore.getClass();
        itemSetRecorder.getClass();
        sessionMetrics.getClass();
        this.config = playerStore;
        this.settings = itemSetRecorder;
        this.metrics = sessionMetrics;
        // The scope must be created before the observe calls below, which launch into it.
        this.scope = ScopeFactory.createLogger(sessionContext, "BufferSettingsProcessing main");
        // SettingsInitializer was started before any observer; its launch body is held by no file.
        // enabled is read from the snapshot, while the other settings are read from the reducer.
        observeSetting(playerStore.getSnapshot().sourceRef.state, new EnabledCollector(this, null));
        // Pairings are by position: forwardBufferTarget drives maxBuffer, startupThreshold
        // targetBuffer, forwardBufferThreshold bitrate, restartThreshold minBuffer; swapping
        // collectors silently swaps fields.
        observeSetting(playerStore.getReducer().forwardBufferTarget.state, new MaxBufferCollector(this, null));
        observeSetting(playerStore.getReducer().startupThreshold.state, new TargetBufferCollector(this, null));
        observeSetting(playerStore.getReducer().forwardBufferThreshold.state, new BitrateCollector(this, null));
        observeSetting(playerStore.getReducer().restartThreshold.state, new MinBufferCollector(this, null));
        // Launched last, but with default start, so when it runs relative to the observers depends
        // on the scope's dispatcher.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackBufferUpdater(this, null));
    }

    @Override // bridge.JsBridge
    public final void dispose() {
        // dispose cancels the scope, and with it every launch above.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    /**
     * Wraps the flow and the template block in a LinearAdSurrogate and launches it in this
     * controller's scope, so dispose also stops it.
     */
    public final void observeSetting(StateFlow value, kotlin.jvm.functions.Function2<Object, Object, Object> block) {
        LinearAdSurrogate observer = new LinearAdSurrogate(value, this, block, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, observer);
    }
}
