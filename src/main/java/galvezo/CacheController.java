/*
 * Holds an ads controller, a coroutine scope made from the session context and an
 * insertion-ordered map; dispose empties the map and cancels the scope.
 */
package galvezo;

import ads.player.AdsController;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import bridge.JsBridge;

import session.SessionContext;

import java.util.LinkedHashMap;

import scope.ServiceScope;

import scope.ScopeFactory;

public final class CacheController implements JsBridge {
    public final AdsController adsController;
    public final ServiceScope scope;
    public final LinkedHashMap cache;

    public CacheController(AdsController adsController, SessionContext contextHolder) {
        // Throws on a null session context before any field is set; the ads controller gets no
        // such check.
        contextHolder.getClass();
        this.adsController = adsController;
        this.scope = ScopeFactory.createLogger(contextHolder);
        this.cache = new LinkedHashMap();
    }

    @Override
    public final void dispose() {
        this.cache.clear();
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
