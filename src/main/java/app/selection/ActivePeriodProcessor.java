package app.selection;

import app.playback.SourceStateStoreWrapper;
import app.player5.PlaybackController;
import app.util4.AppUtils;

import dispatch.PlayerEventDispatcher;

import launcher.CoroutineLauncher;

import session.CoroutineContextHolder;

import scope.ServiceScope;

import source.config.SourceConfig;
import source.config.SourceItem;

import lifecycle.JsBridge;

/**
 * Per-period processor whose coroutines all live in scope until release.
 */
public final class ActivePeriodProcessor implements JsBridge {
    public PeriodHolder job;
    public final String periodId;
    public final SourceStateStoreWrapper events;
    public final PlayerEventDispatcher store;
    public final PlaybackController player;
    public final PeriodContext context;
    public final ServiceScope scope;

    public ActivePeriodProcessor(String periodId, CoroutineContextHolder contextHolder, SourceConfig config,
                                 SourceStateStoreWrapper events, PlayerEventDispatcher store,
                                 PlaybackController player, PeriodContext context) {
        this.periodId = periodId;
        this.events = events;
        this.store = store;
        this.player = player;
        this.context = context;
        // The scope is built from the context holder with the tag "ActivePeriodProcessor"; release
        // cancels it.
        this.scope = AppUtils.createLogger(contextHolder,
                "ActivePeriodProcessor", 2);
        SourceItem dash = SourceItem.Dash;
        // The capture task starts only for DASH sources. Other source types get a scope that stays
        // idle.
        if (config.type == dash) {
            CoroutineLauncher.launch(scope, null, null,
                    new CaptureTileTask(this, null), 3);
        }
    }

    @Override
    public final void release() {
        // Cancels every coroutine launched in scope, including the capture task when it was
        // started.
        CoroutineLauncher.cancel(this.scope, null);
    }
}
