package scope;

import contexts.CoroutineContext;
import contexts.CoroutineElement;

import coroutines.JobKey;
import coroutines.SessionStore;

import app.util5.PlayerUtils;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import owners.ScopeOwner;

import strings.HashUtil;

/**
 * Coroutine exception handler with two modes: mode 0 keeps a scope name in target, mode 1 keeps a
 * ScopeOwner. The mode is fixed by which constructor ran.
 */
public final class ScopeFailureHandler extends CoroutineElement implements SessionStore {
    public final int mode;

    public final Object target;

    public ScopeFailureHandler(String str) {
        super(JobKey.INSTANCE);
        this.mode = 0;
        this.target = str;
    }

    @Override // coroutines.SessionStore
    public final void handleException(Throwable th, CoroutineContext context) throws Throwable {
        // Mode 0 holds a scope name and rethrows the failure; mode 1 holds an owner.
        switch (this.mode) {
            case 0:
                Objects.toString(context);
                Objects.toString(th);
                // Cancellation passes through untouched. Any other failure gets a suppressed
                // exception naming the scope, so the trace shows which scope's child failed.
                if (!(th instanceof CancellationException)) {
                    PlayerUtils.addSuppressedException(th, new IllegalStateException(HashUtil.concat(new StringBuilder("Child of scope "), (String) this.target, " failed")));
                }
                // Mode 0 always rethrows, so the failure still propagates after being tagged.
                throw th;
            // Any other mode only null-checks the owner and returns, so the failure stops here.
            default:
                ((ScopeOwner) this.target).getClass();
                return;
        }
    }

    public ScopeFailureHandler(ScopeOwner scopeOwner) {
        super(JobKey.INSTANCE);
        this.mode = 1;
        this.target = scopeOwner;
    }
}
