package galvezo;

import async.CoroutineLauncher;

import bridge.JsBridge;

import collections.EmptyList;

import media.config.PlayerConfig;

import context.CoroutineContextHolder;

import java.util.LinkedHashSet;

import app.player5.PlaybackController;

import scope.ServiceScope;

import scopes.ScopeFactory;

import app.playback.SourceStateStoreWrapper;

public final class InterstitialsProcessingService implements JsBridge {
    public final String id;
    public final SourceStateStoreWrapper sourceStateStore;
    public final PlaybackController playbackController;
    public final CacheController cacheController;
    public final ServiceScope scope;
    public final LinkedHashSet handled;
    public Object items;

    public InterstitialsProcessingService(String id, CoroutineContextHolder contextHolder, SourceStateStoreWrapper sourceStateStore, PlaybackController playbackController, PlayerConfig config, CacheController cacheController) {
        // Each getClass call throws NullPointerException on a null argument, before anything is
        // stored or launched.
        id.getClass();
        contextHolder.getClass();
        sourceStateStore.getClass();
        playbackController.getClass();
        config.getClass();
        cacheController.getClass();
        this.id = id;
        this.sourceStateStore = sourceStateStore;
        this.playbackController = playbackController;
        this.cacheController = cacheController;
        this.scope = ScopeFactory.create(contextHolder, "InterstitialsProcessingService", 2);
        this.handled = new LinkedHashSet();
        // Starts empty so readers see an empty list until the collecting job sets items.
        this.items = EmptyList.INSTANCE;
        // When the feature is off, no job runs and items stays empty.
        if (config.features.interstitialsEnabled) {
            CoroutineLauncher.launch(this.scope, null, null, new CollectSourceJob(this, null), 3);
        }
    }

    @Override
    public final void release() {
        // Cancelling the scope stops the collecting job; handled and items are left as they are.
        CoroutineLauncher.cancel(this.scope, null);
    }
}
