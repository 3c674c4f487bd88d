package player.buffer;

import app.playback.PlayerStore;
import app.player5.ItemSetRecorder;
import app.util4.AppUtils;
import bridge.JsBridge;
import Nh.A_2;
import Qh.a0_2;
import scope.ServiceScope;
import session.SessionContext;
import session.SessionMetrics;

/**
 * Feeds player-store settings into the ItemSetRecorder, and all of its coroutines are started on
 * the scope.
 */
public final class BufferSettingsController implements JsBridge {
    public final PlayerStore config;
    public final SessionMetrics metrics;
    public final ServiceScope scope;
    public final ItemSetRecorder settings;

    public BufferSettingsController(SessionContext sessionContext, PlayerStore playerStore, ItemSetRecorder itemSetRecorder, SessionMetrics sessionMetrics) {
        // Each getClass() rejects a null argument with NullPointerException before any field is
        // set.
        sessionContext.getClass();
        playerStore.getClass();
        itemSetRecorder.getClass();
        sessionMetrics.getClass();
        this.config = playerStore;
        this.settings = itemSetRecorder;
        this.metrics = sessionMetrics;
        // The scope must exist before the launches below, since each is started on it.
        this.scope = AppUtils.createLogger(sessionContext, "BufferSettingsProcessing main", 2);
        // SettingsInitializer is started before any observer.
        A_2.y(this.scope, null, null, new SettingsInitializer(this, null), 3);
        // enabled is read from the snapshot, while the other settings are read from settings().
        observeSetting(playerStore.getSnapshot().enabled.state, new EnabledCollector(this, null));
        observeSetting(playerStore.settings().maxBuffer.state, new MaxBufferCollector(this, null));
        observeSetting(playerStore.settings().targetBuffer.state, new TargetBufferCollector(this, null));
        observeSetting(playerStore.settings().bitrate.state, new BitrateCollector(this, null));
        observeSetting(playerStore.settings().minBuffer.state, new MinBufferCollector(this, null));
        A_2.y(this.scope, null, null, new ShaderUniform(this, null), 3);
    }

    @Override // bridge.JsBridge
    public final void release() {
        // release hands the scope to A_2.h.
        A_2.h(this.scope, null);
    }

    /**
     * Each call starts its own LinearAdSurrogate on the scope, pairing one state with one
     * collector body.
     */
    public final void observeSetting(a0_2 value, kotlin.jvm.functions.Function2<Object, Object, Object> block) {
        LinearAdSurrogate observer = new LinearAdSurrogate(value, this, block, null);
        A_2.y(this.scope, null, null, observer, 3);
    }
}
