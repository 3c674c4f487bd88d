package scope;

import contexts.CoroutineContext;

import coroutines.AbstractCoroutine;
import coroutines.ParentHandle;
import coroutines.ScopeConfig;
import coroutines.ScopeState;

import app.util5.ComposeHelpersKt;

import app.ads.bridge.MultiRoleHolder;

import service.OwnedScope;

public final class ServiceScope implements OwnedScope {
    public final MultiRoleHolder owner;
    public final CoroutineContext context;

    public ServiceScope(String str, AbstractCoroutine parent, MultiRoleHolder owner, ScopeConfig config) {
        // Null checks: both owner and config must be non-null before any field is set.
        owner.getClass();
        config.getClass();
        this.owner = owner;
        ScopeFailureHandler scopeFailureHandler = new ScopeFailureHandler(str);
        // The failure handler gets the same name as ScopeState, so child failures are reported
        // under this scope's name.
        this.context = ComposeHelpersKt.plusContext(new ScopeState(str), config).plus(scopeFailureHandler).plus(new ParentHandle(parent));
    }

    @Override // service.OwnedScope
    public final MultiRoleHolder getOwner() {
        return this.owner;
    }

    @Override // service.OwnedScope
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
