package app.player.session;

import app.playback.SourceStateStoreWrapper;
import app.util4.AppUtils;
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

    public JobHolder(context.CoroutineContextHolder coroutineContextHolder, SourceStateStoreWrapper sourceStateStoreWrapper, PlayerEventDispatcher playerEventDispatcher) {
        // Null arguments fail at once through getClass().
        coroutineContextHolder.getClass();
        sourceStateStoreWrapper.getClass();
        playerEventDispatcher.getClass();
        this.scope = AppUtils.createLogger(coroutineContextHolder, null, 3);
        this.items = v_2.a;
        // The job receives this holder, so it can update items and attached.
        A_2.y(this.scope, null, null, new SettingsSyncJob(sourceStateStoreWrapper, this, playerEventDispatcher, null), 3);
    }

    @Override
    public final void release() {
        A_2.h(this.scope, null);
    }
}
