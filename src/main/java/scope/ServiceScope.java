package scope;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import session.SessionContext;

public final class ServiceScope implements SessionContext {
    public final Object owner;
    public final CoroutineContext context;

    public ServiceScope(String str, Job parent, Object owner, CoroutineContext config) {
        // Null checks: both owner and config must be non-null before any field is set.
        owner.getClass();
        config.getClass();
        this.owner = owner;
        ScopeFailureHandler scopeFailureHandler = new ScopeFailureHandler(str);
        // The failure handler gets the same name as the CoroutineName, so child failures are
        // reported under this scope's name.
        this.context = new CoroutineName(str).plus(config).plus(scopeFailureHandler).plus(JobKt.Job(parent));
    }

    @Override // session.SessionContext
    public final Object getOwner() {
        return this.owner;
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
