/*
 * Sets up a named coroutine scope from the session context and, when the player config's tweaks
 * turn HLS interstitials on, starts a CollectSourceJob in that scope; dispose cancels the scope.
 * It also keeps a set of handled entries, which starts empty, and an item list that starts as an
 * empty list.
 */
package galvezo;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import bridge.JsBridge;

import kotlin.collections.EmptyList;

import media.config.PlayerConfig;

import session.SessionContext;

import java.util.LinkedHashSet;

import app.player5.PlaybackController;

import scope.ServiceScope;

import scope.ScopeFactory;

import app.playback.SourceStateStoreWrapper;

public final class InterstitialsProcessingService implements JsBridge {
    public final String id;
    public final SourceStateStoreWrapper sourceStateStore;
    public final PlaybackController playbackController;
    public final CacheController cacheController;
    public final ServiceScope scope;
    public final LinkedHashSet handled;
    public Object items;

    public InterstitialsProcessingService(String id, SessionContext contextHolder, SourceStateStoreWrapper sourceStateStore, PlaybackController playbackController, PlayerConfig config, CacheController cacheController) {
        // Each argument is checked for null first, so a null throws before any field is assigned
        // or a job starts.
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
        this.scope = ScopeFactory.createLogger(contextHolder, "InterstitialsProcessingService");
        this.handled = new LinkedHashSet();
        this.items = EmptyList.INSTANCE;
        // The flag is read only here, so turning it on after construction does not start the job
        // for this instance.
        if (config.getTweaksConfig().getEnableHlsInterstitials()) {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectSourceJob(this, null));
        }
    }

    @Override
    public final void dispose() {
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
