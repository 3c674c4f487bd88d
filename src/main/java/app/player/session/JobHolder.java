package app.player.session;

import app.playback.SourceStateStoreWrapper;
import scope.ScopeFactory;
import dispatch.PlayerEventDispatcher;

import Nh.A_2;

import ig.v_2;

import java.util.List;

import scope.ServiceScope;

/**
 * Owns a scope running the settings sync job; release ends that scope together with the job.
 */
public final class JobHolder implements bridge.JsBridge {
    public boolean attached;
    public final ServiceScope scope;
    public List items;

    public JobHolder(session.SessionContext coroutineContextHolder, SourceStateStoreWrapper sourceStateStoreWrapper, PlayerEventDispatcher playerEventDispatcher) {
        // Null arguments fail at once through getClass().
        coroutineContextHolder.getClass();
        sourceStateStoreWrapper.getClass();
        playerEventDispatcher.getClass();
        this.scope = ScopeFactory.createLogger(coroutineContextHolder);
        this.items = v_2.a;
        // The job receives this holder, so it can update items and attached.
        A_2.y(this.scope, null, null, new SettingsSyncJob(sourceStateStoreWrapper, this, playerEventDispatcher, null), 3);
    }

    @Override
    public final void dispose() {
        A_2.h(this.scope, null);
    }
}
