package alsania;

import session.SessionBase;

/**
 * Keeps the SessionBase it was given under the name scope.
 */
public final class CoroutineScopeHolder {
    public final SessionBase scope;

    public CoroutineScopeHolder(SessionBase sessionBase) {
        this.scope = sessionBase;

    }
}
