/*
 * Owns a coroutine scope built from the session context and launches a SettingsSyncJob in it at
 * construction, passing the state store, this holder and the event dispatcher. dispose cancels the
 * scope, and with it that job. attached starts false and items starts empty; both are public
 * mutable fields on the holder handed to the job.
 */
package app.player.session;

import app.playback.SourceStateStoreWrapper;
import scope.ScopeFactory;
import dispatch.PlayerEventDispatcher;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineScopeKt;

import java.util.List;

import scope.ServiceScope;

public final class JobHolder implements bridge.JsBridge {
    public boolean attached;
    public final ServiceScope scope;
    public List items;

    public JobHolder(session.SessionContext coroutineContextHolder, SourceStateStoreWrapper sourceStateStoreWrapper, PlayerEventDispatcher playerEventDispatcher) {
        // These getClass calls reject null arguments before any scope is created or job launched.
        coroutineContextHolder.getClass();
        sourceStateStoreWrapper.getClass();
        playerEventDispatcher.getClass();
        this.scope = ScopeFactory.createLogger(coroutineContextHolder);
        this.items = kotlin.collections.CollectionsKt.emptyList();
        // CoroutineStart.DEFAULT schedules the job right away instead of waiting for an explicit
        // start.
        BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SettingsSyncJob(sourceStateStoreWrapper, this, playerEventDispatcher, null));
    }

    @Override
    public final void dispose() {
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
