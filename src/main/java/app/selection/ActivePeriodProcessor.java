/*
 * Per-period bridge object that starts a CaptureTileTask coroutine in its own scope for DASH
 * sources only. That task receives this object, and dispose cancels it. The fields hold the period
 * id, state store, dispatcher, player and period context that the task reads. Construction already
 * starts the work, so dispose must be called to stop it.
 */
package app.selection;

import app.playback.SourceStateStoreWrapper;
import app.player5.PlaybackController;
import scope.ScopeFactory;

import app.selection.EventDispatcher;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import session.SessionContext;

import scope.ServiceScope;

import source.config.SourceConfig;
import source.config.SourceItem;

import bridge.JsBridge;

public final class ActivePeriodProcessor implements JsBridge {
    /**
     * This class never assigns this field, so it stays null unless other code sets it.
     */
    public PeriodHolder job;
    public final String periodId;
    public final SourceStateStoreWrapper events;
    public final EventDispatcher store;
    public final PlaybackController player;
    public final PeriodContext context;
    public final ServiceScope scope;

    public ActivePeriodProcessor(String periodId, SessionContext contextHolder, SourceConfig config,
                                 SourceStateStoreWrapper events, EventDispatcher store,
                                 PlaybackController player, PeriodContext context) {
        this.periodId = periodId;
        this.events = events;
        this.store = store;
        this.player = player;
        this.context = context;
        // The scope is created before the launch below because the task runs inside it and dispose
        // cancels it.
        this.scope = ScopeFactory.createLogger(contextHolder,
                "ActivePeriodProcessor");
        SourceItem dash = SourceItem.Dash;
        // Other source types get no task, so dispose then only cancels a scope that has nothing
        // running.
        if (config.type == dash) {
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new CaptureTileTask(this, null));
        }
    }

    @Override
    public final void dispose() {
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
