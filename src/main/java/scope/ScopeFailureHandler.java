package scope;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import session.SessionContext;

/**
 * Coroutine exception handler with two modes: mode 0 keeps a scope name in target, mode 1 keeps a
 * SessionContext. The mode is fixed by which constructor ran.
 */
public final class ScopeFailureHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int mode;

    public final Object target;

    public ScopeFailureHandler(String str) {
        super(CoroutineExceptionHandler.Key);
        this.mode = 0;
        this.target = str;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext context, Throwable th) {
        // Mode 0 holds a scope name and rethrows the failure; mode 1 holds an owner.
        switch (this.mode) {
            case 0:
                Objects.toString(context);
                Objects.toString(th);
                // Cancellation passes through untouched. Any other failure gets a suppressed
                // exception naming the scope, so the trace shows which scope's child failed.
                if (!(th instanceof CancellationException)) {
                    th.addSuppressed(new IllegalStateException("Child of scope " + (String) this.target + " failed"));
                }
                // Mode 0 always rethrows, so the failure still propagates after being tagged.
                ScopeFailureHandler.<RuntimeException>rethrow(th);
            // Any other mode only null-checks the owner and returns, so the failure stops here.
            default:
                ((SessionContext) this.target).getClass();
                return;
        }
    }

    public ScopeFailureHandler(SessionContext scopeOwner) {
        super(CoroutineExceptionHandler.Key);
        this.mode = 1;
        this.target = scopeOwner;
    }

    /**
     * Throws the failure unchanged; a checked exception passes without being wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
