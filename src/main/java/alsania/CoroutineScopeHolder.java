package alsania;

import session.SessionContext;

/**
 * Keeps the SessionContext it was given under the name scope.
 */
public final class CoroutineScopeHolder {
    public final SessionContext scope;

    public CoroutineScopeHolder(SessionContext sessionBase) {
        this.scope = sessionBase;

    }
}
