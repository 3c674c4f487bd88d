package galvezo;

import ads.player.AdsController;

import async.CoroutineLauncher;

import bridge.JsBridge;

import context.CoroutineContextHolder;

import java.util.LinkedHashMap;

import scope.ServiceScope;

import scopes.ScopeFactory;

public final class CacheController implements JsBridge {
    public final AdsController adsController;
    public final ServiceScope scope;
    public final LinkedHashMap cache;

    public CacheController(AdsController adsController, CoroutineContextHolder contextHolder) {
        // Throws NullPointerException early if the context holder is null.
        contextHolder.getClass();
        this.adsController = adsController;
        this.scope = ScopeFactory.create(contextHolder, null, 3);
        this.cache = new LinkedHashMap();
    }

    @Override
    public final void release() {
        // The cache is cleared before the scope is cancelled.
        this.cache.clear();
        CoroutineLauncher.cancel(this.scope, null);
    }
}
